/*
 * Describes an API artifact with only the shared GSDKArtifact fields; toString prints all six for
 * logging.
 */
package com.bytedance.ttgame.library.module_manager

class ApiModule(name: String, group: String, artifact: String, version: String, region: String, pluginVersion: String) : GSDKArtifact(name, group, artifact, version, region, pluginVersion) {
    override fun toString(): String {
        return "ApiModule(name='$name', group='$group', artifact='$artifact', version='$version', region='$region', pluginVersion='$pluginVersion')"
    }
}

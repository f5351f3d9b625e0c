/*
 * Describes a plain library artifact with only the shared fields; toString names each one for
 * logging.
 */
package com.bytedance.ttgame.library.module_manager

class Library(name:String, group: String, artifact: String, version:String, region:String, pluginVersion: String) : GSDKArtifact(name, group, artifact, version, region, pluginVersion) {
    override fun toString(): String {
        return "Library(name='$name', group='$group', artifact='$artifact', version='$version', region='$region', pluginVersion='$pluginVersion')"
    }
}

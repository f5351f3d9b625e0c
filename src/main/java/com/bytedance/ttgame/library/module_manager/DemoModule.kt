/*
 * Describes a demo artifact: the shared artifact fields plus the API and implementation versions
 * it targets, which Gson reads from target_api_version and target_impl_version.
 */
package com.bytedance.ttgame.library.module_manager

import com.google.gson.annotations.SerializedName

class DemoModule(name: String, group: String, artifact: String, version: String, region: String, pluginVersion: String, @SerializedName("target_api_version")
val targetApiVersion: String, @SerializedName("target_impl_version")
val targetImplVersion: String) : GSDKArtifact(name, group, artifact, version, region, pluginVersion) {
    /**
     * Lists all eight fields for logging.
     */
    override fun toString(): String {
        return "DemoModule(name='$name', group='$group', artifact='$artifact', version='$version', region='$region', pluginVersion='$pluginVersion', targetApiVersion='$targetApiVersion', targetImplVersion='$targetImplVersion')"
    }
}

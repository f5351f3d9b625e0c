/*
 * Describes an implementation artifact: the shared artifact fields plus the API version it
 * targets, which Gson reads from the target_api_version key.
 */
package com.bytedance.ttgame.library.module_manager

import com.google.gson.annotations.SerializedName

class ImplModule(name:String, group: String, artifact: String, version:String, region:String, pluginVersion: String, @SerializedName("target_api_version")
val targetApiVersion: String) : GSDKArtifact(name, group, artifact, version, region, pluginVersion) {
    override fun toString(): String {
        return "DemoModule(name='$name', group='$group', artifact='$artifact', version='$version', region='$region', pluginVersion='$pluginVersion', targetApiVersion='$targetApiVersion')"
    }
}

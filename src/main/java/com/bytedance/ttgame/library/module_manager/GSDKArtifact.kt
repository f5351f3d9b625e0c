/*
 * Holds the six fields that every artifact type shares; Gson reads pluginVersion from the
 * plugin_version key.
 */
package com.bytedance.ttgame.library.module_manager

import com.google.gson.annotations.SerializedName

abstract class GSDKArtifact(val name:String, val group: String, val artifact: String, val version:String, val region:String,@SerializedName("plugin_version")
                            val pluginVersion: String)

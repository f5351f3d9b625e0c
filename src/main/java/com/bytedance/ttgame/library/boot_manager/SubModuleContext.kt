/*
 * Pairs the application Context with the SDK config and exposes both as plain Java fields.
 */
package com.bytedance.ttgame.library.boot_manager

import android.content.Context

import androidx.annotation.Keep

import com.bytedance.ttgame.core.SdkConfig

import kotlin.jvm.JvmField

@Keep
data class SubModuleContext(@JvmField val appContext: Context, @JvmField val sdkConfig: SdkConfig)

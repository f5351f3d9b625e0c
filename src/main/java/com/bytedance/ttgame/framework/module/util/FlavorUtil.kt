@file:JvmName("FlavorUtilKt")

package com.bytedance.ttgame.framework.module.util

/** The build flavor: this build is the mainland China ("cn") one. */
private const val FLAVOR = "cn"

fun isCnFlavor(): Boolean = FLAVOR == "cn"

fun isI18nFlavor(): Boolean = FLAVOR == "i18n"

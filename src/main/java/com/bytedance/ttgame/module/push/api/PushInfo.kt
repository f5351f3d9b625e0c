package com.bytedance.ttgame.module.push.api

/** What a notification opens when clicked (a web or deep-link URL) and the extra text it carries. */
data class PushInfo(val openUrl: String?, val extra: String?)

package gsdk.impl.push

import android.app.Application
import gsdk.library.wrapper_push.PushListener

/** The push SDK's configuration, made by its Builder and handed to PushSdk.init. */
class PushSdkConfig private constructor(builder: Builder) {
    val application: Application = builder.application
    val appParams: PushAppParams = builder.appParams
    val debug = builder.debug
    val oversea = builder.oversea
    val processName = builder.processName
    val host = builder.host
    val clickListener = builder.clickListener
    val eventListener = builder.eventListener
    val receiveHandler = builder.receiveHandler
    val redBadgeReceiver = builder.redBadgeReceiver
    val redBadgeListener = builder.redBadgeListener

    class Builder(internal val application: Application, internal val appParams: PushAppParams) {
        internal var debug = false
        internal var oversea = false
        internal var processName: String? = null
        internal var host: String? = null
        internal var clickListener: PushClickListener? = null
        internal var eventListener: PushEventListener? = null
        internal var receiveHandler: PushReceiveHandler? = null
        internal var redBadgeReceiver: PushListener? = null
        internal var redBadgeListener: RedBadgePushListener? = null

        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setOversea(oversea: Boolean) = apply { this.oversea = oversea }
        fun setProcessName(name: String?) = apply { processName = name }
        fun setHost(host: String?) = apply { this.host = host }
        fun setPushClickListener(listener: PushClickListener) = apply { clickListener = listener }
        fun setEventListener(listener: PushEventListener) = apply { eventListener = listener }
        fun setPushReceiveHandler(handler: PushReceiveHandler) = apply { receiveHandler = handler }
        fun setRedBadgeReceiver(receiver: PushListener) = apply { redBadgeReceiver = receiver }
        fun setRedBadgeListener(listener: RedBadgePushListener) = apply { redBadgeListener = listener }
        fun build() = PushSdkConfig(this)
    }
}

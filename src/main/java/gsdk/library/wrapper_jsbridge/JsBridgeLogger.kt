/*
 * Writes messages to the Android log under the tag "bridge", prefixed with the class name, only
 * while the bridge config reports debug mode.
 */
package gsdk.library.wrapper_jsbridge

import android.util.Log

object JsBridgeLogger {
    fun debug(className: String,message:String) {
        // A config that is still null counts as not debugging, so nothing is logged until one is
        // set.
        if(JsBridgeManager.jsBridgeConfig?.isDebug()==true){
            Log.d("bridge", "$className - $message")
        }

    }

    fun warn(className: String,message:String) {
        if(JsBridgeManager.jsBridgeConfig?.isDebug()==true) {
            Log.w("bridge", "$className - $message")
        }

    }

    fun error(className: String,message:String) {
        if(JsBridgeManager.jsBridgeConfig?.isDebug()==true) {
            Log.e("bridge", "$className - $message")
        }

    }
}

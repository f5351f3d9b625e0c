/*
 * Helpers for account flows. One shared loading dialog is shown and dismissed on the UI thread.
 * Boe and sandbox flags are compared with the values last stored in "shared_prefs_doraemon"
 * preferences. A UserInfoResult is copied into a PeerNetworkUserInfoResult, and a JSON string is
 * read into a flat map. showDialog and dissmissDialog share mProgressDialog: showDialog reuses it
 * when present, and dissmissDialog clears it so the next show builds a new dialog.
 */
package com.bytedance.ttgame.channel.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.channel.account.dialog.LoadingDialog
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import org.json.JSONObject
import timber.log.Timber

class AccountUtil {

    companion object {
        /**
         * Written only inside runOnUiThread blocks but marked volatile, so reads from other
         * threads see the latest value.
         */
        @Volatile
        private var mProgressDialog: LoadingDialog? = null

        @JvmStatic
        fun dissmissDialog(activity: Activity?) {
            if (activity == null) return
            // The dialog is released even while the activity is finishing, so a later showDialog
            // never reuses a dialog tied to a finished activity.
            activity.runOnUiThread {
                try {
                    // A failed dismiss is logged, and the field is still cleared below.
                    if (mProgressDialog?.isShowing == true) {
                        mProgressDialog?.dismiss()
                    }
                } catch (e: Exception) {
                    Timber.tag("gsdk").e(e)
                }
                mProgressDialog = null
            }
        }

        @JvmStatic
        fun showDialog(activity: Activity?) {
            if (activity == null) return
            if (!activity.isFinishing) {
                activity.runOnUiThread {
                    // An existing dialog is reused even if an earlier activity created it; only
                    // dissmissDialog resets the field.
                    if (mProgressDialog == null) {
                        mProgressDialog = LoadingDialog(activity, R.style.loading_material_dialog_style).apply {
                            setCancelable(true)
                        }
                    }
                    mProgressDialog!!.setCanceledOnTouchOutside(true)
                    // Finishing is checked again because the activity can begin finishing between
                    // posting this block and running it.
                    if (!mProgressDialog!!.isShowing && !activity.isFinishing) {
                        try {
                            mProgressDialog!!.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * A missing preference or a null context counts as false. For example, mIsBoe true with no
         * stored is_boe_last compares true with false and returns true.
         */
        fun isEnvironmentChanged(sdkConfig: SdkConfig, context: Context?): Boolean {
            val isSandBoxChange: Boolean
            val isBoeChange: Boolean
            //是否boe环境
            isBoeChange =
                sdkConfig.mIsBoe != (context?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)?.getBoolean("is_boe_last", false) == true)
            //是否沙箱环境
            isSandBoxChange =
                sdkConfig.mIsSandBox != (context?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)?.getBoolean("is_sandbox_last", false) == true)

            return isSandBoxChange || isBoeChange
        }

        fun invertToPeerNetworkInfo(sdkOpenId: String?, userInfoResult: UserInfoResult?): PeerNetworkUserInfoResult? {
            if (userInfoResult == null) {
                return null
            }
            // Copies data and gsdkError from the source and takes sdkOpenId from the argument.
            return PeerNetworkUserInfoResult().apply {
                data = userInfoResult.data
                this.sdkOpenId = sdkOpenId
                gsdkError = userInfoResult.gsdkError
            }
        }

        fun decodeFromJson(jsonStr: String?): HashMap<String, Any>? {
            try {
                // A null or empty string yields null. Malformed JSON throws, is printed in the
                // catch, and also yields null.
                if (TextUtils.isEmpty(jsonStr)) {
                    return null
                } else {
                    val jsonObj = JSONObject(jsonStr)
                    val it = jsonObj.keys()

                    val hashMap = hashMapOf<String, Any>()
                    while (it.hasNext()) {
                        val key = it.next() as String
                        // Values are kept as org.json holds them: nested objects and arrays are
                        // not converted, and a JSON null becomes JSONObject.NULL.
                        val value = jsonObj[key]
                        hashMap[key] = value
                    }
                    return hashMap
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    }

}

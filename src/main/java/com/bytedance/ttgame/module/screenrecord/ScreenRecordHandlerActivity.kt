/*
 * Gets the screen capture grant and hands it to SRService. onCreate stores the debug flag and the
 * three bit-rate factors from the intent in the companion, where SRService reads them when it
 * configures the encoder on its first cmd 1. It also builds the client proxy from the binder in
 * the "client_bundle" extra. If SRService already holds projection data, the activity sends cmd 1
 * with no data and finishes. Otherwise it may first ask for storage permission in debug mode, then
 * shows the capture prompt. A grant starts SRService with the result, and a refusal or a failure
 * sends client.setRecording(false).
 */
package com.bytedance.ttgame.module.screenrecord

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecorderClient
import gsdk.impl.screenrecord.ScreenRecordHolder
import timber.log.Timber

class ScreenRecordHandlerActivity : Activity(){


    /**
     * The init block runs once, when the companion is first used, and plants a tree from
     * IMainInternalService only if no Timber tree exists yet.
     */
    companion object {
        var debugMode: Boolean = false
            private set

        /**
         * The defaults of 4 match the fallback values used when onCreate reads these factors from
         * the intent extras.
         */
        var highBitRateFactor:Int = 4
            private set
        var baseBitRateFactor:Int = 4
            private set
        var lowBitRateFactor: Int = 4
            private set

        init {
            if (Timber.treeCount() == 0) {
                Timber.plant((ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).newThreadAwareDebugTree())
            }
        }
    }

    /**
     * Assigned in onCreate before any path that calls it, including the early return.
     */
    lateinit var client: ScreenRecorderClient

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ReplayMonitor.logDebug("create sr handler activity")
        // Every launch resets the holder state, even when a projection already exists.
        ScreenRecordHolder.state = ScreenRecordHolder.RecorderState.UNINITED

        ScreenRecordHandlerActivity.debugMode = intent.getBooleanExtra("debug", false)
        ScreenRecordHandlerActivity.highBitRateFactor = intent.getIntExtra("screen_record_high_bit_rate_factor", 4)
        ScreenRecordHandlerActivity.baseBitRateFactor = intent.getIntExtra("screen_record_base_bit_rate_factor", 4)
        ScreenRecordHandlerActivity.lowBitRateFactor = intent.getIntExtra("screen_record_low_bit_rate_factor", 4)

        val clientBundle: Bundle? = getIntent().getBundleExtra("client_bundle")
        client = ScreenRecorderClient.ScreenRecorderClientStub.asInterface(clientBundle?.getBinder("client"))

        if (SRService.getProjectionData() != null) {
            ReplayMonitor.logDebug("已经创建过mpData，直接返回")
            // Passing null data is enough here because SRService reads "data" only while its own
            // projection data is still null.
            startRecordingService(null)
            finish()
            return
        }

        val permission: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Only debug mode asks for write permission, and only on API 23 or later. Request code 2
        // is matched in onRequestPermissionsResult.
        if (debugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(this, *permission)) {
            ActivityCompat.requestPermissions(this, permission, 2)
        } else {
            requestProjection()
        }
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun requestProjection() {
        val service = getSystemService(Context.MEDIA_PROJECTION_SERVICE)
        // If the system service is null, no prompt is shown and the client is told recording is
        // off instead.
        service?.let {
            val projectionManager = it as MediaProjectionManager
            // Request code 1 is checked in onActivityResult, which finishes the activity whether
            // the user grants or refuses.
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 1)
        }
        if (service == null){
            try {
                client.setRecording(false)
            } catch (e: Exception) {
                e.printStackTrace()
                ReplayMonitor.logError("requestProjection() client.onPrepareResult(false) failed")
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ReplayMonitor.logDebug("sr handler activity returns: $requestCode, $resultCode")
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                ReplayMonitor.logDebug("用户给了权限")
                startRecordingService(data)
            } else {
                ReplayMonitor.logDebug("用户拒绝了录屏权限")
                try {
                    client.setRecording(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ReplayMonitor.logError("onActivityResult client.onPrepareResult出错，主进程可能被kill")
                }
            }

            finish()
        }
    }

    private fun startRecordingService(data: Intent?) {
        var intent = Intent(this, SRService::class.java)
        intent.putExtra("cmd", 1)
        intent.putExtra("data", data)
        val clientBundle:Bundle = Bundle()
        // An Intent cannot carry a binder directly, so the client binder is wrapped in a Bundle
        // under "client", which SRService unwraps.
        clientBundle.putBinder("client", client.asBinder())
        intent.putExtra("client", clientBundle)
        try {
            // startService can throw, for example when the app is in the background on Android 8
            // or later. The client is then told recording is off.
            startService(intent)
        } catch (e: Exception) {
            try {
                client.setRecording(false)
            } catch (e: Exception) {
                e.printStackTrace()
                ReplayMonitor.logError("startService()出错，在8.0以上，应用处于后台时开启一个后台服务会抛异常")
            }
        }
    }

    /**
     * Returns true below API 23 or when context is null. Otherwise it returns false at the first
     * permission that is not granted.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(context,
                                permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2) {
            // grantResults can be empty when the permission dialog is interrupted, which counts as
            // a denial here.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestProjection()
            } else {
                // A denial shows a toast and finishes the activity without requesting projection.
                Toast.makeText(this, "未获得写磁盘权限，不处理.", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }
}

/*
 * Classifies the current connection as an integer: 0 for no usable network, 1 for Wi-Fi, 2 to 5
 * for mobile generations, and -1 when the type can't be determined. getNetworkType picks a path by
 * API level. Each path first checks availability and then classifies the network type. Mobile
 * subtypes on both paths map through toNetworkGeneration. Only the availability check on API 23
 * and above can consult the secure service for an emulator exception.
 */
package gsdk.impl.main

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.secure.api.ISecureService
import timber.log.Timber
import java.util.Locale

/**
 * 网络状态工具类
 */
object NetworkStateManager {
    /**
     * 连接状态
     */
    private const val TYPE_2G = 2

    /**
     * 连接状态
     */
    private const val TYPE_3G = 3

    /**
     * 连接状态
     */
    private const val TYPE_4G = 4

    /**
     * 连接状态
     */
    private const val TYPE_5G = 5

    /**
     * TAG
     */
    private const val TAG = "NetStateManager"

    /**
     * 获取网络类型
     *
     * @return Int 网络状态值
     */
    fun getNetworkType(context: Context): Int {
        // An unavailable network returns 0 before any classification, so the classifiers only run
        // when some network is usable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 低于23版本系统网络判断
            if (!isNetworkAvailableLegacy(context)) {
                return 0
            }
            return getNetworkTypeLegacy(context)
        } else {
            if (!isNetworkAvailableApi23(context)) {
                return 0
            }
            return getNetworkTypeApi23(context)
        }
    }

    /**
     * A null Wi-Fi info gives -1 without checking mobile. Connected Wi-Fi gives 1. Otherwise the
     * mobile subtype decides, e.g. Wi-Fi present but disconnected plus LTE mobile gives 4.
     */
    private fun getNetworkTypeLegacy(context: Context): Int {
        var result = -1
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifiNetInfo == null) {
            result = -1
        } else if (wifiNetInfo.isConnected) {
            result = 1
        } else {
            val mobileNetInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            result = if (mobileNetInfo == null) {
                -1
            } else {
                toNetworkGeneration(mobileNetInfo.subtype)
            }
        }
        return result
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun getNetworkTypeApi23(context: Context): Int {
        // Wi-Fi wins by breaking on the first connected Wi-Fi entry, while each connected mobile
        // entry overwrites the result. For example, [LTE mobile, Wi-Fi] gives 1 and [LTE mobile]
        // gives 4. With no qualifying entry the result stays -1 even though availability passed.
        var result = -1
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val allNetworks = cm.allNetworks
        for (network in allNetworks) {
            val networkInfo = cm.getNetworkInfo(network)
            // Skipped entries are null info and mobile networks that are not connected. Wi-Fi
            // entries that are not connected are skipped as well.
            if (networkInfo == null ||
                !(networkInfo.isConnected &&
                    (networkInfo.type == ConnectivityManager.TYPE_MOBILE ||
                    networkInfo.type == ConnectivityManager.TYPE_WIFI))
            ) {
                continue
            }
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                result = 1
                break
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                result = toNetworkGeneration(networkInfo.subtype)
            }
        }
        return result
    }

    /**
     * 低于M6(23)版本检测网络的方法
     */
    private fun isNetworkAvailableLegacy(context: Context): Boolean {
        // Legacy check relies on the active network's isAvailable rather than isConnected.
        Timber.tag(TAG).v("isNetworkAvailable23Low")
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        Timber.tag(TAG).v("networkInfo: $networkInfo")
        return networkInfo != null && networkInfo.isAvailable
    }

    /**
     * Requires the active network to report both VALIDATED and INTERNET; a null network yields
     * null capabilities and so false.
     */
    private fun isNetworkAvailableApi23(context: Context): Boolean {
        var result = false
        Timber.tag(TAG).v("isNetworkAvailable23orHigh")
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager
                .getNetworkCapabilities(network)
            Timber.tag(TAG).v("networkCapabilities: $capabilities")
            result = capabilities != null && capabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            ) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (!result) {
                // Fallback for an unvalidated network: one emulator type may still count as
                // available, per isEmulatorNetwork.
                result = capabilities != null && isEmulatorNetwork(capabilities)
            } else {
                Timber.tag(TAG).v(
                    "hasCapability: NetworkCapabilities.NET_CAPABILITY_VALIDATED"
                )
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            result = networkInfo != null && networkInfo.isConnected
        }
        return result
    }

    /**
     * Returns true only when the secure service exists and its emulator type, lowercased with
     * Locale.US, equals the fixed name, and the network has INTERNET and NOT_RESTRICTED. VALIDATED
     * is not required here, which is what lets the emulator pass.
     */
    private fun isEmulatorNetwork(
        capabilities: NetworkCapabilities
    ): Boolean {
        var result = false
        val secureService = ModuleManager.getService(
            ISecureService::class.java
        )
        if (secureService != null && secureService.emulatorType != null) {
            Timber.tag(TAG).v("emulatorType: " + secureService.emulatorType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ("bluestacks" == secureService.emulatorType
                        .lowercase(Locale.US) && capabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET
                    ) && capabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED
                    )
                ) {
                    Timber.tag(TAG).v(
                        "hasCapability: NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED"
                    )
                    result = true
                }
            }
        }
        return result
    }

    /**
     * Maps TelephonyManager subtype constants to 2, 3 or 4 and the literal 20 to 5. Any other
     * value gives -1, e.g. NETWORK_TYPE_UNKNOWN.
     */
    private fun toNetworkGeneration(networkType: Int): Int {
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_GSM,
            -> 2
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA,
            -> 3
            TelephonyManager.NETWORK_TYPE_LTE,
            -> 4
            20 -> 5
            else -> -1
        }
    }
}

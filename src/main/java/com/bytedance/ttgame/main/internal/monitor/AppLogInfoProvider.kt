/*
 * Adapts SDK state to the APM agent's dynamic-parameter callbacks: MonitorManager puts one
 * instance into its start config, and the agent then asks it for the uid, the common params and
 * the session id when it needs them.
 */
package com.bytedance.ttgame.main.internal.monitor

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import gsdk.library.wrapper_apm.ApmDynamicParams
import gsdk.library.wrapper_applog.AppLogState
import gsdk.library.wrapper_device_register.CallbackRegistry
import java.util.LinkedHashMap
import timber.log.Timber

/** Supplies the uid, device params and AppLog session key to the APM monitor. */
internal class AppLogInfoProvider : ApmDynamicParams {

  /**
   * Parses the config service's unique id as a decimal long, so "12345" gives 12345. A non-numeric
   * id such as "abc" throws NumberFormatException, which is logged, and 0 is returned.
   */
  override fun getUid(): Long {
    var duration: Long = 0
    try {
      val uniqueID = ModuleManager.getService(IGameSdkConfigService::class.java)!!.getUniqueId()
      duration = java.lang.Long.parseLong(uniqueID)
    } catch (e: NumberFormatException) {
      Timber.e("monitor get uid error: " + e.message)
    }

    return duration
  }

  override fun getCommonParams(): Map<String, String> {
    // A new insertion-ordered map is built on each call, so the agent gets whatever
    // CallbackRegistry holds at that moment.
    val map: MutableMap<String, String> = LinkedHashMap()
    CallbackRegistry.putCommonParams(map, true)
    return map
  }

  override fun getSessionId(): String = AppLogState.getSessionId()
}

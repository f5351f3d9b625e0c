/*
 * Reports login outcomes and login duration to the GPM monitoring service, which it gets from
 * ModuleManager. Each public entry point builds a map with the login way, where null becomes an
 * empty string. addCommonExtraData then adds the UI flag and a region marker, and the matching
 * monitor method is called under module m_login. The success and failure rates share one scene
 * name, and the cost start and end share another, so loginCostStart is meant to precede
 * loginCostEnd. Exceptions are caught and only logged as warnings, so the caller sees no failure
 * from a report.
 */
package com.bytedance.ttgame.channel.event

import com.bytedance.ttgame.channel.utils.LoginLogger
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.gpm.api.IGPMService

/**
 * 登录监控
 */
object GPMLoginSceneReportManager {

    /**
     * Log tag used for every warning written from the catch blocks.
     */
    private const val TAG = "GPMLoginSceneReportManager"

    private const val LoginModuleName = "m_login"

    /**
     * 子场景监控,记录每一个子事件的发生以及相关元信息
     */

    /**
     * 登录统计(成功率)
     */
    @JvmStatic
    fun reportLoginSuccess(loginWay: String?) {
        try {
            // The map is mutable because addCommonExtraData writes further keys into it.
            val data = mutableMapOf<String, Any>(
                ParamsName.PARAM_LOGIN_WAY to loginWay.orEmpty()
            )
            addCommonExtraData(data)
            // If IGPMService is not registered, the safe call skips the report silently, without
            // any warning.
            ModuleManager.getService(IGPMService::class.java)?.monitorRateSuccess(LoginSceneName.SCENE_LOGIN_STATISTICS,LoginModuleName,data)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "reportLoginSuccess -> error info: $e")
        }
    }

    /**
     * 登录统计(失败率)
     */
    @JvmStatic
    fun reportLoginFail(loginWay: String?) {
        try {
            val data = mutableMapOf<String, Any>(
                ParamsName.PARAM_LOGIN_WAY to loginWay.orEmpty()
            )
            addCommonExtraData(data)
            ModuleManager.getService(IGPMService::class.java)?.monitorRateFailed(LoginSceneName.SCENE_LOGIN_STATISTICS,LoginModuleName,data)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "reportLoginFail -> error info: $e")
        }
    }

    /**
     * 登录耗时(开始)
     */
    @JvmStatic
    fun loginCostStart(loginWay: String?) {
        try {
            val data = mutableMapOf<String, Any>(
                ParamsName.PARAM_LOGIN_WAY to loginWay.orEmpty()
            )
            addCommonExtraData(data)
            // loginCostEnd passes the same scene, module and empty third argument, so the start
            // and end calls match on all three.
            ModuleManager.getService(IGPMService::class.java)?.monitorCostStart(LoginSceneName.SCENE_LOGIN_COST,LoginModuleName,"",data)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "loginCostStart -> error info: $e")
        }
    }

    /**
     * 登录耗时(结束)
     */
    @JvmStatic
    fun loginCostEnd(loginWay: String?) {
        try {
            val data = mutableMapOf<String, Any>(
                ParamsName.PARAM_LOGIN_WAY to loginWay.orEmpty()
            )
            addCommonExtraData(data)
            ModuleManager.getService(IGPMService::class.java)?.monitorCostEnd(LoginSceneName.SCENE_LOGIN_COST,LoginModuleName,"",data)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "loginCostEnd -> error info: $e")
        }
    }

    /**
     * A null map is ignored. Otherwise ui_flag and region are written into it, overwriting any
     * values already under those keys.
     */
    private fun addCommonExtraData(data: MutableMap<String, Any>?) {
        data?.let {
            // The !! throws NullPointerException when the config service is missing. Every caller
            // runs this inside try, so the report is dropped and a warning is logged.
            val mGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
            it[ParamsName.PARAM_UI_FLAG] = mGameSdkConfigService.uiFlag
            // For example, the CN flavor gives region 1 and any other flavor gives 0.
            it[ParamsName.PARAM_REGION] = if (isCnFlavor())1 else 0
        }
    }

    /**
     * Interfaces used only to hold constant strings in their companion objects.
     */
    interface LoginSceneName {
        companion object {
            const val SCENE_LOGIN_COST = "sn_login_cost"

            const val SCENE_LOGIN_STATISTICS = "sn_login_statistics"
        }
    }

    /**
     * Map keys shared by all four reports.
     */
    interface ParamsName {
        companion object {
            const val PARAM_LOGIN_WAY = "login_way"

            const val PARAM_UI_FLAG = "ui_flag"
            const val PARAM_REGION = "region"
        }
    }
}

/*
 * Sends tagged JSON events through the main internal service for a login result and for the start,
 * results and end of simulator client and server phases. It also writes free-text messages through
 * a module logger. Each report builds its payload, catching JSONException with a warning, and
 * looks up the service on every call. The logger, instead, is fetched once when the object is
 * first initialized.
 */
package gsdk.impl.main

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object SecureEmulatorMonitor {

    private const val loginResultTag = "login_gpsdk_res"
    private const val simulatorClientStartTag = "simulator_client_start"
    private const val simulatorClientResultTag = "simulator_client_result"
    private const val simulatorServerStartTag = "simulator_server_start"
    private const val simulatorServerResultTag = "simulator_server_result"
    private const val simulatorEndTag = "simulator_end"

    private const val secureEmulatorTag = "game_secure_emulator"

    /**
     * Created during object initialization, so the `!!` makes a missing monitor log service fail
     * the first call to any function here, not just logSecureEmulator.
     */
    private var logger: IModuleLogger =
        ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger("gsdk_secure_service")

    fun reportLoginResult(environment: Int) {
        val data = JSONObject().apply {
            // If put throws, a warning is logged and the event is still sent, possibly with fewer
            // fields.
            try {
                put("environment", environment)
            } catch (e: JSONException) {
                Timber.w(e.toString())
            }
        }
        // The `!!` throws NullPointerException when the main internal service is not registered,
        // so the event is lost and the exception reaches the caller.
        val logService = ModuleManager.getService(IMainInternalService::class.java)!!
        logService.sendLog(loginResultTag, data)
    }

    @JvmStatic
    fun reportSimulatorClientStart() {
        // Start events carry an empty payload, so only the tag identifies them.
        val data = JSONObject()
        val logService = ModuleManager.getService(IMainInternalService::class.java)!!
        logService.sendLog(simulatorClientStartTag, data)
    }

    @JvmStatic
    fun reportSimulatorClientResult(duration: Long, simulatorType: String, result: Int) {
        // Client and server results share the fields duration, simulator_type and result;
        // reportSimulatorEnd adds result_from.
        val data = JSONObject().apply {
            try {
                put("duration", duration)
                put("simulator_type", simulatorType)
                put("result", result)
            } catch (e: JSONException) {
                Timber.w(e.toString())
            }
        }
        val logService = ModuleManager.getService(IMainInternalService::class.java)!!
        logService.sendLog(simulatorClientResultTag, data)
    }

    @JvmStatic
    fun reportSimulatorServerStart() {
        val data = JSONObject()
        val logService = ModuleManager.getService(IMainInternalService::class.java)!!
        logService.sendLog(simulatorServerStartTag, data)
    }

    @JvmStatic
    fun reportSimulatorServerResult(duration: Long, simulatorType: String, result: Int) {
        val data = JSONObject().apply {
            try {
                put("duration", duration)
                put("simulator_type", simulatorType)
                put("result", result)
            } catch (e: JSONException) {
                Timber.w(e.toString())
            }
        }
        val logService = ModuleManager.getService(IMainInternalService::class.java)!!
        logService.sendLog(simulatorServerResultTag, data)
    }

    @JvmStatic
    fun reportSimulatorEnd(duration: Long, simulatorType: String, result: Int, resultFrom: String) {
        val data = JSONObject().apply {
            try {
                put("duration", duration)
                put("simulator_type", simulatorType)
                put("result", result)
                put("result_from", resultFrom)
            } catch (e: JSONException) {
                Timber.w(e.toString())
            }
        }
        val logService = ModuleManager.getService(IMainInternalService::class.java)!!
        logService.sendLog(simulatorEndTag, data)
    }

    @JvmStatic
    fun logSecureEmulator(msg: String) {
        logger.i(secureEmulatorTag, msg)
    }

}

package gsdk.impl.upgrade

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

/**
 * Collects the package download's network and dialog events; flush sends them in the order they
 * happened through the main internal service's event log.
 */
object EventReporter {
    private val pending = mutableListOf<Pair<String, JSONObject>>()

    fun reportNetState(scene: String, netState: Int) = add("gsdk_upgrade_net_state", JSONObject().put("scene", scene).put("net_state", netState))

    fun reportDialogAction(action: String) = add("gsdk_upgrade_dialog", JSONObject().put("action", action))

    private fun add(event: String, params: JSONObject) {
        synchronized(pending) { pending.add(event to params) }
    }

    fun flush() {
        val events = synchronized(pending) { pending.toList().also { pending.clear() } }
        val service = ModuleManager.getService(IMainInternalService::class.java) ?: return
        events.forEach { service.sendLog(it.first, it.second) }
    }
}

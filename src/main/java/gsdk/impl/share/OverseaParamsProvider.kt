/*
 * Supplies the monitor's common parameters: no session id, and a single "oversea" entry fixed at
 * "0".
 */
package gsdk.impl.share

import gsdk.library.wrapper_sdk_monitor.MonitorConfigs

/**
 * 海外参数配置
 */
class OverseaParamsProvider internal constructor(): MonitorConfigs.CommonParamsProvider {
    override fun getSessionId(): String? = null

    override fun getCommonParams(): Map<String, String> {
        return linkedMapOf("oversea" to "0")
    }
}

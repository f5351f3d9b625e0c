/*
 * Title bridge with DefaultTitleBridge behavior, constructible only inside this module.
 */
package gsdk.impl.main

class TitleBridgeImpl internal constructor() : DefaultTitleBridge()

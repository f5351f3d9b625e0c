/*
 * Names the SDK and APP settings channels with the codes 1 and 2.
 */
package gsdk.impl.main

enum class SettingsType(private val type: Int) {
    SDK(1),
    APP(2);

    fun getType(): Int = type
}

/*
 * Callbacks fired when KeyboardLayoutListener decides the keyboard opened or closed.
 */
package gsdk.impl.main

/**
 * 键盘监听
 */
interface KeyboardListener {
    fun onKeyboardShown()
    fun onKeyboardHidden()
}

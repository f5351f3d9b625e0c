/*
 * Tells the dialog's caller whether the user confirmed or cancelled the upgrade.
 */
package gsdk.impl.upgrade

enum class UpgradeAction { CONFIRM, CANCEL }

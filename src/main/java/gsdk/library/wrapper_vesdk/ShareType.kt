package gsdk.library.wrapper_vesdk

/**
 * A condition under which a privacy usage shares its data, named by type.
 */
data class ShareType(val type: String?)

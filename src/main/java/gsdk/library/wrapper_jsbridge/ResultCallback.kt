package gsdk.library.wrapper_jsbridge

/** Told the text of each answer the bridge sends to a page. */
interface ResultCallback<T> {
    fun onResult(result: T)
}

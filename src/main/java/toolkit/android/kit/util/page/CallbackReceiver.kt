package toolkit.android.kit.util.page

/**
 * A page that answers its opener: the callback gets whether the page's task succeeded, and a result.
 */
interface CallbackReceiver {
    fun setCallback(callback: (Boolean, Any?) -> Unit)
}

package app.cache.image

/** Something that shows toasts; its companion shows a short toast through an executor. */
interface Toastable {
    companion object {
        /** Short toast of text, posted through executor (MainThreadPoster from a background thread). */
        fun show(text: String, executor: Executor2) = executor.post(ShowShortToastAction(text))
    }
}

package app.cache.image

/** Short toast of this text, shown on the main thread. */
fun String.toast() = MainThreadPoster.post(ShowShortToastAction(this))

@JvmName("toastText")
fun toast(text: String) = text.toast()

fun String.showToast() = toast()

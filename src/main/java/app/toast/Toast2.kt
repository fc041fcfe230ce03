package app.toast

import app.util2.toast

/** Short toast of a text, shown on the main thread. */
object Toast2 {
    @JvmStatic
    fun showToast(text: String) = toast(text)
}

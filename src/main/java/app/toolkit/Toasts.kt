package app.toolkit

/** Short toast of text on the main thread; see app.util2.showToast. */
fun showToast(text: String) = app.util2.showToast(text)

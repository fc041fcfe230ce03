package app.subwindow.half.indicator

import app.async.AsyncResult
import app.subwindow.SubWindowIntent
import app.subwindow.SubWindowManager
import app.subwindow.SubWindowPresenter

/**
 * Shows the presenter as a half-screen sub window with a drag indicator on top, entering with the
 * given animation; callback gets the window's result when it closes.
 */
fun SubWindowManager.pushIndicatorPresenter(
    presenter: SubWindowPresenter,
    swIntent: SubWindowIntent,
    animType: AnimType,
    callback: ((AsyncResult<Any>) -> Unit)? = null
) {
    show(HalfSubWindowAnimator(presenter, animType), swIntent, callback)
}

package app.subwindow

import app.async.AsyncResult
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.pushIndicatorPresenter

/**
 * The half-screen indicator window of [pushIndicatorPresenter], with a callback for its result.
 */
fun SubWindowManager.pushExtraIndicatorPresenter(
    presenter: SubWindowPresenter,
    swIntent: SubWindowIntent,
    animType: AnimType,
    callback: (AsyncResult<Any>) -> Unit
) {
    pushIndicatorPresenter(presenter, swIntent, animType, callback)
}

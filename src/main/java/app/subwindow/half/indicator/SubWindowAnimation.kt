/*
 * Half sub-window animator whose controller is one plain SubWindowDragController, created with it
 * and returned on every call.
 */
package app.subwindow.half.indicator

import app.subwindow.SubWindowPresenter

class SubWindowAnimation(
    presenter: SubWindowPresenter, animType: AnimType
) : HalfSubWindowAnimator(presenter, animType) {
    val animation = SubWindowDragController()
    override fun getController(): SubWindowDragController {
        return animation
    }
}

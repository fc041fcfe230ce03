/*
 * Lets a frame-based sub-window presenter wrap its content layout; by default the content comes
 * back unchanged.
 */
package app.subwindow.half.indicator

import android.widget.FrameLayout
import app.mvp.base.MvpContext
import app.subwindow.SubWindowPresenter

abstract class FrameSubWindowPresenter(context: MvpContext) : SubWindowPresenter(context) {

    open fun wrapContent(contentView: FrameLayout): FrameLayout = contentView
}

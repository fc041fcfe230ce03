/*
 * A placeholder view with a black background whose content must be a ProfileLayout, with that
 * layout's alpha set directly or from a scroll fraction. setContentView must run before any alpha
 * method or contentView, because profileContentView is lateinit.
 */
package app.community.group.detail.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.ui.component.PlaceHolderView

class ProfileDrawerView(context: Context) : PlaceHolderView(context) {

        init {
            background = ColorDrawable(Color.BLACK)
        }

    /**
     * 控制内容的透明度
     */
    fun setContentAlpha(alpha: Float) {
        profileContentView.alpha = alpha
    }

    // 透明度随滑动比例在 0.5 到 1 之间变化
    fun applyScrollPercent(percent: Float) {
        // Maps 0 to 0.5, 1 to 1.0 and 0.4 to 0.7; input outside 0..1 is not clamped.
        profileContentView.alpha = 0.5f + percent * 0.5f
    }

    fun getContentAlpha(): Float {
        return profileContentView.alpha
    }

    lateinit var profileContentView: ProfileLayout

    val contentView: ProfileLayout
        get() = profileContentView

    override fun setContentView(view: View) {
        super.setContentView(view)
        // Throws ClassCastException if the view is not a ProfileLayout.
        profileContentView = view as ProfileLayout
    }
}

/*
 * A FrameLayout base for state pages that holds one vertical LinearLayout, container, into which
 * subclasses add their children. This init runs before subclass property initializers and init
 * blocks, so container already exists and is attached when they use it. containerLp reads and
 * replaces the container's FrameLayout params.
 */
package app.feed.list2

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens

/**
 * state容器的基类
 */
open class StateContainer(context: Context) : FrameLayout(context) {

    /**
     * 布局容器
     */
    var container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * 布局容器的layoutParams
     */
    var containerLp: LayoutParams
        get() = container.layoutParams as LayoutParams
        set(value) {
            // Assigning new params makes the view apply the new layout.
            container.layoutParams = value
        }

    init {
        // 内容
        addView(
            container,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The block spans the full width and is centered. The bottom margin shifts the
                // centered content upward.
                gravity = Gravity.CENTER
                bottomMargin = Dimens.containerBottomMargin
            }
        )
    }

}

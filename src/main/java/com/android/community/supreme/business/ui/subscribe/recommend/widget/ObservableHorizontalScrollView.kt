/*
 * Extends HorizontalScrollView to pass every scroll-offset change to a single registered listener,
 * after the base class has handled it. Setting a new listener replaces the old one. With no
 * listener set, scrolling behaves as it normally would.
 */
package com.android.community.supreme.business.ui.subscribe.recommend.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class ObservableHorizontalScrollView(
    context: Context,
    attributeSet: AttributeSet?
) : HorizontalScrollView(context, attributeSet, 0) {

    private var scrollViewListener: ScrollViewListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollViewListener != null) {
            scrollViewListener?.onScrollChanged2(this, l, t, oldl, oldt)
        }
    }

    fun setScrollViewListener(scrollViewListener: ScrollViewListener) {
        this.scrollViewListener = scrollViewListener
    }

    interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets, and oldx and oldy are the ones before this change.
         */
        fun onScrollChanged2(
            view: HorizontalScrollView,
            x: Int, y: Int, oldx: Int, oldy: Int
        )
    }
}

package com.android.community.supreme.business.ui.subscribe.recommend.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The category tab strip: a CommonNavigator that also reports its horizontal scrolling to
 * scrollViewListener and each selected page to the page-select listener.
 */
class SubscribeCategoryNavigator(context: Context) : CommonNavigator(context) {

    var scrollViewListener: ObservableHorizontalScrollView.ScrollViewListener? = null

    private var onPageSelectedListener: OnPageSelectedListener? = null

    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    init {
        val scrollView = titleContainer.parent.parent as HorizontalScrollView
        scrollView.setOnScrollChangeListener { _, x, y, oldX, oldY ->
            scrollViewListener?.onScrollChanged2(scrollView, x, y, oldX, oldY)
        }
    }

    fun setOnPageSelectListener(listener: OnPageSelectedListener) {
        onPageSelectedListener = listener
    }

    /** Moves the strip down by margin pixels. */
    fun setTopMargin(margin: Int) {
        val scrollView = titleContainer.parent.parent as HorizontalScrollView
        (scrollView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
        scrollView.requestLayout()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        onPageSelectedListener?.onPageSelected(position)
    }
}

/*
 * Vertical page layout: a fixed-height title bar built in init, then whatever list container
 * bindList adds. Each bindList call appends another child below the earlier ones.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.widget.LinearLayout
import app.paging.ui.RecyclerStateView
import app.anim.config.Dimens
import ui.titlebar.TitleBar

class SubscribeVerifyResultContentView(context: Context) : LinearLayout(context) {

    private lateinit var commonTitleTab: TitleBar

    init {
        orientation = VERTICAL
        initAddSourceTab()
    }

    private fun initAddSourceTab() {
        commonTitleTab = TitleBar(context)
        val buildSpanned = SpannableString("订阅源审核结果")
        commonTitleTab.apply {
            titleText = buildSpanned
            titleTextSize = 16f
            titleTextColor = Color.BLACK
            // The title text, size and color are all assigned before createTitleView builds the
            // title view.
            createTitleView()
        }
        val layoutParams = LinearLayout.LayoutParams(-1, Dimens.titleBarHeight)
        addView(commonTitleTab, layoutParams)
    }


    fun bindList(container: RecyclerStateView) {
        // Fills the width and height left under the title bar, with equal margins on both sides.
        val lp = LayoutParams(-1, -1).apply {
            rightMargin = Dimens.listHorizontalMargin
            leftMargin = Dimens.listHorizontalMargin
        }
        addView(container, lp)
    }

}

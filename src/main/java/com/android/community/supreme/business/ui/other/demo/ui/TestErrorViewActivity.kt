/*
 * Shows a full-screen empty-state view with the message "暂无最新内容" and an error drawable, built in
 * code rather than from a layout file and set directly as the content view.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.anim.config.Dimens
import app.feed.list2.EmptyStateView
import com.lorrarex.android.community.supreme.R

class TestErrorViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var empty: FrameLayout = EmptyStateView(this, "暂无最新内容", R.drawable.empty_page_error)
        // A plain rectangle with zero corner radius, filled with Dimens.pageBackgroundColor, so
        // the view gets square corners in the page colour.
        empty.setBackground(GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.pageBackgroundColor)
            cornerRadius = 0f
        })
        setContentView(empty)
    }

}

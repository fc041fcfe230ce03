package com.bytedance.ugc.dockerview.usercard

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IndicatorClickListenerTest {

    @Test
    fun clickOnCollapsedIndicatorExpandsContainer() {
        val context = RuntimeEnvironment.getApplication()
        val indicator = RecommendUserIndicator(context).apply {
            container = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                visibility = View.GONE
            }
            arrowIcon = ImageView(context)
            containerHeight = 100
        }
        IndicatorClickListener(indicator).onClick(indicator.arrowIcon)
        assertEquals(View.VISIBLE, indicator.container!!.visibility)
    }
}

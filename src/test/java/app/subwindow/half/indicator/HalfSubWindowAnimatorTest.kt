package app.subwindow.half.indicator

import android.view.View
import app.mvp.base.MvpContext
import app.subwindow.SubWindowPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HalfSubWindowAnimatorTest {

    @Test
    fun stackedRightEnterWindowOpensInPlace() {
        val context = MvpContext(RuntimeEnvironment.getApplication())
        val page = object : SubWindowPresenter(context) {
            private val content = View(context)
            override fun getView(): View = content
        }
        val stacked = object : SubWindowDragController() {
            override fun getFloatingLayerLevel(): Int = 1
        }
        val handler = object : HalfSubWindowAnimator(page, AnimType.RIGHT_ENTER) {
            override fun getController(): SubWindowDragController = stacked
        }
        val window = View(context).apply { layout(0, 0, 100, 200) }
        handler.openAnimator(window)!!.apply { start(); end() }
        assertEquals(0f, window.translationX, 0f)
        assertEquals(0f, window.translationY, 0f)
    }
}

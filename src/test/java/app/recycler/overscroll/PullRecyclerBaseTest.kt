package app.recycler.overscroll

import android.app.Activity
import android.os.Looper
import android.view.View
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.PullToRefreshStaggeredGridRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.widget.PullToRefreshLoadingLayout

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PullRecyclerBaseTest {

    @Test
    fun manualRefreshOnlyListResetsItsHeaderWhenTheRefreshCompletes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PullToRefreshStaggeredGridRecyclerView(activity, null)
        activity.setContentView(view)
        view.mode = PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY
        val header = view.headerLayout as PullToRefreshLoadingLayout
        // The refresh animation file is not among the assets here.
        header.lottieView.setFailureListener {}
        view.setRefreshing()
        assertEquals(View.VISIBLE, header.lottieView.visibility)

        view.onRefreshComplete()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.isRefreshing)
        assertEquals(View.INVISIBLE, header.lottieView.visibility)
    }
}

package app.group.source.ui

import android.view.View
import android.widget.FrameLayout
import app.source.feed.SelectState
import com.android.community.supreme.generated.SourceOuterClass.Category
import com.android.community.supreme.generated.SourceOuterClass.Source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SourcePagerAdapterTest {

    private val listener = object : SourceActionListener {
        override fun onSourceChecked(position: Int, source: Source, checked: Boolean) {}
        override fun onSourceStateChanged(source: Source, selectState: SelectState, position: Int) {}
    }

    @Test
    fun destroyedPageIsHeldByCategoryIdOnly() {
        val categories = listOf(1L, 2L).map { Category.newBuilder().setId(it).setName("分类$it").build() }
        val adapter = SourcePagerAdapter(categories, listener, 7, false)
        val container = FrameLayout(RuntimeEnvironment.getApplication())
        val view = adapter.instantiateItem(container, 1) as View
        adapter.destroyItem(container, 1, view)
        assertNull(adapter.getPage(1))
        assertEquals(setOf(2L), adapter.pageByCategoryId.keys)
    }
}

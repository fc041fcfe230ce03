/*
 * Presents a horizontal banner of group cards. It owns a GroupBannerView, binds a ViewBlockAdapter
 * to that view's pager, and in onCreate loads groups from GroupRepository inside the lifecycle
 * scope. Once the groups arrive, blocks are set on the adapter, the listener learns whether the
 * list is empty, and the dot indicator is sized to the item count. Page selections are reported
 * through PageChangeTracker.
 */
package app.enter.group

import android.os.Bundle
import android.view.View
import app.graphics.util.getMvpLifecycleScope
import app.lifecycle3.LifecyclePresenter
import app.mvp.base.MvpContext
import cn.lorrarex.android.toolkit.vblock.ViewBlockAdapter
import kotlinx.coroutines.launch

class EnterGroupBlockView(context: MvpContext) : LifecyclePresenter(context) {

    private val bannerView = GroupBannerView(context)

    private val groupRepository = GroupRepository(context)

    private val adapter = ViewBlockAdapter(this)

    var onEmptyChanged: ((Boolean) -> Unit)? = null

    override fun getView() = bannerView as View

    override fun onCreate() {
        super.onCreate()
        val viewPager = bannerView.viewPager
        viewPager.adapter = adapter
        viewPager.currentItem = 0
        viewPager.offscreenPageLimit = 1
        viewPager.registerOnPageChangeCallback(PageChangeTracker(this))
        // onEmptyChanged must be assigned before this job finishes, or the empty state is never
        // delivered.
        getMvpLifecycleScope(this).launch {
            val groups = groupRepository.loadGroups()
            adapter.setData(groups.map { GroupBlock(it) })
            adapter.notifyDataSetChanged()
            onEmptyChanged?.invoke(adapter.itemCount == 0)
            bannerView.setDataCount(adapter.itemCount)
        }
    }

    override fun onRestoreState(extra: Bundle) {
        super.onRestoreState(extra)
        if (extra.containsKey("viewpager_page_selected")) {
            bannerView.viewPager.currentItem = 0
        }
    }
}

/*
 * Keeps the preview's bars in step with the pager. Each selected page updates the top bar's check
 * mark, then moves the bottom thumbnail highlight and its scroll position. Page positions index
 * the repository's media list, while thumbnails are indexed within SelectionManager's selected
 * list, so every refresh converts through indexOf.
 */
package app.album.ui.list

import androidx.viewpager2.widget.ViewPager2
import app.media.config.MediaRepository
import app.media.config.SelectionManager

class PagerChangeListener(private val host: PreviewLayout) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val topBar = host.topBar

        // 1. 同步大图和顶部
        topBar.setPreviewSelected(position)

        // 2. 同步底部缩略图高亮
        val bottomBar = host.bottomBar
        val selectAdapter = bottomBar.selectAdapter
        val oldSelected = selectAdapter.selectedPosition
        selectAdapter.selectedPosition = position

        selectAdapter.notifyItemChanged(
            SelectionManager.indexOf(
                MediaRepository.getMediaInfo(oldSelected)
            )
        )
        val newPos =
            SelectionManager.indexOf(MediaRepository.getMediaInfo(selectAdapter.selectedPosition))
        // newPos is -1 when the current page's media is not selected; then no thumbnail is
        // refreshed or centered.
        if (newPos != -1) selectAdapter.notifyItemChanged(newPos)

        // 3. 同步滚动位置到中心
        if (newPos != -1) bottomBar.centerItem(newPos)
    }
}

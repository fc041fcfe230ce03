/*
 * Builds the full-screen preview from three parts: a ViewPager2 of media filling the frame, a top
 * overlay tall enough to include the status bar, and a bottom bar with selected thumbnails and a
 * finish button. Page changes flow through PagerChangeListener. The top bar's select tap toggles
 * the current media in SelectionManager and patches the bottom list. A thumbnail tap jumps the
 * pager. The finish button's label and the thumbnail list's visibility follow the selection count.
 */
package app.album.ui.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.album.ui.list.item.PreviewAdapter
import app.anim.config.Dimens
import app.media.config.LoadStateListener
import app.media.config.MediaRepository
import app.media.config.SelectionManager
import app.media.publish.ImageSizeGuard

/**
 * 预览页 Layout
 *
 * 底部横向列表：用于快速选择
 */
class PreviewLayout(context: Context, private val previewAdapter: PreviewAdapter) :
    FrameLayout(context) {
    lateinit var viewPager: ViewPager2
    lateinit var topBar: PreviewOverlayView
    lateinit var bottomBar: PreviewSelectBar

    /**
     * Only a retry acts here: it refreshes the finish button from the current selection count.
     */
    val pageListener = object : LoadStateListener {
        override fun onLoadStateChanged(position: Int, isFull: Boolean) {
        }

        override fun onRetry() {
            updateFinishButton()
        }
    }

    init {
        // 1. 根布局
        setBackgroundColor(Color.BLACK)

        // 2. 中间大图 (ViewPager2)
        viewPager = ViewPager2(context).apply {
            adapter = previewAdapter
            offscreenPageLimit = 1  // 预加载左右各1页（共3页）
        }
        addView(viewPager, ViewGroup.LayoutParams(-1, -1))

        // 3. 顶部工具栏
        topBar = PreviewOverlayView(context)
        // 1. 获取状态栏高度
        val statusBarHeight = run {
            // Stays 0 when the platform dimension is missing (getIdentifier returns 0) or the
            // lookup throws, so the bar gets only its own height.
            var result = ZERO_VALUE
            try {
                val resourceId = context.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
                if (resourceId > ZERO_VALUE) {
                    result = context.resources.getDimensionPixelSize(resourceId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result
        }
        // 2. 设置顶部栏总高度
        val totalTopBarHeight = Dimens.TOP_BAR_HEIGHT + statusBarHeight
        // For example, a 72px status bar makes the bar TOP_BAR_HEIGHT + 72 pixels tall.
        val topBarParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            totalTopBarHeight
        )
        addView(topBar, topBarParams)

        // 4. 底部选择栏
        bottomBar = PreviewSelectBar(context)
        addView(
            bottomBar, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.BOTTOM }
        )

        // Must run after bottomBar is assigned, because it reads bottomBar.finishBtn and
        // selectList; called earlier, the lateinit access would throw.
        updateFinishButton()

        //更新中间大图
        viewPager.registerOnPageChangeCallback(PagerChangeListener(this))

        // 2. 大图点击
        topBar.onSelectClickListener = {
            //获取当前大图位置
            val curPosition = viewPager.currentItem
            val item = MediaRepository.getMediaInfo(curPosition)
            ImageSizeGuard.runIfSizeAllowed(item) {
                // Read before the toggle, so listeners receive the full state as it was before
                // this change.
                val isFull = SelectionManager.isFull()
                // 4.状态反转
                item.isSelected = !item.isSelected
                // 5. 记录操作并更新列表
                // 删除前计算position
                val pos = SelectionManager.indexOf(item)
                // Once the item has been removed, indexOf no longer finds it, so pos is the only
                // record of its old thumbnail index.
                SelectionManager.toggleSelection(item)
                // 6. 刷新 UI
                SelectionManager.listeners.forEach {
                    it.onLoadStateChanged(
                        curPosition,
                        isFull
                    )
                }
                // 更新大图像上方的勾选
                topBar.setPreviewSelected(curPosition)
                // 7. 更新底部缩略图列表
                if (item.isSelected) {
                    // New selections are treated as appended, so the thumbnail index is count - 1;
                    // for example, the third selection lands at index 2.
                    val newPosition = SelectionManager.getSelectedCount() - 1
                    bottomBar.selectAdapter.notifyItemInserted(newPosition)
                    // 滚动底部列表到最后一项
                    bottomBar.centerItem(newPosition)
                } else {
                    bottomBar.selectAdapter.notifyItemRemoved(pos)
                }
            }
        }

        // 3. 底部列表点击 -> 切换大图
        bottomBar.onItemClickListener = {
            viewPager.setCurrentItem(it, false)
        }
    }

    /*完成按钮*/
    fun updateFinishButton() {
        // With zero selections the button is disabled and the thumbnail list hidden. Otherwise the
        // label carries the count; for example, 3 selected appends (3).
        val count = SelectionManager.getSelectedCount()
        if (count == ZERO_VALUE) {
            bottomBar.finishBtn.apply {
                text = "\u5b8c\u6210"
                isClickable = false
                setPadding(Dimens.DISABLED_BUTTON_PADDING, 0, Dimens.DISABLED_BUTTON_PADDING, 0)
                background = GradientDrawable().apply {
                    setShape(GradientDrawable.RECTANGLE)
                    setColor(Dimens.FINISH_BUTTON_DISABLED_COLOR)
                    setCornerRadius(Dimens.BUTTON_CORNER_RADIUS)
                }
            }
            bottomBar.selectList.visibility = View.GONE
        } else {
            bottomBar.finishBtn.apply {
                text = "\u5b8c\u6210 ($count)"
                isClickable = true
                setPadding(Dimens.ENABLED_BUTTON_PADDING, 0, Dimens.ENABLED_BUTTON_PADDING, 0)
                background = GradientDrawable().apply {
                    setShape(GradientDrawable.RECTANGLE)
                    setColor(Dimens.FINISH_BUTTON_ENABLED_COLOR)
                    setCornerRadius(Dimens.BUTTON_CORNER_RADIUS)
                }
            }
            bottomBar.selectList.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Used both for the empty-selection check and for the missing-resource check in the status
         * bar lookup.
         */
        const val ZERO_VALUE = 0
    }

    /**
     * When the page actually changes, PagerChangeListener then syncs both bars through
     * onPageSelected.
     */
    fun setViewPagerPosition(position: Int) {
        // false 表示不使用平滑滚动效果（seamless），如果需要过渡动画可以设为 true
        viewPager.setCurrentItem(position, false)
    }
}

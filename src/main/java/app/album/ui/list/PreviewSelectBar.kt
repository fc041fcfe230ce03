/*
 * Builds the preview's bottom bar: a horizontal list of selected-media thumbnails above a
 * right-aligned finish button. A thumbnail tap looks up the media's position in the repository
 * list, centers the thumbnail and forwards that position to onItemClickListener, which the host
 * uses to switch pages. The host and the page listener also call centerItem to keep the
 * highlighted thumbnail centered.
 */
package app.album.ui.list

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.list.item.SelectAdapter
import app.anim.config.Dimens
import app.community.util.setItemDecorationSpacing
import app.media.config.MediaRepository
import app.media.config.SelectionManager
import com.android.community.supreme.common.mediachooser.preview.widget.CenterLayoutManager

class PreviewSelectBar(context: Context) : LinearLayout(context) {
    // 底部列表适配器
    lateinit var selectAdapter: SelectAdapter

    /**
     * The host hides this list when nothing is selected.
     */
    lateinit var selectList: RecyclerView
    lateinit var finishBtn: TextView

    // 点击回调
    var onItemClickListener: ((position: Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Dimens.BAR_BACKGROUND_COLOR)
        setPadding(0, Dimens.BAR_PADDING, 0, Dimens.BAR_PADDING)
        gravity = Gravity.CENTER_VERTICAL

        //列表
        // 底部横向列表：用于快速选择
        selectList = RecyclerView(context).apply {
            id = generateViewId()
            val manager = CenterLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            layoutManager = manager  // 水平列表

            selectAdapter = SelectAdapter()
            // Two index spaces meet here: the repository index drives the pager, while
            // SelectionManager's index drives the thumbnail scroll.
            selectAdapter.onItemClickListener = toClick@{ info ->
                val index =
                    MediaRepository.mediaState.medias.indexOfFirst { it.id == info.id }
                // Media no longer in the repository list is ignored, with no scroll and no page
                // switch.
                if (index == -1) return@toClick
                // 执行滚动居中效果
                centerItem(SelectionManager.indexOf(info))
                // 同步切换大图
                onItemClickListener?.invoke(index)
            }

            adapter = selectAdapter
            itemAnimator = null  // 关闭动画
            setHasFixedSize(true)  // 固定大小
            setItemDecorationSpacing(
                Dimens.ITEM_SPACING,
                Dimens.LIST_MARGIN,
                Dimens.ITEM_SPACING,
                Dimens.ENABLED_BUTTON_PADDING
            )
        }
        addView(
            selectList, LayoutParams(
                LayoutParams.MATCH_PARENT,
                Dimens.SELECT_LIST_HEIGHT
            ).apply { leftMargin = Dimens.LIST_MARGIN; rightMargin = Dimens.LIST_MARGIN }
        )

        //完成
        finishBtn = TextView(context).apply {
            textSize = 14f
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.WHITE)

            // The button passes itself so the listener can reach the Activity through its context.
            // updateFinishButton runs after this and sets isClickable; calling setOnClickListener
            // again later would make the button clickable again.
            setOnClickListener(ConfirmClickListener(this))
        }
        addView(
            finishBtn, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                Dimens.FINISH_BUTTON_HEIGHT
            ).apply {
                gravity = Gravity.RIGHT
                rightMargin = Dimens.FINISH_BUTTON_MARGIN_END
            }
        )

    }

    //让底部列表rv中心移动到已选中位置
    fun centerItem(position: Int) {
        (selectList.layoutManager as? CenterLayoutManager)?.smoothScrollToPosition(
            selectList,
            RecyclerView.State(),
            position
        )
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}

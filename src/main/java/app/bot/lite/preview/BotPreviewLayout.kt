/*
 * Builds the bot preview screen as a FrameLayout whose children stack in the order they are added.
 * A vertical column holding the title bar comes first, then a hidden loading-state view over it. A
 * bottom background strip, the publish check row and the config button follow, all anchored to the
 * bottom edge. The constructor builds everything eagerly, so every lateinit view is set before any
 * method runs. The back icon finishes the hosting activity, the right-hand title text opens the
 * rules dialog, and callers drive the button through setLoading and setConfigBtnListener.
 */
package app.bot.lite.preview

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.feed.list2.LoadingStateView
import app.ui.button.SolidButton
import com.android.community.supreme.generated.Filter
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

class BotPreviewLayout(
    internal val activity: Activity,
    val groupId: Long,
    val rulesGetter: () -> ArrayList<Filter.FilterRule>?
) : FrameLayout(activity) {

    private lateinit var titleTab: TitleBar
    var contentView: LoadingStateView
    lateinit var contentLayout: LinearLayout
    lateinit var configBtn: SolidButton
    val loadingAlpha = 0.3f

    lateinit var checkRow: PublishCheckRow

    init {
        // 状态栏高度，获取失败时为 0
        val statusBarHeight = try {
            val identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            // A non-positive identifier means the platform has no such dimension, so no top inset
            // is applied.
            if (identifier > 0) {
                activity.resources.getDimensionPixelSize(identifier)
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        // 标题栏
        run {
            // The top margin equal to the status-bar height pushes the title bar below the system
            // bar; with a height of 0 it starts at the very top.
            val contentLp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.BAR_HEIGHT)
            contentLp.topMargin = statusBarHeight
            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL

                setBackgroundResource(R.drawable.bot_lite_bg)

                val titleBarBuilder = TitleBar.Builder(this@BotPreviewLayout.context).apply {
                    autoAddReturnIcon {
                        activity.finish()
                    }
                    setTitleStyle("预览 Bot 发布的内容")
                    addRightTopText("筛选规则") {
                        // Each tap on the filter-rules text builds a new ConfigDialogLambda around
                        // the whole layout and invokes it at once.
                        ConfigDialogLambda(this@BotPreviewLayout).invoke()
                    }
                }
                titleTab = titleBarBuilder.titleBar

                addView(titleTab, contentLp)
            }

            // Storing the column in contentLayout gives other code a handle on the view that holds
            // the title bar.
            contentLayout = layout
            addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // contentView starts GONE and is added after the column, so when shown it covers the
        // column but stays beneath the bottom views added later; its container is centred with
        // wrap-content height.
        contentView = LoadingStateView(context).apply {
            visibility = View.GONE
            containerLp = (LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            })
        }
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // 底部背景层
        run {
            // Added before the check row and button, this background strip draws beneath them; its
            // height reuses WIDE_LENGTH.
            val imgView = View(context)
            imgView.setBackgroundResource(R.drawable.ic_litebot_bottom_layer)

            val height = Dimens.WIDE_LENGTH
            val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            lp.gravity = Gravity.BOTTOM
            addView(imgView, lp)
        }

        // 底部发布勾选项（居中）
        run {
            checkRow = PublishCheckRow(context)

            val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The check row and the button both hang from the bottom centre, so their vertical
            // placement relative to each other comes only from the two bottom margins.
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            lp.bottomMargin = Dimens.CHECK_ROW_BOTTOM_MARGIN

            addView(checkRow, lp)
        }

        // 底部按钮
        run {
            configBtn = SolidButton(context).apply {
                text = "完成配置"
            }

            val height = Dimens.BAR_HEIGHT
            val width = Dimens.WIDE_LENGTH
            val lp = LayoutParams(width, height)
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            lp.bottomMargin = Dimens.CONFIG_BUTTON_BOTTOM_MARGIN
            addView(configBtn, lp)
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Only the config button's loading state changes; contentView is left untouched.
        if (isLoading) configBtn.startLoading() else configBtn.cancelLoading()
    }

    fun setConfigBtnListener(onClickListener: View.OnClickListener) {
        // A View holds a single click listener, so each call replaces the previous one.
        configBtn.setOnClickListener(onClickListener)
    }

}

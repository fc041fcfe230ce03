/*
 * Builds the publish screen as a FrameLayout. A vertical column holds a title, an input panel and
 * a link-select row, and a link toast is overlaid at the bottom. All children are created in init,
 * so every lateinit field is set once construction returns. Callers attach behaviour through the
 * click-listener setters, which forward to wrappers inside the child views. The toast starts fully
 * transparent; nothing here raises its alpha, and its click listener fades it out.
 */
package app.publish.introduce.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.fadeOutWithEnd
import app.community.util.getAnchorInfo
import app.publish.link.fade.FadeInputPanel
import app.publish.link.fade.FadeLinkSelect
import app.publish.link.fade.LinkToastWrapper
import app.reply.anchor.ViewAnchorInfo

class PublishLayout(context: Context) : FrameLayout(context) {

    private lateinit var linearContainer: LinearLayout
    private lateinit var title: TextView
    private lateinit var fadeInputPanel: FadeInputPanel
    internal lateinit var fadeLinkSelect: FadeLinkSelect

    lateinit var linkToastWrapper: LinkToastWrapper

    init {
        // 根容器 - 使用最简单的LinearLayout
        linearContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The column fills the frame, and the toast added later is drawn over it because
        // FrameLayout draws children in the order they are added.
        addView(linearContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // 创建标题文本框 - 使用最基础的TextView
        title = TextView(context).apply {
            textSize = 16f
            paint.isFakeBoldText = true
            setTextColor(Color.BLACK)
            text = "发帖"
        }

        // 使用最简单的LinearLayout布局参数
        linearContainer.addView(title, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            val margin = Dimens.titleTopMargin
            topMargin = margin
            gravity = Gravity.CENTER_HORIZONTAL
        })

        fadeInputPanel = FadeInputPanel(context)
        // Fixed height from Dimens.inputPanelHeight; the panel's weighted content area needs this
        // bounded height to know how much space it can fill.
        linearContainer.addView(fadeInputPanel, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            Dimens.inputPanelHeight
        ).apply {
            val margin = Dimens.titleTopMargin
            topMargin = margin
            leftMargin = Dimens.sideMargin
            rightMargin = Dimens.sideMargin
        })

        fadeLinkSelect = FadeLinkSelect(context)
        linearContainer.addView(fadeLinkSelect, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            val margin = Dimens.spacing
            topMargin = margin
            leftMargin = Dimens.sideMargin
            rightMargin = Dimens.sideMargin
            gravity = Gravity.CENTER_HORIZONTAL
        })

        linkToastWrapper = LinkToastWrapper(context).apply {
            alpha = 0f
        }
        // Added after the column so it sits on top of it, anchored bottom-centre and lifted by
        // Dimens.toastBottomMargin.
        addView(linkToastWrapper, LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = Dimens.toastBottomMargin
        })

        // 底部留出与两侧相同的间距
        val horizontalPadding = Dimens.sideMargin
        // Only the bottom padding changes; the other three sides keep their current values.
        setPadding(paddingLeft, paddingTop, paddingRight, horizontalPadding)
    }

    fun setContentClickListener(l: View.() -> Unit) {
        fadeInputPanel.fadeContentWrapper.setOnClickListener(l)
    }

    fun setLinkClickListener(l: View.() -> Unit) {
        fadeLinkSelect.setOnClickListener(l)
    }

    fun setLinkToastClickListener(l: View.() -> Unit) {
        // The fade starts first, and the view becomes GONE only inside the block handed to
        // fadeOutWithEnd; l runs as soon as the fade is started, without waiting for that block.
        linkToastWrapper.setOnClickListener { v ->
            linkToastWrapper.fadeOutWithEnd { v.visibility = View.GONE }
            l.invoke(v)
        }
    }

    fun setTitleClickListener(l: View.() -> Unit) {
        fadeInputPanel.fadeTitleWrapper.setOnClickListener(l)
    }

    /**
     * Delegates to the getAnchorInfo extension on the input panel, so the result describes that
     * panel rather than this whole layout.
     */
    fun getPanelAnchorInfo(): ViewAnchorInfo {
        return fadeInputPanel.getAnchorInfo()
    }

    /**
     * Returns the text currently in the panel's content TextView, which starts as the random
     * ShareTips entry picked at construction.
     */
    val contentHint: String
        get() = fadeInputPanel.fadeInputContent.text.toString()
}

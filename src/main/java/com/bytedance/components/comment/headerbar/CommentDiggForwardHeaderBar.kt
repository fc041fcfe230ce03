/*
 * A comment panel header showing comment, digg and forward counts, plus a group-scene tip bubble
 * and a sort switch. bindData stores the data, picks the labels and visibility for the scene, then
 * calls updateCounts. That is why countFormatRes and countLabel are set before the counts are
 * drawn. Later calls to updateCounts and setDiggText rewrite the text from the stored forwardData.
 * Call setLogParams after bindData, because the group id comes from forwardData.
 */
package com.bytedance.components.comment.headerbar

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.components.comment.view.CommentMultiSelectionSwitch
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.ugc.comment.R
import com.bytedance.ugc.glue.UGCSharePrefs
import com.bytedance.ugc.glue.UGCTools
import com.bytedance.ugc.glue.UGCViewUtils
import comment.digg.header.CommentDiggForwardClickListener
import comment.digg.header.CoterieTipsCloseListener
import comment.digg.header.DiggForwardData
import touch.TouchDelegateHelper2
import java.util.regex.Pattern

class CommentDiggForwardHeaderBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    lateinit var closeIcon: ImageView
    lateinit var commentTextView: TextView
    lateinit var diggForwardLayout: ViewGroup
    lateinit var diggCountView: TextView
    lateinit var forwardLayout: ViewGroup
    lateinit var forwardIcon: ImageView
    lateinit var forwardCountView: TextView
    lateinit var forwardDivider: View
    lateinit var coterieTips: View // 组内评论的气泡提示
    lateinit var coterieTipsClose: View
    lateinit var sortSwitch: CommentMultiSelectionSwitch
    lateinit var headerView: View
    var jumpClickCallback: OnClickListener? = null
    var countFormatRes: Int = R.string.comment_count_format
    var countLabel: String? = null // 评论 或 组内评论
    var forwardData: DiggForwardData? = null
    val schemaPrefix = "sslocal://digg_forward_list?"
    var logBundle: Bundle = Bundle()
    var categoryName = ""
    var enterFrom = ""
    private var diggText: String? = null

    init {
        // Since a root is passed, inflate returns the root, so headerView is this view itself.
        headerView = LinearLayout.inflate(context, R.layout.comment_digg_forward_header_bar, this)
        closeIcon = findViewById(R.id.comment_close)
        commentTextView = findViewById(R.id.comment)
        diggForwardLayout = findViewById(R.id.digg_forward_layout)
        diggCountView = findViewById(R.id.digg_count)
        forwardLayout = findViewById(R.id.forward_layout)
        forwardIcon = findViewById(R.id.forward_icon)
        forwardCountView = findViewById(R.id.forward_count)
        forwardDivider = findViewById(R.id.digg_forward_divider)
        coterieTips = findViewById(R.id.comment_coterie_tips)
        coterieTipsClose = findViewById(R.id.comment_coterie_tips_close)
        sortSwitch = findViewById(R.id.comment_sort_switch)
        commentTextView.paint.isFakeBoldText = true // 加粗
        // Enlarges the close icon's touch area by 10 on each side within its parent.
        TouchDelegateHelper2.instances.get().apply {
            sourceView = closeIcon
            targetView = TouchDelegateHelper2.getParentView(closeIcon)
        }.installTouchDelegate(10f, 10f, 10f, 10f)
    }

    fun bindData(data: DiggForwardData) {
        forwardData = data
        // The forward section is hidden when a setting disables it or in the group scene.
        // Otherwise its right margin is 0 for authors, who also see the forward icon, and 4dp for
        // everyone else.
        if (CommentSettingsManager.instance().commentSettingData.disableCommentDiggFrowardNewStyle || data.sceneType == SCENE_TYPE_COTERIE) {
            forwardLayout.visibility = View.GONE
            forwardDivider.visibility = View.GONE
        } else {
            forwardLayout.visibility = View.VISIBLE
            forwardDivider.visibility = View.VISIBLE
            if (data.isAuthor) {
                forwardIcon.visibility = View.VISIBLE
                (forwardLayout.layoutParams as? MarginLayoutParams)?.let {
                    it.rightMargin = UIUtils.dip2Px(context, 0f).toInt()
                    forwardLayout.layoutParams = it
                }
            } else {
                forwardIcon.visibility = View.GONE
                (forwardLayout.layoutParams as? MarginLayoutParams)?.let {
                    it.rightMargin = UIUtils.dip2Px(context, 4f).toInt()
                    forwardLayout.layoutParams = it
                }
            }
        }

        if (data.sceneType == SCENE_TYPE_COTERIE) {
            // 展示组内评论标题
            countFormatRes = R.string.comment_count_format_coterie
            countLabel = "组内评论"

            // 气泡最多展示三次，点击关闭后不再展示
            val coterieTipsShowTimes = UGCSharePrefs.get().getInt(KEY_COTERIE_TIPS_SHOW_TIMES, 0)
            val coterieTipsClickClose = UGCSharePrefs.get().getBoolean(KEY_COTERIE_TIPS_CLICK_CLOSE, false)
            // The stored count goes up only when the bubble becomes visible, so rebinding while it
            // is shown does not count again. With a stored 2, the bubble shows and 3 is saved, and
            // it stays hidden after that.
            if (coterieTipsShowTimes < 3 && !coterieTipsClickClose && coterieTips.visibility != View.VISIBLE) {
                coterieTips.visibility = View.VISIBLE
                UGCSharePrefs.get().put(KEY_COTERIE_TIPS_SHOW_TIMES, coterieTipsShowTimes + 1)
            }
            sortSwitch.visibility = View.VISIBLE
        } else {
            coterieTips.visibility = View.GONE
            sortSwitch.visibility = View.GONE
            countFormatRes = R.string.comment_count_format
            countLabel = "评论"
        }

        updateCounts(data.commentCount, data.diggCount, data.forwardCount)
        // Listeners are set again on every bind and receive this header.
        diggForwardLayout.setOnClickListener(CommentDiggForwardClickListener(this))
        coterieTipsClose.setOnClickListener(CoterieTipsCloseListener(this))
    }

    fun appendUrlParam(url: String, key: String, value: String?): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        var url = url
        // \b stops partial key matches. For key x, "ax=1" does not match, but in "a?x=1&y=2" with
        // value 3 the result is "a?x=3&y=2", because the terminator group is kept.
        val regex = "\\b$key=.*?(&|$)"
        val matcher = Pattern.compile(regex).matcher(url)
        if (matcher.find()) {
            try {
                // If replacement throws, the url is returned unchanged.
                url = url.replace(regex.toRegex(), "$key=$value$1")
            } catch (e: Exception) {
            }
        } else {
            // When no match is found, the key is added through UrlBuilder.
            val builder = UrlBuilder(url)
            builder.addParam(key, value)
            url = builder.build()
        }
        return url
    }

    fun setLogParams(categoryName: String?, enterFrom: String?, articleType: String?, logPb: String?) {
        this.categoryName = categoryName ?: ""
        this.enterFrom = enterFrom ?: ""
        with(logBundle) {
            // Inside with, the names refer to the parameters, so the bundle may hold null while
            // the fields fall back to "".
            putLong("group_id", forwardData?.groupId ?: 0)
            putString("category_name", categoryName)
            putString("enter_from", enterFrom)
            putString("article_type", articleType)
            putString("log_pb", logPb)
        }
    }

    fun updateCounts(commentCount: Int, diggCount: Int, forwardCount: Int) {
        forwardData?.commentCount = commentCount
        forwardData?.diggCount = diggCount
        forwardData?.forwardCount = forwardCount
        // Zero or negative counts show the plain label instead, and that label is null before
        // bindData.
        commentTextView.text = if (commentCount > 0)
            UGCTools.getString(countFormatRes, UGCViewUtils.getDisplayNum(commentCount)) else countLabel
        forwardCountView.text = UGCTools.getString(R.string.forward_count_format, UGCViewUtils.getDisplayNum(forwardCount))
        if (diggText != null) {
            // The custom digg text uses forwardData's count, so with no data bound it shows 0
            // rather than diggCount.
            diggCountView.text = "${UGCViewUtils.getDisplayNum(forwardData?.diggCount ?: 0)} $diggText"
        } else {
            diggCountView.text = UGCTools.getString(R.string.digg_count_format, UGCViewUtils.getDisplayNum(diggCount))
        }
    }

    fun setDiggText(text: String) {
        // Later updateCounts calls keep this suffix instead of the format string.
        diggText = text
        val displayDiggCount = UGCViewUtils.getDisplayNum(forwardData?.diggCount ?: 0)
        diggCountView.text = "$displayDiggCount $diggText"
    }

    /**
     * 如果为true,则将title当做大卡片处理，四个角都是圆角
     */
    fun setIsRadiusBackground(isRadiusBackground: Boolean) {
        headerView.run {
            if (isRadiusBackground) {
                // Because headerView is this view, the background is set on the header itself.
                setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_float_layer_title))
            } else {
                setBackgroundColor(context.resources.getColor(R.color.ssxinmian4))
            }
        }
    }

    companion object {
        // 组内评论场景
        private const val SCENE_TYPE_COTERIE = 1
        /**
         * Preference keys. The show count is capped at 3 in bindData, and the close flag
         * suppresses the bubble for good.
         */
        const val KEY_COTERIE_TIPS_SHOW_TIMES = "coterie_tips_show_times"
        const val KEY_COTERIE_TIPS_CLICK_CLOSE = "coterie_tips_click_close"
    }
}

package app.feed.light.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.detail.block.DetailArgBean
import app.feed.light.detail.LightLogger
import app.router.PageInfoProvider
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import router.NavigationHelper

/**
 * Vertical white rounded card: description up to 5 lines, title-and-image block, then bottom info.
 */
class LightFeedCard(context: Context, val iGroupLightFeedBaseCardDep: FeedItemHost) : LinearLayout(context) {
    lateinit var descTextView: TextView
    lateinit var groupLightTitleAndImageCard: LightPostItemView
    lateinit var groupLightBottomInfo: LightBottomInfoView

    init {
        orientation = VERTICAL
        val padding = Dimens.cardPadding
        setPadding(padding, padding, padding, padding)
        val radius = Dimens.cornerRadius
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = radius.toFloat()
        }

        descTextView = TextView(context).apply {
            textSize = 16f
            maxLines = 5
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Color.BLACK)
            // Extra line spacing equals the dot size, with multiplier 1.
            setLineSpacing(Dimens.dotSize.toFloat(), 1.0f)
        }
        addView(descTextView, LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT).apply {
            // The corner radius value doubles as the gap below the description.
            bottomMargin = radius
        })

        // Its top is the threshold the feed view's visibility logging compares against.
        groupLightTitleAndImageCard = LightPostItemView(context)
        addView(groupLightTitleAndImageCard, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        groupLightBottomInfo = LightBottomInfoView(context, iGroupLightFeedBaseCardDep)
        addView(groupLightBottomInfo, LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT).apply {
            topMargin = Dimens.bottomInfoTopMargin
        })
    }
    companion object{
        @JvmStatic
        fun openLightDetail(button: LightFeedCard, position: Int, lightItem: Feed.LightItem) {
            val post = lightItem.post
            val logPbMap = lightItem.logPbMap
            // 取所在 Activity 的页面信息
            var activityContext: Context = button.context
            if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                activityContext = activityContext.baseContext
            }
            val activity = (activityContext as? Activity)!!
            val pageInfo = (activity as? PageInfoProvider)?.getPageInfo() ?: PageInfo()
            LightLogger.logContentClick(post, logPbMap,pageInfo)
            // Navigates with the card's own context, not the unwrapped one.
            NavigationHelper.openFeedDetail(
                button.context,
                DetailArgBean(
                    post = lightItem.post,
                    feedPosition = position
                )
                ,
                "",
            )
        }
    }
}

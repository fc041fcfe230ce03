/*
 * Builds a strip one bar height tall that stacks three full-width children in one frame: an image
 * loading view, a divided hint line for the refresh result and a feed type switcher. The loading
 * view and hint start fully transparent and the switcher starts invisible, so nothing shows until
 * a method changes them. showRecommend calls startLoading to fade the loading view out, clears the
 * hint and then reveals the switcher.
 */
package app.feed.recommend.mode

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.feed.callback2.FeedTypeListener
import app.feed.card.view2.FeedTypeSwitcher
import app.feed.click.DividedHintView
import app.loading.ImageLoadingView
import com.android.community.supreme.generated.Feed

class ArticleFeedLayout(
    context: Context,
    feedTypeRefresh: FeedTypeListener,
    feedType: Feed.FeedType
) : FrameLayout(context) {

    lateinit var loading: ImageLoadingView
    lateinit var refreshResult: DividedHintView
    lateinit var recommendOptContainer: FeedTypeSwitcher

    init {
        background = ColorDrawable(Dimens.backgroundColor)
        // These params size the strip itself, so a parent that uses them gives it exactly the bar
        // height its children fill.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Dimens.barHeight)
        loading = ImageLoadingView(context, 1).apply {
            alpha = 0f
        }
        addView(loading, LayoutParams(
            LayoutParams.MATCH_PARENT,
            Dimens.barHeight).apply {
            gravity = Gravity.CENTER
        })

        // 文字和分割线使用 30% 不透明度的颜色
        val resultAlpha = (255 * 0.3f).toInt()
        refreshResult = DividedHintView(context).apply {
            alpha = 0f
            gravity = Gravity.CENTER
            setTextSize(12f)
            // resultAlpha is (255 * 0.3).toInt() = 76 (0x4C), shifted into the top byte; masking
            // textColor to its low 24 bits keeps the sum from carrying into alpha, so 0xFF333333
            // becomes 0x4C333333.
            setTextColor((resultAlpha.coerceIn(0, 255) shl 24) + (Dimens.textColor and 0xffffff))
            setDividerColor((resultAlpha.coerceIn(0, 255) shl 24) + (Dimens.textColor and 0xffffff))
        }
        addView(refreshResult,
            LayoutParams.MATCH_PARENT,
            Dimens.barHeight)

        recommendOptContainer = FeedTypeSwitcher(context, feedType, feedTypeRefresh, true).apply {
            // INVISIBLE rather than GONE keeps the switcher measured in the frame, so showing it
            // later causes no relayout.
            visibility = View.INVISIBLE
        }
        addView(recommendOptContainer,
            LayoutParams.MATCH_PARENT,
            Dimens.barHeight)

    }

    fun startLoading() {
        loading.hideLoading()
        // The animation always starts from alpha 1, so the view jumps to fully opaque and then
        // fades to 0 over 100 ms, whatever its alpha was before.
        ObjectAnimator.ofFloat(loading, View.ALPHA, 1f, 0f)
            .setDuration(100)
            .start()
    }

    fun showRecommend() {
        startLoading()
        refreshResult.alpha = 0f
        recommendOptContainer.visibility = View.VISIBLE
    }
}

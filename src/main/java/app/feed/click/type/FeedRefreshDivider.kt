/*
 * Shows one centered line of hint text in a frame, where the highlighted phrase is a tappable span
 * that calls the supplied listener's onRefresh.
 */
package app.feed.click.type

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.cache.image.HighlightUtils
import app.feed.callback2.FeedTypeListener
import app.feed.click.DividedHintView

class FeedRefreshDivider(
    context: Context,
    val feedTypeRefresh: FeedTypeListener
) : FrameLayout(context) {
    lateinit var dividerTextView: DividedHintView

    init {
        dividerTextView = DividedHintView(getContext()).apply {
            val highlightText = HighlightUtils.highlight(
                "点击更新",
                "以下是你浏览过的内容，点击更新",
                Dimens.refreshHighlightColor,
                HighlightUtils.withAlpha(0.3f, Dimens.dividerColor),
                colorClickableSpanListener = { feedTypeRefresh.onRefresh() }
            )
            setText(highlightText)
            // Without a link movement method the TextView does not pass touches to clickable
            // spans, so the refresh callback would never fire.
            setMovementMethod(LinkMovementMethod.getInstance())
        }

        // -2 is WRAP_CONTENT in both directions, so the text takes only its own size and the
        // CENTER gravity places it in the middle of the frame.
        val ll = LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER
        }
        addView(dividerTextView, ll)
    }
}

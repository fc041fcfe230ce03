/*
 * Builds the reply detail screen in code: a title bar with a back button, a ReplyScrollableLayout
 * inside a frame below it, and a bottom comment input bar with a hint that can replace it. The
 * view registers itself as the scroll layout's touch listener and drags the layout by raw screen Y
 * until the layout reaches its full offset. From there, the layout's own nested scrolling takes
 * over. Other callers reach the input bar and title only through the forwarding methods at the
 * end.
 */
package app.reply.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.SpannableString
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.comment.detail.CommentInputBar
import app.community.util.setNoDoubleClickListener
import app.ui.component.scroll.ScrollableLayout
import com.lorrarex.android.community.supreme.R
import kotlin.math.abs
import ui.titlebar.TitleBar

class ReplyView(context: Context) : FrameLayout(context),
    ScrollableLayout.ResetGuideTarget,
    ScrollableLayout.TouchEventListener {
    private lateinit var titleBarView: TitleBar
    /**
     * Public so owners can fill it with content; it is created in init.
     */
    lateinit var replyScrollableLayout: ReplyScrollableLayout
    private lateinit var commentBarView: CommentInputBar
    private lateinit var hintView: TextView

    init {
        titleBarView = TitleBar(context).apply {
            leftTopImageView = ImageView(context).apply {
                setPadding(Dimens.iconPadding, Dimens.iconPadding, Dimens.iconPadding, Dimens.iconPadding)
                setImageResource(R.drawable.ic_return)
                // Back goes to the hosting Activity; the !! throws if the resolved context is not
                // an Activity.
                setNoDoubleClickListener(false) {
                    // 普通 ContextWrapper 先取其 baseContext 再转为 Activity
                    val activityContext =
                        if (context is ContextWrapper && context !is ContextThemeWrapper) context.baseContext else context
                    (activityContext as? Activity)!!.onBackPressed()
                }
            }
            addView(
                leftTopImageView,
                LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    leftMargin = Dimens.iconLeftMargin
                }
            )
            titleText = SpannableString("回复详情")
            titleTextSize = 16f
            titleTextColor = Color.BLACK
            createTitleView()
        }
        addView(titleBarView, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.titleBarHeight))

        // Registering this view as a touch listener is what routes gestures into handleTouchEvent.
        replyScrollableLayout = ReplyScrollableLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            onScrollListener = this@ReplyView
            touchEventListeners.add(this@ReplyView)
        }
        addView(
            FrameLayout(context).apply {
                addView(
                    replyScrollableLayout,
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                )
            },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                // The frame sits between title bar and bottom bar; for example, replyBottomMargin
                // 50 plus an inset of 30 reserves 80 pixels at the bottom.
                topMargin = Dimens.titleBarHeight
                bottomMargin = Dimens.replyBottomMargin + if (Dimens.hasBottomInset) Dimens.bottomInsetHeight else 0
            }
        )

        commentBarView = CommentInputBar(context).also { view ->
            addView(
                view,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                    bottomMargin = if (Dimens.hasBottomInset) Dimens.bottomInsetHeight else 0
                }
            )
        }

        // Starts INVISIBLE in the same bottom slot as the comment bar; showHint swaps the two.
        hintView = TextView(context).apply {
            text = "原评论已被删除，暂不支持回复"
            textSize = 15f
            gravity = Gravity.CENTER
            visibility = View.INVISIBLE
            setPadding(0, 0, 0, Dimens.hintPaddingBottom)
            setTextColor(Dimens.hintTextColor)
        }
        addView(
            hintView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
                bottomMargin = if (Dimens.hasBottomInset) Dimens.bottomInsetHeight else 0
            }
        )
    }

    /**
     * Measured relative to this view, so it reads 0 until layout has run.
     */
    val commentBarTop: Int get() = commentBarView.top

    /**
     * touchDownY of 0 means no down point was recorded, which the MOVE branch checks before
     * starting a drag.
     */
    var touchDownY = 0
    var lastTouchY = 0
    var dragging = false

    override fun handleTouchEvent(event: MotionEvent) {
        // This reset runs before the offset check, so a gesture that ends after the layout is
        // fully scrolled still clears the drag state.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            dragging = false
            touchDownY = 0
            lastTouchY = 0
        }
        // 仅 replyScrollableLayout 未滑到底部时需要它接管
        if (replyScrollableLayout.scrollOffset < replyScrollableLayout.maxScrollOffset - replyScrollableLayout.minScrollOffset) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used because the content under the finger moves
                    // while scrolling.
                    lastTouchY = event.rawY.toInt()
                    touchDownY = lastTouchY
                }
                MotionEvent.ACTION_MOVE -> {
                    val rawY = event.rawY.toInt()
                    // A drag starts only past the threshold, e.g. threshold 10, down at 500, move
                    // to 489 gives 11 > 10.
                    if (!dragging && touchDownY > 0 && abs(rawY - touchDownY) > Dimens.dragThreshold) {
                        dragging = true
                    }

                    if (dragging) {
                        // Finger moving up gives positive dy, e.g. last 489 and now 480 scrolls by
                        // 9. Because lastTouchY follows every move, the first drag step does not
                        // jump by the whole threshold distance.
                        val dy = lastTouchY - rawY
                        replyScrollableLayout.scrollBy(0, dy)
                    }

                    // Updated on every move, dragging or not, so each scroll step is relative to
                    // the previous event.
                    lastTouchY = rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    touchDownY = 0
                    lastTouchY = 0
                }
            }
        }
    }

    fun showHint() {
        hintView.visibility = VISIBLE
        // GONE removes the bar from layout, leaving the hint alone at the bottom.
        commentBarView.visibility = GONE
    }

    fun setInputText(text: String) {
        // The text goes to the input bar as its hint text, not as typed content.
        commentBarView.setInputHitText(text)
    }

    override fun onScrollChanged(scrollY: Int, scrollRange: Int) {

    }

    fun setOnClickCommentInputListener(l: (View) -> Unit) {
        commentBarView.setOnClickCommentInputListener(l)
    }

    fun setTitle(title: String) {
        titleBarView.setTitle(title)
    }
}

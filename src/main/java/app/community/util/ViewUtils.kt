@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Clicks closer than this to the previous one are dropped (needDuration = true). */
private const val NO_DOUBLE_CLICK_MS = 500L

/**
 * Click listener that drops a repeated click within [NO_DOUBLE_CLICK_MS]. Callers name the click
 * action in several ways; every action given is called, with the clicked view where it takes one.
 */
@JvmOverloads
fun View.setNoDoubleClickListener(
    needDuration: Boolean = true,
    listener: ((View) -> Unit)? = null,
    onClick: ((View) -> Unit)? = null,
    clickHandler: ((View) -> Unit)? = null,
    clickable: ((View) -> Unit)? = null,
    clickListener: ((View) -> Unit)? = null,
    block: ((View) -> Unit)? = null,
) {
    var last = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (needDuration && now - last < NO_DOUBLE_CLICK_MS) return@setOnClickListener
        last = now
        listOf(listener, onClick, clickHandler, clickable, clickListener, block).forEach { it?.invoke(v) }
    }
}

@JvmName("setNoDoubleClickListenerOn")
fun setNoDoubleClickListener(
    view: View,
    needDuration: Boolean = true,
    listener: ((View) -> Unit)? = null,
    onClick: ((View) -> Unit)? = null,
    clickHandler: ((View) -> Unit)? = null,
    clickable: ((View) -> Unit)? = null,
    clickListener: ((View) -> Unit)? = null,
    block: ((View) -> Unit)? = null,
) = view.setNoDoubleClickListener(needDuration, listener, onClick, clickHandler, clickable, clickListener, block)

/** Shows the view and fades its alpha from 0 to 1. */
@JvmOverloads
fun View.fadeIn(duration: Long = 300L, interpolator: Interpolator? = null, listener: Animator.AnimatorListener? = null) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).setListener(listener).start()
}

@JvmName("fadeInView")
fun fadeIn(view: View, duration: Long = 300L, interpolator: Interpolator? = null, listener: Animator.AnimatorListener? = null) =
    view.fadeIn(duration, interpolator, listener)

/** Fades the view's alpha to 0 and then hides it (GONE). */
@JvmOverloads
fun View.fadeOut(duration: Long = 300L, interpolator: Interpolator? = null, listener: Animator.AnimatorListener? = null) {
    animate().alpha(0f).setDuration(duration).setInterpolator(interpolator).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) { listener?.onAnimationStart(animation) }
        override fun onAnimationEnd(animation: Animator) {
            visibility = View.GONE
            listener?.onAnimationEnd(animation)
        }
    }).start()
}

@JvmName("fadeOutView")
fun fadeOut(view: View, duration: Long = 300L, interpolator: Interpolator? = null, listener: Animator.AnimatorListener? = null) =
    view.fadeOut(duration, interpolator, listener)

/** fadeIn that runs [onStart] as the fade starts. */
fun View.fadeInWithStart(duration: Long = 300L, onStart: () -> Unit) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setListener(null).withStartAction { onStart() }.start()
}

/** fadeOut that runs [endAction] once the view is hidden. */
fun View.fadeOutWithEnd(duration: Long = 300L, endAction: () -> Unit) {
    animate().alpha(0f).setDuration(duration).setListener(null).withEndAction {
        visibility = View.GONE
        endAction()
    }.start()
}

/** Runs [action] once, just before the view is next drawn. */
fun View.doOnPreDraw(action: () -> Unit) {
    val view = this
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            if (view.viewTreeObserver.isAlive) view.viewTreeObserver.removeOnPreDrawListener(this)
            action()
            return true
        }
    })
}

@JvmName("doOnPreDrawOf")
fun doOnPreDraw(view: View, action: () -> Unit) = view.doOnPreDraw(action)

private inline fun View.updateMargin(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.block()
    layoutParams = lp
}

fun View.setTopMargin(margin: Int) = updateMargin { topMargin = margin }

@JvmName("setTopMarginOf")
fun setTopMargin(view: View, margin: Int) = view.setTopMargin(margin)

fun View.setBottomMargin(margin: Int) = updateMargin { bottomMargin = margin }

@JvmName("setBottomMarginOf")
fun setBottomMargin(view: View, margin: Int) = view.setBottomMargin(margin)

fun View.setLeftMargin(margin: Int) = updateMargin { leftMargin = margin }

var View.bottomMargin: Int
    @JvmName("getBottomMarginOf") get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    @JvmName("setBottomMarginProp") set(value) = setBottomMargin(value)

fun View.setPaddingBottom(bottom: Int) = setPadding(paddingLeft, paddingTop, paddingRight, bottom)

/** Whether the raw (screen) point of [event] lies inside the view's on-screen bounds. */
fun View.isEventInViewArea(event: MotionEvent): Boolean {
    if (!isShown) return false
    val loc = IntArray(2)
    getLocationOnScreen(loc)
    return Rect(loc[0], loc[1], loc[0] + width, loc[1] + height).contains(event.rawX.toInt(), event.rawY.toInt())
}

@JvmName("isEventInViewAreaOf")
fun isEventInViewArea(view: View, event: MotionEvent): Boolean = view.isEventInViewArea(event)

/** Status bar height from the framework dimension, 0 if none. */
fun Context.getStatusHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/** The Activity behind this context, unwrapping ContextWrappers; null if there is none. */
fun Context?.toActivity(): Activity? {
    var ctx = this
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

fun getActivityFromView(view: View?): Activity? = view?.context.toActivity()

/** Adds an item decoration that puts the given spacing around every item. */
fun RecyclerView.setItemDecorationSpacing(start: Int, top: Int, end: Int, bottom: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(start, top, end, bottom)
        }
    })
}

@JvmName("setItemDecorationSpacingOf")
fun setItemDecorationSpacing(view: RecyclerView, start: Int, top: Int, end: Int, bottom: Int) =
    view.setItemDecorationSpacing(start, top, end, bottom)

/**
 * Puts [originTextView]'s text into [destTextView] with the first [subString] in it made a link of
 * [linkColor] that calls [clickCallback].
 */
fun setSubStringClickable(
    originTextView: TextView,
    destTextView: TextView,
    subString: String,
    linkColor: Int,
    isBold: Boolean = false,
    endPadding: Int? = null,
    ellipsize: TextUtils.TruncateAt? = null,
    clickCallback: () -> Unit,
) {
    val text = originTextView.text ?: ""
    val start = text.indexOf(subString)
    if (start < 0) return
    val spannable = SpannableString(text)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = clickCallback()
        override fun updateDrawState(ds: TextPaint) {
            ds.color = linkColor
            ds.isUnderlineText = false
            ds.isFakeBoldText = isBold
        }
    }, start, start + subString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    destTextView.text = spannable
    destTextView.movementMethod = LinkMovementMethod.getInstance()
    destTextView.highlightColor = Color.TRANSPARENT
    if (endPadding != null) destTextView.setPadding(destTextView.paddingLeft, destTextView.paddingTop, endPadding, destTextView.paddingBottom)
    if (ellipsize != null) destTextView.ellipsize = ellipsize
}

@JvmName("setSubStringClickableOn")
fun TextView.setSubStringClickable(
    destTextView: TextView,
    subString: String,
    linkColor: Int,
    isBold: Boolean = false,
    clickCallback: () -> Unit,
) = setSubStringClickable(this, destTextView, subString, linkColor, isBold, null, null, clickCallback)

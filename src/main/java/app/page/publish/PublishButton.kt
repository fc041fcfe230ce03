/*
 * A frame layout that wraps a full-size publish icon. It handles touches as usual, and also calls
 * a registered callback whenever a touch sequence is cancelled.
 */
package app.page.publish

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrarex.android.community.supreme.R

class PublishButton(context: Context) : FrameLayout(context) {
    private val icon: ImageView

    init {
        icon = ImageView(context).apply {
            setImageResource(R.drawable.ic_group_publish)
        }
        addView(icon, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private var touchCancelListener: (() -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_CANCEL fires the callback; every event still goes to the superclass, so
        // children receive it and the return value is unchanged.
        when (ev.action) {
            MotionEvent.ACTION_CANCEL -> {
                touchCancelListener?.invoke()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Keeps a single listener, replacing any earlier one.
     */
    fun setResetGuideAnimListener(listener: () -> Unit) {
        touchCancelListener = listener
    }
}

/*
 * Shows an add-subscription badge on a white rounded background, with an add icon when not
 * subscribed and a text label when subscribed. subscribe and unsubscribe switch which child is
 * visible and record the result in the public subscribed flag.
 */
package app.ui.subscribe

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lorrarex.android.community.supreme.R

import app.anim.config.Dimens

class SubscribeStatusView(context: Context) : FrameLayout(context) {
    init {
        // The background is set once here; unlike SubscribeButton, it does not change with the
        // subscribed state.
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = Dimens.cornerRadius
        }
    }

    private lateinit var subscribeImg: ImageView
    private lateinit var subscribeText: TextView
    @JvmField var subscribed = false

    init {
        subscribeImg = ImageView(context).apply {
            setImageResource(R.drawable.ic_subscribe_add)
        }
        addView(subscribeImg, LayoutParams(Dimens.addIconWidth, Dimens.addIconHeight).apply {
            gravity = Gravity.CENTER
        })

        subscribeText = TextView(context).apply {
            setTextColor(Color.BLACK)
            text = "已添加"
            textSize = 14f
        }
        addView(subscribeText, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })
    }

    /**
     * Changes only the visibility of the two children; the public callers keep the subscribed
     * flag.
     */
    private fun setSubscribed(isSubscribed: Boolean) {
        if (isSubscribed) {
            subscribeImg.visibility = View.GONE
            subscribeText.visibility = View.VISIBLE
        } else {
            subscribeImg.visibility = View.VISIBLE
            subscribeText.visibility = View.GONE
        }
    }

    fun unsubscribe() {
        setSubscribed(false)
        subscribed = false
    }

    fun subscribe() {
        setSubscribed(true)
        subscribed = true
    }
}

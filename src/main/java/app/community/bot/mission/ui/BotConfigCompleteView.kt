/*
 * Builds the screen shown when bot configuration finishes. It stacks a centered icon, a bold
 * title, a hint line and an action button vertically, then pins a strip to the bottom that holds a
 * checkbox and a hint with a trailing icon. All views are created and attached in the constructor,
 * so they exist before either listener setter is called. Callers wire behaviour afterwards through
 * the two setters and read the choice through bottomCheckBox, which this view itself toggles on
 * each click.
 */
package app.community.bot.mission.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.subscribe.SubscribeButton
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class BotConfigCompleteView(context: Context) : LinearLayout(context) {
    private lateinit var iconView: ImageView

    private lateinit var titleView: TextView

    private lateinit var hintView: TextView

    private lateinit var endSubscribeButton: SubscribeButton

    private lateinit var bottomContainer: FrameLayout

    private lateinit var hintContainer: LinearLayout

    /**
     * Exposed read-only so the owner can read checked at the moment its button is pressed; only
     * this view assigns it.
     */
    lateinit var bottomCheckBox: BottomCheckBox
        private set

    private lateinit var bottomHint: TextView

    init {
        orientation = VERTICAL
        iconView = ImageView(context).apply {
            setImageResource(R.drawable.icon_mission_finish)
            // Inside ImageView.apply, addView resolves to this LinearLayout because ImageView has
            // none, so the icon becomes the first child.
            addView(this, LayoutParams(Dimens.iconWidth, Dimens.iconHeight).also {
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.topMargin = Dimens.iconTopMargin
            })
        }
        titleView = TextView(context).apply {
            text = "识区 Bot 配置完成"
            textSize = 16f
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            addView(this, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.topMargin = Dimens.titleTopMargin
            })
        }
        hintView = TextView(context).apply {
            text = "快开始体验你的识区吧"
            textSize = 14f
            gravity = Gravity.CENTER_HORIZONTAL
            addView(this, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.topMargin = Dimens.hintTopMargin
            })
        }
        endSubscribeButton = SubscribeButton(context).apply {
            setText("立即体验")
            toDefault()
            // The label names this LinearLayout as the parent explicitly, so the call cannot bind
            // to an addView on the button itself.
            this@BotConfigCompleteView.addView(this, LayoutParams(Dimens.endButtonWidth, Dimens.endButtonHeight).also {
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.topMargin = Dimens.endButtonTopMargin
            })
        }
        bottomContainer = FrameLayout(context).apply {
            // The label is needed because FrameLayout has its own addView. MATCH_PARENT stretches
            // the frame over the height left under the button, so the bottom gravity below pins
            // the hint strip to this view's bottom edge rather than just under the button.
            this@BotConfigCompleteView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        hintContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            bottomContainer.addView(this, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            ).also {
                it.bottomMargin = Dimens.hintContainerBottomMargin
            })
        }
        bottomCheckBox = BottomCheckBox(context).apply {
            // The listener keeps this view and reads bottomCheckBox only at click time, by which
            // point the lateinit field has been assigned.
            setOnClickListener(BottomCheckBoxClickListener(this@BotConfigCompleteView))
            hintContainer.addView(this, LinearLayout.LayoutParams(
                Dimens.bottomCheckBoxSize, Dimens.bottomCheckBoxSize
            ).also {
                it.gravity = Gravity.CENTER_VERTICAL
            })
            // Runs after the box is built and flips it from unchecked to checked, so the screen
            // opens with the option selected.
            toggle()
        }
        bottomHint = TextView(context).apply {
            textSize = 14f
            // The trailing space keeps the text apart from the drawable set on the right on the
            // next line.
            text = "立即发布历史内容 "
            setTextColor(Dimens.hintTextColor)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hint, 0)
            hintContainer.addView(
                this,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).also {
                    it.gravity = Gravity.CENTER_VERTICAL
                }
            )
        }
    }

    /**
     * Attached to bottomHint as a touch listener so that only presses on its right drawable reach
     * the listener, not presses on the whole text.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setIconClickListener(listener: () -> Unit) {
        bottomHint.setOnTouchListener(HintTouchListener(listener))
    }

    fun setOnButtonClickListener(listener: (View) -> Unit) {
        // Wraps the Kotlin lambda so it can be passed where a View.OnClickListener is expected.
        endSubscribeButton.setOnClickListener(Function1ClickListener(listener))
    }

    // Calls the listener when a touch is released over the drawable on the right side of the text.
    class HintTouchListener(private val listener: () -> Unit) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Throws ClassCastException if the listener is attached to anything other than a
            // TextView.
            v as TextView
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            // This is the screen x where the right drawable area starts, because totalPaddingRight
            // covers the drawable plus padding. For example, with the left edge at 100, width 300
            // and totalPaddingRight 40, start is 360, so a release at rawX 370 counts. rawX is
            // also a screen coordinate, so both sides are compared in the same space.
            val start = location[0] + v.width - v.totalPaddingRight
            val clicked = event.rawX >= start
            if (event.action == MotionEvent.ACTION_UP && clicked) {
                listener()
            }
            // Consuming every event, ACTION_DOWN included, keeps the later ACTION_UP coming to
            // this listener; it also means the TextView never handles these touches itself.
            return true
        }
    }
}

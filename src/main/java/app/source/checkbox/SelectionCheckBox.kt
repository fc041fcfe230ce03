/*
 * Shows a square selection checkbox in one of four states. It draws a rounded coloured background,
 * an add or ok icon for the two settled states, and a loading animation for the two pending
 * states. The constructor stacks the three child views, and applyState switches their looks
 * afterwards. onTouchEvent moves a settled state to its pending counterpart when a press starts,
 * remembers the settled state, and puts it back if the gesture is cancelled; click delivery is
 * left to FrameLayout.
 */
package app.source.checkbox

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.loading.LottieLoadingView
import app.source.feed.SelectState
import app.util2.StringLogUtils
import com.lorrarex.android.community.supreme.R

class SelectionCheckBox(context: Context, state: SelectState): FrameLayout(context) {

    lateinit var iconBg: TextView
    lateinit var innerIcon: ImageView
    lateinit var innerLoading: LottieLoadingView
    val iconLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.CENTER
    }
    /**
     * Current state, set in init and on each applyState call, and read by onTouchEvent to choose
     * the pending state.
     */
    var mState: SelectState = SelectState.UNSELECTED
    /**
     * Settled state from before the current press, restored if the gesture is cancelled.
     */
    private var stateBeforePress: SelectState? = null
    /**
     * Children are added background first, then icon, then loader, so later views draw on top; the
     * loader starts GONE, while applyState later hides it with INVISIBLE.
     */
    init {
        this.mState = state
        iconBg = TextView(context).apply {
            background = createBackground(state)
        }
        addView(iconBg, LayoutParams(Dimens.checkBoxSize, Dimens.checkBoxSize).apply {
            gravity = Gravity.CENTER
        })
        innerIcon = ImageView(context).apply {
            setImageResource(getIconRes(this@SelectionCheckBox.mState))
        }
        addView(innerIcon, iconLayoutParams)
        innerLoading = LottieLoadingView(context).apply {
            setAnimRes("buttonWhiteLoading.json")
        }.apply {
            visibility = View.GONE
        }
        addView(innerLoading, LayoutParams(Dimens.imageMargin, Dimens.imageMargin).apply {
            gravity = Gravity.CENTER
        })
    }

    /**
     * Settled states stop and hide the loader and show the matching icon; pending states hide the
     * icon and start the loader. A new background drawable is built on every call.
     */
    fun applyState(state: SelectState) {
        this.mState = state
        when(this.mState) {
            SelectState.UNSELECTED -> {
                iconBg.background = createBackground(SelectState.UNSELECTED)
                innerLoading.visibility = View.INVISIBLE
                innerLoading.stopLoading()
                innerIcon.visibility = View.VISIBLE
                innerIcon.setImageResource(getIconRes(SelectState.UNSELECTED))
            }
            SelectState.SELECTED -> {
                iconBg.background = createBackground(SelectState.SELECTED)
                innerLoading.visibility = View.INVISIBLE
                innerLoading.stopLoading()
                innerIcon.visibility = View.VISIBLE
                innerIcon.setImageResource(getIconRes(SelectState.SELECTED))
            }
            SelectState.TO_SELECTED -> {
                iconBg.background = createBackground(SelectState.TO_SELECTED)
                innerIcon.visibility = View.INVISIBLE
                innerLoading.visibility = View.VISIBLE
                innerLoading.startLoading()
            }
            SelectState.TO_UNSELECTED -> {
                iconBg.background = createBackground(SelectState.TO_UNSELECTED)
                innerIcon.visibility = View.INVISIBLE
                innerLoading.visibility = View.VISIBLE
                innerLoading.startLoading()
            }
        }
    }

    /**
     * Both pending states share one transition colour, so the background alone does not tell which
     * way a change is going.
     */
    fun createBackground(state: SelectState): Drawable {
        val color = when(state) {
            SelectState.SELECTED -> {
                Dimens.selectedColor
            }
            SelectState.UNSELECTED -> {
                Dimens.unselectedColor
            }
            SelectState.TO_SELECTED, SelectState.TO_UNSELECTED-> {
                Dimens.transitionColor
            }
        }
        return StringLogUtils.createRoundedDrawable(Color.TRANSPARENT, color, Dimens.bgRadius)
    }

    /**
     * Only UNSELECTED gets the add icon; every other state maps to the ok icon, though the pending
     * states hide the icon anyway.
     */
    fun getIconRes(state: SelectState): Int {
        return when(state) {
            SelectState.UNSELECTED -> {
                R.drawable.icon_add
            }
            else -> {
                R.drawable.icon_ok_center
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Switch to the pending state as soon as the press starts
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Cleared first so that a press on an already pending box records nothing, and a later
            // cancel leaves it unchanged.
            stateBeforePress = null
            if (this.mState == SelectState.UNSELECTED) {
                stateBeforePress = this.mState
                applyState(SelectState.TO_SELECTED)
            } else if (this.mState == SelectState.SELECTED) {
                stateBeforePress = this.mState
                applyState(SelectState.TO_UNSELECTED)
            }
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture produces no click, so restore the state from before the press.
            val previous = stateBeforePress
            stateBeforePress = null
            // Example: an UNSELECTED box is pressed, shows TO_SELECTED, and the gesture is
            // cancelled, so it returns to UNSELECTED. This only happens while still pending, so a
            // settled state applied from elsewhere in the meantime is kept.
            if (previous != null && (this.mState == SelectState.TO_SELECTED || this.mState == SelectState.TO_UNSELECTED)) {
                applyState(previous)
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            // On release the box stays pending; moving it to a settled state is left to whoever
            // handles the click.
            stateBeforePress = null
        }
        // FrameLayout's handling turns the press and release into the click that reaches the
        // listener set through setOnClickListener.
        return super.onTouchEvent(event)
    }
}

/*
 * Builds the chooser's bottom bar, with an original-image toggle on the left and a rounded finish
 * button on the right. The toggle flips the shared MediaConfig.autoLoad flag and then redraws its
 * icon from that flag. The finish button hands its clicks to FinishClickListener and gets its
 * text, padding and background from setupFinishButton.
 */
package app.album.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.media.config.MediaConfig
import app.util.LayoutUpdater
import com.lorrarex.android.community.supreme.R

class ChooserActionBar(context: Context) : FrameLayout(context) {

    lateinit var originContent: OriginToggle
    lateinit var finishBtn: TextView

    init {
        originContent = OriginToggle(context)
        LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.actionBarSpacing
            addView(originContent, this)
        }

        finishBtn = TextView(context).apply {
            textSize = 14f
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.WHITE)
            setOnClickListener(FinishClickListener(this))
        }
        LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Dimens.finishButtonHeight
        ).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            rightMargin = Dimens.actionBarSpacing
            addView(finishBtn, this)
        }

        // This runs after the listener is set, so the settings made here, including isClickable,
        // are the ones in force.
        setupFinishButton()
    }

    fun setupFinishButton() {
        finishBtn.let {
            it.text = "完成"
            // setOnClickListener during construction made the view clickable, and this turns it
            // back off. Touches won't reach the listener until isClickable is set true again.
            it.isClickable = false
            it.setPadding(Dimens.finishButtonPadding, 0, Dimens.finishButtonPadding, 0)
            val defaultBgColor = Dimens.finishButtonColor
            // Each call builds a new GradientDrawable filled with finishButtonColor and rounded by
            // finishButtonRadius.
            it.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(defaultBgColor)
                cornerRadius = Dimens.finishButtonRadius
            }
        }
    }

    class OriginToggle(context: Context) : LinearLayout(context) {

        lateinit var selectIcon: ImageView
        lateinit var hintText: TextView

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val p = Dimens.toggleTouchPadding
            // parent is null while the constructor runs, so the lookup is posted. A parent that is
            // not a View is skipped; otherwise LayoutUpdater is queued on it with this view and p
            // on all four sides.
            post { parent.let { view ->
                if (view is View) {
                    view.post(LayoutUpdater(
                        this,
                        leftPadding = p,
                        topPadding = p,
                        rightPadding = p,
                        bottomPadding = p,
                        parent = view
                    ))
                }
            } }

            selectIcon = ImageView(context).apply {
                setImageResource(R.drawable.supreme_media_chooser_un_select)
            }
            LayoutParams(
                Dimens.actionBarSpacing, Dimens.actionBarSpacing
            ).apply {
                addView(selectIcon, this)
            }

            hintText = TextView(context).apply {
                text = "原图"
                textSize = 14f
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER_VERTICAL
                includeFontPadding = false
            }
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = Dimens.hintTextMargin
                addView(hintText, this)
            }

            // Sets the first icon from the current flag value.
            refreshSelectIcon()

            setOnClickListener {
                // The flag lives in MediaConfig rather than in this view, so the toggled value
                // outlives the view and is shared with other code that reads it.
                MediaConfig.autoLoad = !MediaConfig.autoLoad
                refreshSelectIcon()
            }
        }

        fun refreshSelectIcon() {
            if (MediaConfig.autoLoad) {
                selectIcon.setImageResource(R.drawable.supreme_media_chooser_select)
            } else {
                selectIcon.setImageResource(R.drawable.supreme_media_chooser_un_select)
            }
        }
    }

}

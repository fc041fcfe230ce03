/*
 * Builds, entirely in code, an empty-state panel for the invite card: a vertical column centered
 * in a FrameLayout, holding an error icon, a hint text and a tappable text button. Tapping the
 * button reports a retry to the supplied InviteCardView.Callback2. The view keeps no other state.
 */
package app.group.invite.card.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class EmptyInviteView(context: Context, val callback: InviteCardView.Callback2) :
    FrameLayout(context) {

    /**
     * All four lateinit fields are assigned in init, so each one is set by the time the
     * constructor returns.
     */
    lateinit var errorView: ImageView
    lateinit var hintText: TextView
    lateinit var checkGeneratedCodeText: TextView

    lateinit var container: LinearLayout

    init {
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        // WRAP_CONTENT plus CENTER gravity keeps the whole column in the middle of the frame,
        // whatever size the frame is given.
        addView(container, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })

        errorView = ImageView(context).apply {
            setImageResource(R.drawable.unknown_error)
        }

        container.addView(errorView, LinearLayout.LayoutParams(Dimens.emptyIconSize, Dimens.emptyIconSize).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })


        hintText = TextView(context).apply {
            textSize = 14f
            text = context.getString(R.string.empty_generated_code)
            setTextColor(Dimens.hintTextColor)
        }

        container.addView(hintText, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.hintTopMargin
        })

        // This is a plain TextView made to look like a button by its background drawable and the
        // padding from Dimens.
        checkGeneratedCodeText = TextView(context).apply {
            text = context.getString(R.string.check_generated_code)
            setBackgroundResource(R.drawable.bg_check_generated_code)
            setTextColor(Color.BLACK)
            setPadding(
                Dimens.buttonPaddingHorizontal,
                Dimens.buttonPaddingVertical,
                Dimens.buttonPaddingHorizontal,
                Dimens.buttonPaddingVertical
            )

            // Each click only calls onRetryRequested, so the callback's owner performs the actual
            // retry.
            setOnClickListener {
                callback.onRetryRequested()
            }
        }


        container.addView(checkGeneratedCodeText, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.checkButtonTopMargin
        })
    }
}

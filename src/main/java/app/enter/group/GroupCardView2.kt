/*
 * Extends the group card item view with a card background and an entry button pinned to the
 * top-right corner. The button is a rounded RoundRectLayout whose only child fills it: a
 * RoundedLabel with white text on the subscribe button background.
 */
package app.enter.group

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import app.anim.config.Dimens
import app.ui.button.RoundedLabel
import com.android.community.supreme.common.widget.RoundRectLayout
import com.lorrarex.android.community.supreme.R
import group.card.view.GroupCardItemView

class GroupCardView2(context: Context) : GroupCardItemView(context) {

    /**
     * It is assigned in init, so it is set by the end of construction despite being lateinit.
     */
    lateinit var enterGroupButton: RoundRectLayout

    init {
        background =
            ResourcesCompat.getDrawable(context.resources, R.drawable.no_more_group_card_bg, null)

        enterGroupButton = RoundRectLayout(context).apply {
            setRoundMode(15)
            cornerRadius = Dimens.cornerRadius.toInt()
            addView(RoundedLabel(context).apply {
                background = ResourcesCompat.getDrawable(
                    context.resources, R.drawable.subscribe_btn_default_bg, null
                )
                text = "进入"
                setTextColor(Color.WHITE)
                textSize = 14f
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        // The button is blockWidth wide and Dimens.margin tall, and it is inset from the top and
        // right by that same margin.
        addView(enterGroupButton, FrameLayout.LayoutParams(Dimens.blockWidth, Dimens.margin).apply {
            gravity = Gravity.RIGHT
            topMargin = Dimens.margin
            rightMargin = Dimens.margin
        })
    }

}

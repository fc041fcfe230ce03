/*
 * Row pairing a GroupCardView2 with a join button on its right, and exposing a click hook for
 * each. The card takes weight 1, so the fixed-size button keeps its space.
 */
package app.group.card.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import app.group.view.JoinButton

@SuppressLint("ViewConstructor")
class GroupJoinView(context: Context) : LinearLayout(context) {
    val groupCard = GroupCardView2(context)
    lateinit var joinButton: JoinButton

    init {
        orientation = HORIZONTAL

        val cardHeight = Dimens.rowHeight
        addView(groupCard, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cardHeight).apply {
            weight = 1f
        })

        joinButton = JoinButton(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.joinBackgroundColor)
                // The corner radius uses Dimens.smallSize, the same value as the card title's
                // height.
                cornerRadius = Dimens.smallSize.toFloat()
            }
        }

        addView(
            joinButton, LayoutParams(
                Dimens.joinWidth, Dimens.joinHeight
            ).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }
        )
    }

    /**
     * Goes through setNoDoubleClickListener and passes the card itself, so a click anywhere on the
     * card, not only the icon, triggers it.
     */
    fun setGroupIconClickListener(l: (View) -> Unit) {
        groupCard.setNoDoubleClickListener {
            l(groupCard)
        }
    }

    /**
     * Plain click listener, without the double-click filtering used for the card.
     */
    fun setOnClickJoinGroupListener(l: (View) -> Unit) {
        joinButton.setOnClickListener(l)
    }

}

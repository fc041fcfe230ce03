/*
 * Extends the source row with a weighted text column and a hidden subscribe button. The parent
 * constructor runs first, so on screen the children follow the avatar frame in this order: avatar
 * frame, info column, button.
 */
package app.data.idset

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.ui.subscribe.SubscribeButton

class SubscribeItemView(context: Context) : SourceItemView(context) {

    lateinit var subscribeListItemInfo: SubscribeListItemInfo
    lateinit var subscribeBtn: SubscribeButton

    init {
        subscribeListItemInfo = SubscribeListItemInfo(context)
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            addView(
                subscribeListItemInfo,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }.also {
            // Zero width with weight 1 makes the column take all the width left after the avatar
            // frame and the button. The margins separate it from both.
            addView(
                it, LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    weight = 1f
                    leftMargin = Dimens.leftMargin
                    rightMargin = Dimens.horizontalPadding
                }
            )
        }
        // The button starts hidden. Both background colors get the same value, so switching
        // between subscribed and default does not change its background.
        subscribeBtn = SubscribeButton(getContext()).apply {
            visibility = View.GONE
            val color = Dimens.subscribeBgColor
            subscribedBgColor = color
            defaultBgColor = color

        }
        addView(
            subscribeBtn,
            LinearLayout.LayoutParams(
                Dimens.subscribeBtnWidth,
                Dimens.subscribeBtnHeight
            ).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
            })
    }
}

/*
 * Builds the text block of a subscription row: a bold single-line name above a horizontal strip.
 * The strip holds update info, a small divider and a platform label. Every text view keeps one
 * line and ellipsizes at the end, so long values are cut off instead of wrapping. The views are
 * public so a binder can fill them, and the divider starts hidden.
 */
package app.data.idset

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.widget.RoundRectLayout

class SubscribeListItemInfo(context: Context) : LinearLayout(context) {

    lateinit var name: TextView
    lateinit var platformUpdateContainer: LinearLayout
    lateinit var platform: TextView
    lateinit var updateInfo: TextView
    lateinit var divider: View

    init {
        setOrientation(VERTICAL)
        name = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 14f
            setTextColor(Color.BLACK)
            typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
        }
        addView(name, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        platformUpdateContainer = LinearLayout(context).apply {
            // The strip lays out right to left. Children added as updateInfo, divider, platform
            // therefore appear on screen, from left to right, as platform, divider, updateInfo.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        addView(
            platformUpdateContainer,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )

        updateInfo = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 12f
            setTextColor(Dimens.secondaryTextColor)
        }
        platformUpdateContainer.addView(
            updateInfo,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // A smallSize-by-smallSize square filled with the secondary text color, with corner radius
        // smallSize, serves as the separator between the two labels.
        divider = RoundRectLayout(context).apply {
            setBackgroundColor(Dimens.secondaryTextColor)
            visibility = View.GONE
            cornerRadius = Dimens.smallSize
            setRoundMode(15)
        }.also { divider ->
            platformUpdateContainer.addView(divider, LinearLayout.LayoutParams(
                Dimens.smallSize, Dimens.smallSize
            ).apply {
                setMarginStart(Dimens.dividerMargin)
                // marginStart here is the start margin just set on these params, so the divider
                // gets equal space on both sides.
                setMarginEnd(marginStart)
                gravity = Gravity.CENTER_VERTICAL
            })
        }

        // Added last, so with right-to-left direction the platform label ends up leftmost in the
        // strip.
        platform = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 12f
            setTextColor(Dimens.secondaryTextColor)
        }.also { platformView ->
            platformUpdateContainer.addView(platformView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        }
    }
}

/*
 * A horizontal action bar built in init from four children in a fixed order: the comment icon, the
 * comment count, the light icon and the light count. The two count setters share one formatting
 * rule, and they hide their label when the count is not positive. setThemeMode switches the text
 * colours, background and icons between the dark and light modes. It leaves the light icon alone
 * while isLightButtonLocked is set, so any light icon a caller has set stays in place across theme
 * changes.
 */
package app.detail.comment.presenter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class InteractionBar(context: Context): LinearLayout(context) {

    /**
     * These lateinit views are all assigned in init, so the setters below can use them as soon as
     * construction finishes.
     */
    lateinit var commentButton: ImageView
    lateinit var commentCountLabel: TextView

    lateinit var lightButton: ImageView
    lateinit var lightCountLabel: TextView

    var isDarkThemeMode = false
    /**
     * While this is true, setThemeMode never changes lightButton's image, in either mode.
     */
    var isLightButtonLocked = false

    init {
        orientation = HORIZONTAL

        val padding = Dimens.paddingVertical

        ImageView(context).apply {
            setImageResource(R.drawable.btn_comment_light)
            // Inside apply, paddingLeft and paddingRight are the image's own values, so only the
            // top and bottom padding change.
            setPadding(paddingLeft, padding, paddingRight, padding)
            commentButton = this
            // ImageView has no addView, so this call adds the view to the bar, using
            // LinearLayout.LayoutParams.
            addView(this, LayoutParams(Dimens.iconSize, Dimens.rowHeight).apply { gravity = Gravity.CENTER_VERTICAL })
        }

        TextView(context).apply {
            textSize = 14f
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            commentCountLabel = this
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { leftMargin = Dimens.labelMargin; gravity = Gravity.CENTER_VERTICAL })
        }

        ImageView(context).apply {
            setImageResource(R.drawable.ic_light_disable)
            setPadding(paddingLeft, padding, paddingRight, padding)
            lightButton = this
            addView(this, LayoutParams(Dimens.iconSize, Dimens.rowHeight).apply { leftMargin = Dimens.lightIconMargin })
        }

        TextView(context).apply {
            textSize = 14f
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            lightCountLabel = this
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { leftMargin = Dimens.labelMargin })
        }
    }

    /**
     * The label is hidden at zero or below, but its text is still set, for example to "0". Counts
     * of 10000 or more are divided and shown with one decimal place plus a unit suffix. For
     * example, 12345 becomes 1.2345, shown as "1.2万"; 150000000 becomes "1.5亿"; 9999 stays "9999".
     */
    fun setCommentCount(commentCount: Long) {
        commentCountLabel.visibility = if (commentCount > 0) View.VISIBLE else View.GONE
        val tmp = when {
            commentCount >= 100000000 -> {
                String.format("%.1f", (commentCount.toDouble().div(100000000))) + "亿"
            }
            commentCount >= 10000 -> {
                String.format("%.1f", (commentCount.toDouble().div(10000))) + "万"
            }
            else -> {
                commentCount.toString()
            }
        }
        commentCountLabel.text = tmp
    }

    /**
     * This uses the same rule as setCommentCount, but for an Int. Because an Int can pass
     * 100000000, the 亿 branch can be reached, for example 250000000 becomes "2.5亿".
     */
    fun setLightCount(lightCount: Int) {
        lightCountLabel.visibility = if (lightCount > 0) View.VISIBLE else View.GONE
        val strCount = when {
            lightCount >= 100000000 -> {
                String.format("%.1f", (lightCount.toDouble().div(100000000))) + "亿"
            }
            lightCount >= 10000 -> {
                String.format("%.1f", (lightCount.toDouble().div(10000))) + "万"
            }
            else -> {
                lightCount.toString()
            }
        }
        lightCountLabel.text = strCount
    }

    /**
     * isDarkThemeMode keeps the last mode applied. Only the dark mode clears the background to
     * transparent, while the light mode paints it white.
     */
    fun setThemeMode(darkMode: Boolean) {
        isDarkThemeMode = darkMode
        if (darkMode) {
            commentCountLabel.setTextColor(Color.WHITE)
            lightCountLabel.setTextColor(Color.WHITE)
            setBackgroundColor(Color.TRANSPARENT)

            commentButton.setImageResource(R.drawable.btn_comment_dark)
            if (!isLightButtonLocked) {
                lightButton.setImageResource(R.drawable.ic_light_disable_dark)
            }

        } else {
            commentCountLabel.setTextColor(Color.BLACK)
            lightCountLabel.setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)

            commentButton.setImageResource(R.drawable.btn_comment_light)
            if (!isLightButtonLocked) {
                lightButton.setImageResource(R.drawable.ic_light_disable)
            }
        }
    }
}

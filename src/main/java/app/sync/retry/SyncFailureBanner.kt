/*
 * Lays out a horizontal banner that reports a failed sync of an idea to comments. It holds an
 * icon, a bold message, and a trailing action row with a retry text and a close icon. The action
 * row fills the remaining width and runs right to left, so its first child sits at the far end.
 * Callers attach click handlers through the two setter methods, which reach the buttons created in
 * init.
 */
package app.sync.retry

import android.content.Context
import android.graphics.Color
import android.util.LayoutDirection
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class SyncFailureBanner(context: Context) : LinearLayout(context) {
    /**
     * Assigned in init, so the setters below can be called as soon as construction finishes.
     */
    lateinit var closeBtn: ImageView
    lateinit var syncAgainBtn: TextView

    init {
        background = AppCompatResources.getDrawable(context, R.drawable.sync_light_fail_bg)
        orientation = HORIZONTAL
        setPadding(Dimens.paddingStart, Dimens.paddingVertical, Dimens.paddingEnd, Dimens.paddingVertical)

        val infoIcon = ImageView(context).apply { setImageResource(R.drawable.ic_blue_notifcation) }
        addView(infoIcon, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply { gravity = Gravity.CENTER_VERTICAL })

        addView(TextView(context).apply {
            // Fake bold makes the paint draw the text heavier without a bold typeface.
            paint.isFakeBoldText = true
            setTextColor(Color.BLACK)
            textSize = 14f
            text = "想法同步到评论失败"
        }, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.textStartMargin
        })

        // Right-to-left row: the close button ends up at the far end, the retry text before it
        val actionLayout = LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutDirection = LayoutDirection.RTL
        }
        addView(actionLayout, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            // Weight 1 lets this row take whatever width the icon and message leave over.
            weight = 1f
            gravity = Gravity.CENTER_VERTICAL
        })

        closeBtn = ImageView(context).apply {
            setImageResource(R.drawable.ic_close)
        }
        actionLayout.addView(closeBtn, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply { gravity = Gravity.CENTER_VERTICAL })
        syncAgainBtn = TextView(context).apply {
            textSize = 14f
            setTextColor(Dimens.syncAgainColor)
            text = "再次同步"
        }
        actionLayout.addView(syncAgainBtn, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            // In this right-to-left row the close icon sits on the right, so a right margin keeps
            // the retry text apart from it, reusing the vertical padding value.
            rightMargin = Dimens.paddingVertical
        })
    }

    fun setOnClickCloseListener(l: (View)->Unit) {
        closeBtn.setOnClickListener(l)
    }

    fun setOnClickSyncAgainListener(l: (View)->Unit) {
        syncAgainBtn.setOnClickListener(l)
    }
}

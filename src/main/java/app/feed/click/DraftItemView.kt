/*
 * Builds a one-line draft row from a highlighted hint label, a delete icon and an edit icon. Each
 * of these hands the shared ActionListener to its own click listener. The delete icon opens a
 * confirmation dialog, and the edit icon checks the draft's group first. A tap anywhere else on
 * the row calls onStart directly.
 */
package app.feed.click

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.HighlightUtils
import app.feed.callback2.ActionListener
import app.feed.recommend.mode.PublishItem
import com.lorrarex.android.community.supreme.R

class DraftItemView(context: Context, callBack: ActionListener) : LinearLayout(context) {
    lateinit var hint : TextView
        private set

    lateinit var editIcon : ImageView
        private set

    /**
     * Read by DraftEditClickListener on each click; until it is assigned from outside, edit-icon
     * taps do nothing.
     */
    @JvmField
    var draft : PublishItem? = null

    init {
        hint = TextView(context).apply {
            text = HighlightUtils.highlight("[草稿]", "[草稿]", Dimens.draftHighlightColor, Dimens.draftTextColor)
            maxLines = 1
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            textSize = 14f
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Dimens.draftTextColor)
        }
        // Zero width with weight 1 lets the label take whatever space the two fixed-size icons
        // leave, ellipsizing at the end.
        addView(hint, LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
            leftMargin = Dimens.iconMargin
        })

        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_delete_light)
            setOnClickListener(DraftDeleteClickListener(this@DraftItemView, callBack))
        }, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.iconMargin
            rightMargin = Dimens.iconMargin
        })

        editIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_light_edit)
            setOnClickListener(DraftEditClickListener(this@DraftItemView, callBack))
        }
        addView(editIcon, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            rightMargin = Dimens.iconMargin
        })

        setOnClickListener(DraftItemClickListener(callBack))
    }


    /**
     * Unlike the edit icon, this calls onStart without checking draft or canPost.
     */
    private class DraftItemClickListener(private val callBack: ActionListener) : OnClickListener {
        override fun onClick(v: View?) {
            callBack.onStart()
        }
    }
}

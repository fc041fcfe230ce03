/*
 * Builds the album top bar: a close icon at the left, a bold centred title, and a small arrow
 * placed on the title's right edge. The close icon's click goes to CloseClickListener, while title
 * and arrow taps go to handlers that are given this bar.
 */
package app.album.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class BucketTopBar(context: Context) : RelativeLayout(context) {

    /**
     * Receives the arrow beside the title, not the left close icon, which is kept in no field.
     */
    lateinit var closeBtn: ImageView
    lateinit var bucketTitle: TextView

    var bucketTitleClickListener: (() -> Unit)? = null

    init {

        ImageView(context).apply {
            setImageResource(R.drawable.supreme_media_chooser_close)
            setOnClickListener(CloseClickListener(this))

        }.also {
            val iconSize = Dimens.closeIconSize
            LayoutParams(
                iconSize, iconSize
            ).apply {
                marginStart = Dimens.topBarSpacing
                addRule(CENTER_VERTICAL)
                addView(it, this)
            }
        }

        TextView(context).apply {
            // A generated id is needed so the arrow can be aligned to the title, and the title
            // must be added first.
            id = generateViewId()
            text = "手机相册"
            paint.isFakeBoldText = true
            setTextColor(Dimens.titleTextColor)
            textSize = 16.0f
            setOnClickListener(BucketHeaderClickHandler(this@BucketTopBar))
        }.also {
            bucketTitle = it
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.addRule(CENTER_IN_PARENT)
                addView(bucketTitle, this)
            }
        }

        // arrow placed at the right edge of the title
        ImageView(context).apply {
            setImageResource(R.drawable.supreme_media_chooser_bucket_show)
            setOnClickListener(BucketTitleClickHandler(this@BucketTopBar))
        }.also {
            closeBtn = it
            val arrowSize = Dimens.topBarSpacing
            LayoutParams(
                arrowSize, arrowSize
            ).apply {
                // The negative margin pushes the arrow arrowOffset pixels past the title's right
                // edge.
                rightMargin = -Dimens.arrowOffset
                addRule(CENTER_VERTICAL)
                addRule(ALIGN_RIGHT, bucketTitle.id)
                addView(it, this)
            }
        }
    }

    /**
     * Only changes the text. The arrow follows because it is aligned to the title.
     */
    fun setBucketTitle(bucketName: String) {
        bucketTitle.text = bucketName
    }

}

/*
 * Builds a vertical empty-state layout: an image loaded from a drawable resource turned into a URI
 * string, above a fixed message. Both children are centred horizontally, and the two public fields
 * let callers change the image or the text later.
 */
package app.ui.source.rule

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image
import com.lorrarex.android.community.supreme.R
import app.cache.image.ResourceUris
import app.anim.config.Dimens

class EmptyRuleView(context: Context) : LinearLayout(context) {
    val emptyImage: AsyncImageView
    val emptyMessage: TextView

    init {
        orientation = VERTICAL
        emptyImage = AsyncImageView(context).also {
            it.setImage(Image(
                ResourceUris.resourceUri(R.drawable.empty_page_error).toString(),
                0,
            ))
            // The image is square, using the same Dimens size for both width and height.
            val imageSize = Dimens.emptyImageSize
            addView(it, LayoutParams(imageSize, imageSize).also { params ->
                params.gravity = Gravity.CENTER_HORIZONTAL
            })
        }
        emptyMessage = TextView(context).also {
            it.text = "暂无自定义规则，如需添加，请使用电脑访问 admin.example"
            it.textSize = 12F
            it.setTextColor(Dimens.emptyTextColor)
            it.gravity = Gravity.CENTER

            // A fixed width rather than WRAP_CONTENT makes the long message wrap onto several
            // lines, each centred by the TextView's gravity.
            val messageWidth = Dimens.emptyMessageWidth
            addView(it, LayoutParams(messageWidth, WRAP_CONTENT).also { params ->
                params.gravity = Gravity.CENTER_HORIZONTAL
            })
        }
    }
}

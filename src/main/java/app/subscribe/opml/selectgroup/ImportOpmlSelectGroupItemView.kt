/*
 * Builds one row of the group picker in code: a rounded cover image and a bold, end-ellipsized
 * name laid out side by side and centered vertically, over a white rounded-rectangle background.
 * Its two view fields are public so the adapter can fill them on each bind.
 */
package app.subscribe.opml.selectgroup

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.util2.StringLogUtils
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

internal class ImportOpmlSelectGroupItemView internal constructor(
    context: Context
) : LinearLayout(context) {
    @JvmField
    var groupCover: AsyncImageView
    @JvmField
    var groupName: TextView

    init {
        groupCover = AsyncImageView(context)
        // The cover is drawn with rounded corners and shows the placeholder drawable until its
        // image loads.
        groupCover.setImageRadius(Dimens.getCoverRadius().toFloat())
        groupCover.setPlaceHolderImage(R.drawable.ic_placeholder)

        // No orientation is set, so LinearLayout's default horizontal order puts the cover left of
        // the name.
        addView(
            groupCover, LayoutParams(Dimens.getCoverWidth(), Dimens.getCoverHeight()).also { params ->
                params.leftMargin = Dimens.getCoverMarginLeft()
                params.gravity = Gravity.CENTER_VERTICAL
            }
        )

        groupName = TextView(context).also { textView ->
            StringLogUtils.styleTextView(textView, Color.BLACK, 14f, Typeface.BOLD)
            textView.ellipsize = TextUtils.TruncateAt.END
            // Fake bold is set on the paint as well as the bold typeface passed above.
            textView.paint.isFakeBoldText = true
        }

        addView(
            groupName, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { params ->
                params.leftMargin = Dimens.getNameMargin()
                params.gravity = Gravity.CENTER_VERTICAL
            }
        )

        // The name margin also serves as the corner radius of the row background.
        val radius = Dimens.getNameMargin().toFloat()
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Opaque white, written as an ARGB long and narrowed to Int.
            setColor(0xffffffff.toInt())
            cornerRadius = radius
        }
    }
}

/*
 * Builds a white rounded card that stacks a large title line, an input icon and a content line
 * picked at random from ShareTips.tips. The title and the content TextViews each sit inside their
 * own FrameLayout. Those wrappers are exposed as fadeTitleWrapper and fadeContentWrapper, so an
 * outer layout can make the whole row clickable rather than only the text.
 */
package app.publish.link.fade

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.comment.publish.log.ShareTips
import com.lorrarex.android.community.supreme.R

class FadeInputPanel(context: Context) : LinearLayout(context) {

    private lateinit var fadeInputTitle: TextView
    lateinit var fadeInputContent: TextView

    init {
        val radius = Dimens.panelCornerRadius
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = radius
        }
        val padding = Dimens.panelPadding
        setPadding(padding, padding, padding, padding)
        orientation = VERTICAL

        fadeInputTitle = TextView(context).apply {
            setTextColor(Dimens.primaryTextColor)
            textSize = 22f
            text = "请输入标题"
            // A thin stroke drawn with FILL_AND_STROKE thickens the glyphs slightly without using
            // a bold typeface.
            paint.strokeWidth = 0.7f
            paint.style = Paint.Style.FILL_AND_STROKE
            // The font asset must be present, since createFromAsset throws when it cannot load the
            // file.
            typeface = Typeface.createFromAsset(context.assets, "font/light_type_face.ttf")
        }
        addView(
            // 标题第一层是普通布局 wrapContent
            FrameLayout(context).apply{
                addView(fadeInputTitle, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ))
                fadeTitleWrapper = this
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )

        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_produce_input)
        }, LayoutParams(
            Dimens.iconWidth,
            Dimens.smallDimen
        ).apply {
            // Reuses the card padding as the vertical gap between rows.
            topMargin = padding
        })

        fadeInputContent = TextView(context).apply {
            setTextColor(Dimens.primaryTextColor)
            textSize = 17f
            // A fresh random index is chosen each time a panel is built; ShareTips.tips must not
            // be empty, because random() on an empty range throws.
            text = ShareTips.tips.let { tips -> tips[tips.indices.random()] }
        }
        addView(FrameLayout(context).apply {
            addView(fadeInputContent,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
            fadeContentWrapper = this
        }, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            // Weight 1 lets the content wrapper take the height left below the title and icon
            // within the panel's height.
            weight = 1f
            topMargin = padding
        })
    }

    /**
     * These have no initializers, so declaring them after init does not overwrite the values
     * assigned inside it.
     */
    internal lateinit var fadeTitleWrapper:FrameLayout
    internal lateinit var fadeContentWrapper:FrameLayout
}

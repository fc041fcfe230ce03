/*
 * Builds one horizontal source chip: a rounded, tinted container holding the source's icon, loaded
 * from its URL with a placeholder, and the source's name. A fixed-width spacer follows outside the
 * container. Everything is set once from the Source passed to the constructor, and the view keeps
 * that source and the container.
 */
package app.ui.source.rule

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.SourceOuterClass.Source
import com.lorrarex.android.community.supreme.R

class SourceItemView(context : Context, source : Source) : LinearLayout(context) {

    val source : Source = source
    var container: LinearLayout = LinearLayout(context)

    init {
        orientation = HORIZONTAL
        container.orientation = HORIZONTAL
        val color : Int = Dimens.bgColor
        val cornerRadius : Int = Dimens.cornerRadius.toInt()
        container.background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(color)
            setCornerRadius(cornerRadius.toFloat())
        }
        val containerParams : LayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            Dimens.rowHeight
        )
        containerParams.topMargin = Dimens.verticalMargin
        // Equal margins above and below keep the gaps between stacked rows even.
        containerParams.bottomMargin = containerParams.topMargin
        addView(container, containerParams)
        //icon
        val icon : AsyncImageView = AsyncImageView(context)
        icon.setImageURI(source.icon.url)
        icon.setPlaceHolderImage(R.drawable.ic_placeholder)
        icon.setImageRadius(Dimens.iconRadius.toFloat())
        // The icon is square, with Dimens.spacing on both sides, and its left margin reuses
        // Dimens.iconRadius.
        val iconParams : LayoutParams = LayoutParams(Dimens.spacing,
                                                Dimens.spacing)
        iconParams.leftMargin = Dimens.iconRadius
        iconParams.gravity = Gravity.CENTER_VERTICAL
        container.addView(icon, iconParams)
        //textview
        val textView = TextView(context).apply {
            text = source.name
            setTextSize(14f)
        }
        textView.setTextColor(Dimens.textColor)
        val textLayoutParams: LayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // The local cornerRadius is reused as the gap between the icon and the name.
        textLayoutParams.leftMargin = cornerRadius
        textLayoutParams.rightMargin = Dimens.iconRadius
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL
        container.addView(textView, textLayoutParams)
        //space
        val space: Space = Space(context)
        // The spacer is added to this outer row, not to the container, so its gap falls after the
        // tinted background rather than inside it.
        val spaceParams: LayoutParams = LayoutParams(Dimens.spaceWidth,
            LayoutParams.MATCH_PARENT)
        addView(space, spaceParams)
    }
}

/*
 * Builds, in code, a horizontal list-row card on a rounded card background, with an avatar and a
 * small badge stacked over it inside one frame. bind first resets the avatar to a placeholder and
 * then requests the source's icon URL. The placeholder keeps a recycled row from showing a
 * previous item's image until the new one arrives. The class is open and exposes its views, so
 * subclasses can add more children after the avatar frame.
 */
package app.data.idset

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.image.request.ImageRequest2
import app.cache.image.ResourceUris
import app.community.util.bindImage
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.SourceOuterClass
import com.lorrarex.android.community.supreme.R

 open class SourceItemView(context: Context) : LinearLayout(context) {

    lateinit var avatar: AsyncImageView
    lateinit var verifyMarkView: TextView

    init {
        orientation = HORIZONTAL
        // RecyclerView.LayoutParams are used because the view is a list row; the fixed height and
        // bottom margin space the cards apart.
        setLayoutParams(RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            Dimens.itemHeight
        ).apply {
            bottomMargin = Dimens.bottomMargin
        })
        gravity = Gravity.CENTER
        setPadding(Dimens.horizontalPadding, 0, Dimens.horizontalPadding, 0)
        setBackgroundResource(R.drawable.card_bg)
        // The corner radius is set to the avatarSize value. CENTER_CROP fills the square avatar
        // without distorting the image.
        avatar = AsyncImageView(getContext()).apply {
            setImageRadius(Dimens.avatarSize.toFloat())
            scaleType = ImageView.ScaleType.CENTER_CROP

        }

        // The badge is created hidden, and bind never changes its visibility, so showing it is
        // left to code outside this class.
        verifyMarkView = TextView(context).apply {
            text = "审核中"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.verifyTextSize)
            setTextColor(Dimens.verifyTextColor)
            val bgColor = Dimens.verifyBgColor
            val radius = Dimens.verifyCornerRadius
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(bgColor)
                cornerRadius = radius.toFloat()
            }
            visibility = View.GONE
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.CENTER
                }
            gravity = Gravity.CENTER
        }



        // Wrapping the avatar and badge in one FrameLayout lets the badge overlap the avatar; the
        // frame is added with default LinearLayout params.
        FrameLayout(context).apply {
            addView(
                avatar, LayoutParams(Dimens.avatarSize, Dimens.avatarSize).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            )
            addView(
                verifyMarkView,
                FrameLayout.LayoutParams(Dimens.verifyWidth, Dimens.verifyCornerRadius.toInt()).apply {
                    // BOTTOM or CENTER_HORIZONTAL pins the badge to the lower middle of the frame,
                    // over the avatar's bottom edge.
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
            )
        }.also { addView(it) }

    }

    /**
     * bind only touches the avatar; the name, badge and other views are not set here.
     */
    fun bind(source: SourceOuterClass.Source) {

        // The placeholder is set before the request, so it shows until the new image loads.
        avatar.setImageURI(ResourceUris.resourceUri(R.drawable.ic_placeholder), null)
        source.icon.url
            ?.let {
                avatar.bindImage(ImageRequest2(it, null))
            }

    }
}

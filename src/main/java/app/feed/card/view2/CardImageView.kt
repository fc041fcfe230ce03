/*
 * Builds a cover image for feed cards and loads a post's image into it. The constructor stacks
 * full-size layers in the order they are added: the async image, a tinted mask view, and, when
 * requested, a rounded shadow view, so later layers draw over earlier ones. bindPost asks the
 * overridable getCoverUrl for a URL and falls back to a bundled empty-link drawable when that URL
 * is null or blank. setUrl loads a URL directly.
 */
package app.feed.card.view2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.cache.image.ResourceUris
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R

open class CardImageView(
        context: Context,
        needRoundRect: Boolean = false,
        needShadow: Boolean = false
) : FrameLayout(context) {

    lateinit var image: AsyncImageView

    init {
        image = AsyncImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        if (needRoundRect) {
            // The corner radius reuses the card spacing value.
            image.setImageRadius(Dimens.cardSpacing.toFloat())
        }
        image.setFailureImage(ColorDrawable(Dimens.imageFailureColor))
        addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Added after the image, so this mask always covers the whole image area.
        val placeholder = View(context)
        placeholder.setBackgroundColor(Dimens.imageMaskColor)
        addView(placeholder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        if (needShadow) {
            val shadowContainer = View(context)
            shadowContainer.background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Dimens.imageShadowColor)
                setCornerRadius(Dimens.cardSpacing.toFloat())
            }
            addView(shadowContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Subclasses override this to take the cover from another part of the post; here it is the
     * first image, or null when the list is empty.
     */
    open fun getCoverUrl(post: Feed.Post): String? = post.imageListList.getOrNull(0)?.url

    fun setUrl(url: String) {
        image.setUrl(url)
    }

    fun bindPost(post: Feed.Post) {
        val cover = getCoverUrl(post)
        if (cover.isNullOrBlank()) {
            // no cover on the post: show the empty-link drawable instead
            val url = ResourceUris.uriForResource(R.drawable.ic_empty_link).toString()
            image.setImage(Image(url, 0))
        } else {
            image.setUrl(cover)
        }
    }

}

/*
 * Binds one ImpressionMedia into a video row: the title, a rounded card, the cover with an
 * optional blurred background, the playing indicator and a divider. Impressed items show an alpha
 * overlay and the Lottie playing animation, and reported items show the divider line. Middle
 * videos, which have isMiddleVideo set but not isWikiSolbeRia, also fill a second cover view and
 * hide the bottom shade. The image views keep their last bound uri or background in their tag, so
 * a recycled holder rebound to the same picture skips the reload.
 */
package app.detail.impression

import android.view.View
import app.detail.util.OutlineProvider
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.android.standard.tools.ui.UIUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.TTGenericDraweeHierarchy
import com.facebook.drawee.view.TTSimpleDraweeView
import com.ss.android.emoji.view.EmojiTextView
import com.ss.android.smallvideo.solberia.R
import com.ss.android.ugc.detail.detail.model.ImageModel
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.util.FrescoHelper

class VideoItemViewHolder constructor(itemView: View) :
    ItemViewHolder<ImpressionMedia>(
        itemView
    ) {

    private val smallRadius =
        UIUtils.dip2Px(itemView.context, 3f)

    private val mediumRadius =
        UIUtils.dip2Px(itemView.context, 8f)

    private val largeRadius =
        UIUtils.dip2Px(itemView.context, 16f)

    private val groupView: View? =
        itemView.findViewById(R.id.view_holder_group)

    private val blurBgView: TTSimpleDraweeView? =
        itemView.findViewById(R.id.cover_view_blur_bg)

    val coverView: TTSimpleDraweeView? =
        itemView.findViewById(R.id.cover_view)

    private val alphaView: View? =
        itemView.findViewById(R.id.alpha_view)

    private val alphaMidView: View? =
        itemView.findViewById(R.id.alpha_view_mid_video)

    private val bottomAlphaView: View? =
        itemView.findViewById(R.id.bottom_alpha_bg)

    private val playingIcon: LottieAnimationView? =
        itemView.findViewById(R.id.playing_icon)

    private val titleView: EmojiTextView? =
        itemView.findViewById(R.id.text_view)

    private val tabDividingLine: View? =
        itemView.findViewById(R.id.tab_dividing_line)

    private val coverMidContainer: View? =
        itemView.findViewById(R.id.cover_view_mid_video_container)

    private val coverMidView: TTSimpleDraweeView? =
        itemView.findViewById(R.id.cover_view_mid_video)

    override fun bind(data: ImpressionMedia, position: Int, listener: ItemClickListener<ImpressionMedia>) {
        val impressionMedia = data
        // These are the same margins that LoadingViewHolder uses, 16dp at position 0 and 8dp
        // elsewhere, so both row types share spacing.
        if (position == 0) {
            UIUtils.updateLayoutMargin(itemView, largeRadius.toInt(), 0, 0, 0)
        } else {
            UIUtils.updateLayoutMargin(itemView, mediumRadius.toInt(), 0, 0, 0)
        }
        val media: Media = impressionMedia.media
        titleView?.text = media.title
        groupView?.clipToOutline = true
        groupView?.outlineProvider = OutlineProvider(smallRadius)
        coverView?.also {
            // A non-blank story background makes the cover FIT_CENTER and shows the blur view
            // behind it. Otherwise the cover uses CENTER_CROP and the blur view is GONE, so it
            // takes no space.
            if (media.videoStoryBackground?.isNotBlank() == true) {
                val hierarchy = it.hierarchy as TTGenericDraweeHierarchy
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                blurBgView?.let { view: TTSimpleDraweeView ->
                    view.visibility = View.VISIBLE
                    // The tag holds the last background string set, so a view that already shows
                    // this background skips setImageURI.
                    if (view.tag != media.videoStoryBackground) {
                        view.setImageURI(media.videoStoryBackground as String)
                        view.tag = media.videoStoryBackground
                    }
                }
            } else {
                val hierarchy = it.hierarchy as TTGenericDraweeHierarchy
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                blurBgView?.visibility = View.GONE
            }
            // Both branches bind the main cover from originCover, and a null uri or url_list
            // passes into the ImageModel as it is.
            bindCover(
                it,
                media,
                ImageModel(media.originCover?.uri, media.originCover?.url_list)
            )
        }
        // A new listener is set on every bind so that a recycled holder reports the item it now
        // shows, and 800 ms goes to the listener's base class.
        itemView.setOnClickListener(
            DebouncedItemClickListener(
                800L,
                this,
                listener,
                impressionMedia
            ))
        // impressed drives both the overlay and the playing icon, and the middle-video flag picks
        // which overlay view is used.
        val playingVisibility = if (impressionMedia.impressed) View.VISIBLE else View.GONE
        setPlayingState(playingVisibility, isMiddleVideoCover(media))

        if (impressionMedia.reported)
            tabDividingLine?.visibility = View.VISIBLE
        else
            tabDividingLine?.visibility = View.GONE

        // Middle videos show the second cover container and make the bottom shade INVISIBLE, which
        // keeps its space. Other rows do the reverse.
        if (isMiddleVideoCover(media)) {
            coverMidContainer?.visibility = View.VISIBLE
            bottomAlphaView?.visibility = View.INVISIBLE
            val coverModel = ImageModel(
                media.originCover?.uri,
                media.originCover?.url_list
            )
            coverMidView?.also {
                bindCover(
                    it,
                    media,
                    coverModel
                )
            }
        } else {
            coverMidContainer?.visibility = View.INVISIBLE
            bottomAlphaView?.visibility = View.VISIBLE
        }
    }

    // Skips rebinding when the view already shows a non-blank cover uri
    private fun bindCover(imageView: TTSimpleDraweeView, media: Media, model: ImageModel) {
        val tag = imageView.tag
        // The view binds when its tag differs from the uri or the uri is null or blank. For
        // example, tag "a" with uri "a" skips, tag null with uri "a" binds, and a null uri always
        // binds.
        if (tag != media.originCover?.uri || media.originCover?.uri?.isNotBlank() != true) {
            FrescoHelper.bindImage(
                imageView,
                model
            )
            // The uri is stored even when it is null, so the next bind compares against it.
            imageView.tag = media.originCover?.uri
        }
    }

    private fun isMiddleVideoCover(media: Media): Boolean {
        // Wiki items never use the middle layout, even when isMiddleVideo is set.
        return media.isMiddleVideo && !media.isWikiSolbeRia
    }

    private fun setPlayingState(visibility: Int, isMidVideo: Boolean) {
        // Only one overlay can show: the mid overlay for middle videos and the plain overlay
        // otherwise, with the other always GONE.
        if (isMidVideo) {
            alphaView?.visibility = View.GONE
            alphaMidView?.visibility = visibility
        } else {
            alphaView?.visibility = visibility
            alphaMidView?.visibility = View.GONE
        }
        playingIcon?.visibility = visibility
        if (visibility == View.VISIBLE) {
            // Posting queues the start until after this bind returns, and hiding cancels any
            // running animation.
            playingIcon?.post(playIconRun)
        } else {
            playingIcon?.cancelAnimation()
        }
    }


    private var playIconRun: Runnable = Runnable {
        playingIcon?.playAnimation()
    }


}

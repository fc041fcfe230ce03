/*
 * Builds a vertical feed card for one post and fills it on each onPostClick. The init block stacks
 * its children in this order: a header bar, which is only sometimes added, then the subclass's
 * initContent views, then a bottom info view, which is also optional. It also gives the card a
 * rounded white background that darkens while pressed. onPostClick writes the post into the
 * header's group, poster, tag and report widgets, then calls bindContent and bottomInfo.bindPost.
 * Because init runs in this constructor, initContent executes before any subclass property
 * initializers.
 */
package app.feed.postview

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources

import com.android.community.supreme.business.ui.subscribe.profile.SubscribeProfileActivity
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R

import app.anim.config.Dimens
import app.bot.lite.preview.PostClickCallback
import app.util2.createRoundedDrawable
import app.community.util.bindImage
import app.feed.article.item.PostMediaHelper
import app.feed.article.layout.FeedPostItemView
import app.feed.card.style.ArticleCardState
import app.feed.card.style.TagInfo
import app.feed.card.view.FeedCategory
import app.feed.card.view2.FeedTopBar
import app.feed.card.view2.PostFooterView
import app.feed.card.view2.PostMetaView
import app.feed.card.view2.ReportClickListener
import app.feed.card.view2.ReportViewClickAdapter
import app.image.request.ImageRequest2

/**
 * 文章标准卡片
 */
abstract class BasePostView(context: Context, val style: ArticleCardState) : LinearLayout(context), PostClickCallback {
    companion object {
        @JvmField
        val gap = Dimens.gap
        val empty: BasePostView? = null
    }

    /**
     * Declared above init so its null initializer runs first and is not overwritten later. It
     * stays null without corner style, which makes the header binding and
     * setGroupInfoOnClickListener do nothing.
     */
    private var headerView: FeedTopBar? = null
    var bottomInfo: FeedPostItemView? = null
    override fun onPostClick(post: Feed.Post, position: Int) {
        headerView?.apply {
            groupInfoView?.apply {
                groupAvatar.bindImage(ImageRequest2(post.group.avatar.url, null))
                groupName.text = post.group.name
            }
            extraView?.apply {
                avatarView.apply {
                    // The avatar is hidden when the view's context is a SubscribeProfileActivity
                    // and shown otherwise. apply returns the avatar view, so setUrl runs in both
                    // cases.
                    visibility = if (context is SubscribeProfileActivity) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }.setUrl(post.poster.avatar.url)
                nickName.let { nickNameView ->
                    nickNameView.text = post.poster.nickname
                    nickNameView.compoundDrawablePadding = Dimens.drawablePadding
                    // User text-image and user link posts get no trailing icon; every other post
                    // type gets the icon_bot drawable on the right.
                    if (post.type == Feed.PostType.UserTextImg || post.type == Feed.PostType.UserLink) {
                        nickNameView.setCompoundDrawables(null, null, null, null)
                    } else {
                        // mutate keeps the color filter from tinting other copies of this
                        // resource. Explicit bounds are needed because setCompoundDrawables draws
                        // at the drawable's current bounds.
                        val drawableRight = AppCompatResources.getDrawable(nickNameView.context, R.drawable.icon_bot)?.mutate()?.apply {
                            setBounds(0, 0, Dimens.iconSize, Dimens.iconSize)
                            setColorFilter(Dimens.botIconTint, PorterDuff.Mode.SRC_ATOP)
                        }
                        nickNameView.setCompoundDrawables(null, null, drawableRight, null)
                    }

                }
            }
            tagView.apply {
                // The tag appears only when PostMediaHelper.hasLeaderLight reports true. Otherwise
                // info is null, the tag is hidden, and its text and background are left as they
                // were.
                val info = if (PostMediaHelper.hasLeaderLight(post)) {
                    TagInfo(
                            "\u533a\u957f\u70b9\u4eae",
                            Dimens.tagTextColor,
                            Dimens.tagBgColor
                    )
                } else {
                    null
                }

                visibility = if (info != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                info?.apply {
                    text = content
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.setColor(bgColor)
                    gradientDrawable.cornerRadius = Dimens.tagCornerRadius.toFloat()
                    background = gradientDrawable
                    setTextColor(textColor)
                }
            }

            // The listener is replaced on every bind so a report click acts on the current post;
            // this here is the header bar handed to the adapter.
            moreIconView?.setOnClickListener(ReportClickListener(ReportViewClickAdapter(this), post))
        }

        bindContent(post)
        bottomInfo?.bindPost(post)
    }

    private val hasCornerStyle: Boolean
        get() = style.hasCornerStyle
    private val showCover: Boolean
        get() = style.showCover


    init {
        this.orientation = VERTICAL
        val normalDrawable = createRoundedDrawable(0, Color.WHITE, Dimens.spacingSmall.toFloat())
        val pressedDrawable = createRoundedDrawable(0, Color.WHITE, Dimens.spacingSmall.toFloat())
        // Two drawables are needed because the DARKEN filter changes the instance it is set on.
        // The pressed state is added first because a state list uses its first matching entry.
        pressedDrawable.setColorFilter(Dimens.pressedColor, PorterDuff.Mode.DARKEN)
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            addState(intArrayOf(-android.R.attr.state_pressed), normalDrawable)
        }
        // Subscribe-profile cards use gap as top padding; every other category uses
        // Dimens.topPadding.
        if (style.cardStyle.category == FeedCategory.SUBSCRIBE_PROFILE) {
            setPadding(0, gap, 0, 0)
        } else {
            setPadding(0, Dimens.topPadding, 0, 0)
        }
        if (hasCornerStyle) {
            val headerStyle = style.cardStyle.topStyle
            headerView = FeedTopBar(context, headerStyle).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    rightMargin = gap
                    leftMargin = gap
                }
            }.also(::addView)
        }
        // Called after the header is added and before the bottom view, so subclass views land
        // between them; addView appends in call order.
        initContent(style)
        if (showCover) {
            // GROUP_FEED and MIX_FEED cards get a PostMetaView and SUBSCRIBE_PROFILE cards get a
            // PostFooterView; both are built from the style's bottomStyle.
            bottomInfo = when (style.cardStyle.category) {
                FeedCategory.GROUP_FEED, FeedCategory.MIX_FEED -> {
                    val bottomStyle = style.cardStyle.bottomStyle
                    PostMetaView(context, bottomStyle).apply {
                        layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        )
                    }
                }
                FeedCategory.SUBSCRIBE_PROFILE -> {
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.BOTTOM
                        rightMargin = Dimens.rightMargin
                    }.let { lp ->
                        val bottomStyle = style.cardStyle.bottomStyle
                        PostFooterView(context, bottomStyle).apply { layoutParams = lp }
                    }
                }
            }
            bottomInfo?.also { bottomView ->
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = Dimens.topMargin
                    leftMargin = gap
                    rightMargin = gap
                    bottomMargin = Dimens.bottomMargin
                }.also {
                    // Added last, with gap on both sides plus Dimens top and bottom margins, so it
                    // sits below the content.
                    addView(bottomView, it)
                }
            }
        }
    }

    /**
     * initContent runs once, from the constructor, with the card's style; bindContent runs on
     * every onPostClick.
     */
    abstract fun initContent(style: ArticleCardState)
    abstract fun bindContent(post: Feed.Post)

    /**
     * Forwards to the header, and does nothing when no header was built.
     */
    fun setGroupInfoOnClickListener(listener: OnClickListener){
        headerView?.setGroupInfoOnClickListener(listener)
    }
}

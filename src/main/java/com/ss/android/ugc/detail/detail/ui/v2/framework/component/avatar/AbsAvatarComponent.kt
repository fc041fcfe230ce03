/*
 * Binds an author avatar and follow control found inside a detail root view. Construction looks up
 * the views once, `bindData(Media)` then fills the avatar and follow state for each item, and
 * `notifyFollowAction` reacts to follow results. When the demand option is on and the subclass
 * opts into the new button, a Lottie stub animation is shown in front of a hidden `FollowButton`.
 * Taps on the layout are forwarded to that button and tagged, so a later follow result plays the
 * animation only for taps made here. The avatar view's tag caches the last bound avatar URL so the
 * same image is not bound again.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar

import android.animation.Animator
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import app.detail.control.DetailParams
import app.settings.SmallVideoSettings
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.font.api.IFontService
import com.bytedance.services.tiktok.api.IAvatarBaseComponent
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.ugc.ugcapi.view.follow.FollowBtnStyleHelper
import com.bytedance.ugc.ugcapi.view.follow.FollowButton
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.generic.TTGenericDraweeHierarchy
import com.ss.android.account.model.SpipeUser
import com.ss.android.common.view.UserAvatarLiveView
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.model.Media

/**
 * `isUseNewFollowBtn` is called during this constructor, before any subclass fields are
 * initialised, so an override must not depend on them.
 */
abstract class AbsAvatarComponent(
    private val mRootView: View,
    private val mIsShowFollow: Boolean
) : IAvatarBaseComponent {
    /**
     * 下方头像
     */
    var mAvatarBottomView: UserAvatarLiveView? = null

    /**
     * 下方关注按钮
     */
    var mFollowButton: FollowButton? = null

    /**
     * Wraps the follow button and stub animation; in the new-button mode its visibility, not the
     * button's, decides whether the follow control is seen.
     */
    var mFollowLayout: View? = null
    /**
     * 关注动画视图
     */
    private var mFollowStubView: LottieAnimationView? = null

    val mContext: Context = mRootView.context

    /**
     * Runs before the property initialisers declared below it, including `mFollowDrawListener`;
     * that listener is only read inside a posted `Runnable`, which runs after construction has
     * finished.
     */
    init {
        bindView(mRootView)
    }

    private fun bindAvatarBottomView() {
        mAvatarBottomView = mRootView.findViewById(R.id.avatar_bottom)
        mFollowButton = mRootView.findViewById(R.id.smallvideo_follow_prompt_bottom)
        mFollowLayout = mRootView.findViewById(R.id.smallvideo_follow_layout)
        if (SmallVideoSettings.instance.isDemandOptionN && isUseNewFollowBtn()) {
            mFollowStubView = mRootView.findViewById(R.id.smallvideo_follow_stub_anim_view)
            if (ServiceManager.getService(IFontService::class.java).bigModeEnabled) {
                mFollowStubView?.setAnimation(
                    "anim/follow_button_big_mode.json"
                )
            } else {
                mFollowStubView?.setAnimation("anim/follow_button.json")
            }
            mFollowStubView?.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                // Once the follow animation ends the whole control is hidden but keeps its space,
                // so a completed follow leaves no button behind.
                override fun onAnimationEnd(animation: Animator?) {
                    mFollowLayout?.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
            // Forwards taps to the hidden `FollowButton` so its own follow logic runs. The
            // "OnClick" tag marks the follow as started here, and `notifyFollowAction` reads it to
            // choose between playing the animation and simply hiding.
            mFollowLayout?.setOnClickListener {
                // 动画播放期间忽略点击
                if (!mFollowStubView!!.isAnimating) {
                    mFollowButton?.callOnClick()
                    mFollowButton?.tag = "OnClick"
                }
            }
            //关注按钮第一帧需要view初始化完成后才显示 当前使用onDrawListener实现
            mFollowLayout?.post(object : Runnable {
                override fun run() {
                    val viewTreeObserver = mFollowLayout?.viewTreeObserver
                    viewTreeObserver?.let {
                        it.addOnDrawListener(mFollowDrawListener)
                    }

                }

            })
            // Initial visibility follows only the constructor flag; `bindFollowBtnData` refines it
            // per item.
            UIUtils.setViewVisibility(mFollowLayout, if (mIsShowFollow) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Runs on the first draw pass of the tree and then removes itself. It shows the stub animation
     * and hides the plain button.
     */
    private val mFollowDrawListener: ViewTreeObserver.OnDrawListener = ViewTreeObserver.OnDrawListener {
        mFollowStubView?.visibility = View.VISIBLE
        mFollowButton?.visibility = View.GONE
        // `ViewTreeObserver` rejects removing an `OnDrawListener` while it is being dispatched, so
        // the removal is posted; the listener may run for a few draws before it is gone, and its
        // effects repeat harmlessly.
        mFollowLayout?.post { mFollowLayout?.viewTreeObserver?.removeOnDrawListener(mFollowDrawListener) }
    }

    abstract fun isUseNewFollowBtn(): Boolean

    private fun bindAvatarData(avatarView: UserAvatarLiveView?, media: Media) {
        if (avatarView == null) {
            return
        }

        // Binds only when the URL is non-empty and differs from the URL stored in the tag. Binding
        // the same media twice loads the image once, while an empty URL leaves the previous image
        // in place.
        if (!TextUtils.isEmpty(media.userAvatarUrl) && (avatarView.tag == null || avatarView.tag !is String
                    || media.userAvatarUrl != avatarView.tag)
        ) {
            val iSmallVideoMainDepend =
                ServiceManager.getService(ISmallVideoMainDepend::class.java)

            val showLivingAnimation = iSmallVideoMainDepend.shouldAvatarShowLivingAnimation()
            // A missing link anywhere in the user info chain counts as type 0, i.e. not live.
            val isLive =
                (media.ugcVideoEntity?.raw_data?.user?.info?.live_info_type ?: 0) != 0

            var auth: String? = ""
            if (!SmallVideoSettings.instance.isDemandOptionN) {
                auth = avatarView.getAuthType(media.userAuthInfo)
            }
            avatarView.bindData(
                media.userAvatarUrl,
                auth,
                media.userId,
                media.userDecoration,
                false,
                isLive && showLivingAnimation
            )

            avatarView.tag = media.userAvatarUrl

            if (isLive && showLivingAnimation && iSmallVideoMainDepend.canShowLiveStatus(media.userId)) {
                avatarView.setLiveTikTokView()
            }
        }

        //设置边框
        var rp = (avatarView.avatarView.hierarchy as TTGenericDraweeHierarchy).roundingParams
        if (null == rp) {
            rp = RoundingParams()
        }
        rp.setCornersRadius(UIUtils.dip2Px(avatarView.context, 0.5F))
        rp.setBorderColor(if (SmallVideoSettings.instance.isDemandOptionN) ContextCompat.getColor(
            avatarView.context,
            R.color.smallvideo_new_detail_user_avatar_border
        ) else ContextCompat.getColor(
            avatarView.context,
            R.color.tiktok_detail_user_avatar_border
        ))

        (avatarView.avatarView.hierarchy as TTGenericDraweeHierarchy).roundingParams = rp
    }

    private fun bindFollowBtnData(followButton: FollowButton?, media: Media) {
        if (followButton == null) {
            return
        }
        val userId = media.userId
        val iAccountService = ServiceManager.getService(IAccountService::class.java)
        // Stays 0 when the account service is missing, so any author id above 0 then counts as
        // another user.
        var curUserId: Long = 0
        if (iAccountService != null) {
            val spipeData = iAccountService.spipeData
            curUserId = spipeData.userId
        } else {
            ServiceManager.getService(ITLogService::class.java)
                .e("TiktokUserInfoViewHolder", "iAccountService == null")
        }

        // 关注按钮的显示条件：1. 有作者id且不是当前用户  2. 外层调用设置显示
        val isShowFollowBtn = userId > 0 && userId != curUserId && mIsShowFollow

        UIUtils.setViewVisibility(mFollowLayout, if (isShowFollowBtn) View.VISIBLE else View.GONE)
        if (userId > 0) {
            val isFollowing = media.userIsFollowing == 1
            val user = SpipeUser(userId)
            user.setIsFollowing(isFollowing)
            ServiceManager.getService(ISmallVideoUGCDepend::class.java)
                .updateUserRelationShip(userId, isFollowing)
            followButton.bindUser(user, false)
            followButton.bindFollowSource("92")
            followButton.bindFollowGroupId(media.groupID)
            UIUtils.setViewVisibility(mFollowLayout, if (isShowFollowBtn) View.VISIBLE else View.GONE)

            //取关注按钮上的文字，并与button中的内容对齐，如果不对齐，不显示动画
            var isFollowingText = media.isFollowing
            if(mFollowButton!=null){
                isFollowingText = mFollowButton!!.text =="已关注"
            }
            // For an author not yet followed, the animation is rewound to its first frame and
            // shown; otherwise the layout is hidden but keeps its space.
            if (SmallVideoSettings.instance.isDemandOptionN && isUseNewFollowBtn()) {
                if (isShowFollowBtn && !isFollowingText) {
                    mFollowLayout?.visibility = View.VISIBLE
                    mFollowStubView?.progress = 0.0f
                    mFollowStubView?.visibility = View.VISIBLE
                    mFollowStubView?.contentDescription = "加关注"
                } else {
                    mFollowLayout?.visibility = View.INVISIBLE
                }
            }
        }
    }

    fun bindData(media: Media) {
        bindAvatarData(mAvatarBottomView, media);
        bindFollowBtnData(mFollowButton, media);
    }

    fun bindView(rootView: View) {
        bindAvatarBottomView()
    }

    override fun getFollowButton(): FollowButton? {
        return mFollowButton
    }

    override fun getFollowStubView(): View? {
        return mFollowStubView
    }

    /**
     * A follow started by a tap here plays the animation, whose end listener hides the layout, and
     * clears the tag. A follow from elsewhere hides the layout at once. An unfollow stops and
     * rewinds the animation and shows the layout again.
     */
    override fun notifyFollowAction(isFollow: Boolean) {
        if (SmallVideoSettings.instance.isDemandOptionN && isUseNewFollowBtn()) {
            if (isFollow) {
                if (mFollowButton?.tag == "OnClick") {
                    mFollowStubView?.playAnimation()
                    mFollowButton?.tag = ""
                } else {
                    mFollowLayout?.visibility = View.INVISIBLE
                }
            } else {
                mFollowStubView?.let {
                    it.cancelAnimation()
                    it.progress = 0.0f
                }
                mFollowLayout?.visibility = View.VISIBLE
            }
        }
    }

    override fun setFollowButtonStyle(followBtnStyleHelper: FollowBtnStyleHelper) {
        mFollowButton?.setStyleHelper(followBtnStyleHelper)
    }

    override fun setOnUserClickListener(listener: View.OnClickListener) {
        mAvatarBottomView?.setOnClickListener(listener)
    }

    /**
     * Does nothing when the params or their media are null.
     */
    open fun bindData(detailParams: DetailParams?) {
        var media: Media? = null
        if (detailParams != null) {
            media = detailParams.media
        }
        if (media != null) {
            bindData(media)
        }
    }
}

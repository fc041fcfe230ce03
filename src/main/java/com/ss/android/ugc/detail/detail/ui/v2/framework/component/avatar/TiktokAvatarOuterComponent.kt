/*
 * Holds the state of the detail page's avatar bar and builds the listeners that its views use for
 * follow and avatar clicks. Before a follow, the pre-listener logs a follow click and, for an
 * author who is not yet followed, opens a question dialog that is given followDoneListeners.
 * followDoneHandler passes each follow result on to that same list, and liveUserDoneHandler
 * publishes the resulting user to userLiveData and relabels the follow button. The avatar click
 * listener logs the click, then closes the page, opens a live room, an external page or the
 * profile. detailParams, detailHost and iAvatarBaseComponent must be set before these listeners
 * run.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.container.api.ServiceMarker
import app.deeplink.DeepLinkUtils
import app.detail.control.DetailParams
import app.preload.isLoadMoreEligible
import app.settings.SmallVideoSettings
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.relation.followbutton.IFollowButton
import com.bytedance.services.tiktok.api.IAvatarBaseComponent
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.ss.android.account.model.BaseUser
import com.ss.android.account.utils.DebouncingOnClickListener
import com.ss.android.article.platform.plugin.inner.smallvideo.ISmallVideoService
import com.ss.android.news.article.framework.container.BaseContainer
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.detail.ui.v2.framework.supplier.IDialogQuesProxySupplier
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment
import com.ss.android.ugc.detail.detail.utils.HotsoonUtil
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.util.DetailEventUtil

class TiktokAvatarOuterComponent : BaseContainer(), ServiceMarker {
    interface DetailHost

    /**
     * Supplies the media and category to every listener; the avatar click listener requires it to
     * be non-null.
     */
    var detailParams: DetailParams? = null
    var enterFrom: String? = null
    /**
     * Only the value 3 is checked: with media that is not outside-aligned, an avatar click opens
     * the external info page instead of the profile.
     */
    var displayType: Int = 0
    /**
     * Must be assigned before a follow click or follow result arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iAvatarBaseComponent: IAvatarBaseComponent
    var baseComponent: AbsAvatarComponent? = null
    /**
     * Cast to TikTokDetailFragment.DetailHostImpl wherever it is used, to reach the detail
     * fragment and its callback.
     */
    var detailHost: DetailHost? = null

    val followActionPreListener = object : IFollowButton.FollowActionPreListener {
        override fun onFollowActionPre() {
            // Returns early when there is no activity or no network, so no follow click event is
            // sent in either case.
            val hostActivity = getHostRuntime()?.activity ?: return
            if (!ServiceManager.getService(ISmallVideoCommonDepend::class.java).isNetworkAvailable(hostActivity)) return

            val media = detailParams?.media ?: return
            // Read before the follow action runs, so true means the author was already followed
            // when the button was tapped.
            val isFollowed = media.getUserIsFollowing() == 1
            // Falls back to false when any link from the host to the state manager is null.
            val isSlidable =
                (detailHost as TikTokDetailFragment.DetailHostImpl?)?.detailFragment?.detailStateManager?.isSlidable() ?: false

            DetailEventUtil.sendFollowClickEvent(
                detailParams?.media,
                detailParams,
                isFollowed,
                "detail_bottom_bar",
                enterFrom,
                isSlidable
            )
            val followBtn = iAvatarBaseComponent.getFollowButton()
            val supplier = getHostRuntime()!!.getSupplier(IDialogQuesProxySupplier::class.java)
            if (followBtn != null) {
                // Clears the button's accessibility text; liveUserDoneHandler sets a new label
                // when a result with code 1009 arrives.
                followBtn.setContentDescription(null)
                if (isFollowed) {
                    return
                }
                // Ask the follow question dialog only when the user is not followed yet
                supplier?.showFollowQues(
                    hostActivity,
                    detailParams?.media,
                    detailParams?.getCategoryName2(),
                    followDoneListeners
                )
            }
        }
    }

    /**
     * This one list is passed to the question dialog and is also iterated by followDoneHandler.
     */
    val followDoneListeners = ArrayList<IFollowButton.FollowActionDoneListener>();
    val userLiveData = MutableLiveData<BaseUser>()

    /**
     * Publishes the user, even when it is null, before the code is checked; returns true only for
     * result code 1009, and only then updates the label and focus.
     */
    val liveUserDoneHandler = IFollowButton.FollowActionDoneListener { success, resultCode, status, baseUser ->
        userLiveData.value = baseUser
        if (resultCode == 1009) {
            if (baseUser != null) {
                var followButton: View? = iAvatarBaseComponent.getFollowButton()
                // Chooses one of two fixed labels from the new follow state.
                val description = if (baseUser.isFollowing) "\u5df2\u5173\u6ce8" else "\u5173\u6ce8"
                // With this setting, the base component is told the new state, and the stub view
                // gets the label and focus instead of the button.
                if (SmallVideoSettings.isDemandOptionN) {
                    iAvatarBaseComponent.notifyFollowAction(baseUser.isFollowing)
                    followButton = iAvatarBaseComponent.getFollowStubView()
                }
                if (followButton != null) {
                    followButton.contentDescription = description
                    DeepLinkUtils.requestAccessibilityFocus(followButton)
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * Forwards the result to each listener in followDoneListeners, in list order, and always
     * returns true.
     */
    val followDoneHandler = IFollowButton.FollowActionDoneListener { success, resultCode, status, baseUser ->
        followDoneListeners.forEach { listener -> listener?.onFollowActionDone(success, resultCode, status, baseUser) }
        true
    }

    val avatarClickListener: View.OnClickListener = object : DebouncingOnClickListener() {
        override fun doClick(view: View) {
            val detailParams = this@TiktokAvatarOuterComponent.detailParams!!
            val media = detailParams.media ?: return

            // A click is dropped while the host fragment is running a slide animation.
            if (detailHost != null) {
                val fragmentHost =
                    (detailHost as TikTokDetailFragment.DetailHostImpl).detailFragment.callback as TikTokFragment?
                if (fragmentHost?.isSlideAnimating() == true) {
                    return
                }
            }
            (detailHost as TikTokDetailFragment.DetailHostImpl).detailFragment.dismissCommentInput()

            // Null when the container has no runtime or no activity; later branches pass it on as
            // is.
            val hostContext = getHostContext(this@TiktokAvatarOuterComponent)
            when (view.id) {
                R.id.avatar_bottom -> {
                    // 1 when the aweme app is installed on the device
                    detailParams.position =
                        if (HotsoonUtil.isAppInstalled(hostContext, "com.ss.android.ugc.aweme")) 1 else 0
                    DetailEventUtil.sendUserClickEvent(
                        media,
                        detailParams,
                        "rt_click_avatar",
                        "detail_bottom_bar"
                    )
                }
                else -> DetailEventUtil.sendUserClickEvent(
                    media,
                    detailParams,
                    "rt_click_nickname",
                    "detail_bottom_bar"
                )
            }

            val userId = media.getUserId()
            val mediaMarkUtil = ServiceManager.getService(ISmallVideoMainDepend::class.java)
            val isShouldAvatarShowLive = mediaMarkUtil.shouldAvatarShowLivingAnimation()
            val isAllowPlayerLiveStatus = mediaMarkUtil.canShowLiveStatus(userId)
            // When detailType equals the author's id, the host activity closes with reason
            // self_profile instead of navigating anywhere.
            if (detailParams.detailType.toLong() == userId) {
                ServiceManager.getService(ITLogService::class.java)
                    .e("TiktokAvatarClickHandler", "func: isVoiceRecording, msg: TikTokDetailActivity mDetailParams.getDetailType() == userId")
                val fragmentHost =
                    (detailHost as TikTokDetailFragment.DetailHostImpl?)?.detailFragment?.callback as TikTokFragment?
                fragmentHost?.closeActivity("self_profile")
            } else if (media.getUserInfo() != null && media.getUserInfo().live_info_type != 0 && hostContext != null && isAllowPlayerLiveStatus && isShouldAvatarShowLive) {
                mediaMarkUtil.gotoLiving(hostContext, userId)
            } else {
                val videoService = ServiceManager.getService(ISmallVideoService::class.java)
                if (displayType == 3 && !media.isOutsideAlign()) {
                    HotsoonUtil.jumpExternalInfoPage(
                        hostContext,
                        media
                    )
                } else {
                    // When avatarClickAction is 1, a host exists and the page is eligible for
                    // load-more, the click closes the detail page instead of opening the profile.
                    if (SmallVideoSettings.tiktokAppSettings.getDemandConfig().avatarClickAction == 1 && detailHost != null
                        && isLoadMoreEligible(detailParams)) {
                        TikTokDetailFragment.handleCloseClick((detailHost as TikTokDetailFragment.DetailHostImpl).detailFragment, false)
                        return
                    }
                    val fragmentHost =
                        (detailHost as TikTokDetailFragment.DetailHostImpl?)?.detailFragment?.callback as TikTokFragment?
                    fragmentHost?.goToProfile(media, detailParams as TikTokParams, false)
                }
            }
        }
    }

    companion object {
        fun getHostContext(component: TiktokAvatarOuterComponent): Context? {
            return component.getHostRuntime()?.activity
        }

        fun getAvatarComponent(component: TiktokAvatarOuterComponent): IAvatarBaseComponent {
            return component.iAvatarBaseComponent
        }
    }
}

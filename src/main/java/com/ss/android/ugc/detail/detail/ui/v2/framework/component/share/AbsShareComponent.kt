/*
 * Runs the detail page share button and its switch to a direct WeChat share button.
 * showDirectShareChannel inflates the WeChat button on first use and calls resetView. It then
 * either plays a 700 ms cross-fade or, when the breath optimization flag is on, jumps straight to
 * finishShareAnimation. The cross-fade's end or cancel reaches finishShareAnimation through
 * directShareListener, which shows the end layout, sets shareState to STATE_ENDED, notifies
 * shareClickHandler and, with the flag off, posts breathAnimRunnable on handler. Clicks on either
 * button go through onShareIconClick to shareClickHandler, and resetView and onDestroy undo the
 * animations and the pending runnable.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component.share

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.animation.PathInterpolatorCompat

import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.tiktok.api.IShareClickHandler
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.ss.android.article.base.utils.TouchDelegateHelper
import com.ss.android.messagebus.BusProvider
import com.ss.android.news.article.framework.container.BaseContainer
import com.ss.android.ugc.detail.R

import app.detail.config.TextConfig
import app.detail.control.DetailParams
import app.detail.control.ShareIconConfig
import app.detail.share2.ElasticInterpolator
import app.detail.share2.ShareAnimationListener
import app.detail.share2.ShareClickListener
import app.container.api.ServiceMarker
import app.settings.SmallVideoSettings
import video.feed.api.FeedCallbackMarker

import org.json.JSONArray
import org.json.JSONObject

/**
 * 详情页的转发分享按钮，可切换为微信直接分享按钮
 * */
abstract class AbsShareComponent : BaseContainer(), ServiceMarker, FeedCallbackMarker {
    /**
     * Parent that every button is looked up in; it must be set before initViews or
     * showDirectShareChannel, otherwise their lookups yield null.
     */
    var rootView: View? = null
    var shareIconView: View? = null
    var turnVideoContainer: View? = null
    var shareArrow: ImageView? = null

    /*        只有在[微信分享渠道可用]条件满足时，才有该按钮*/
    var weixinShareIcon: View? = null
    /**
     * Image inside the WeChat button and the target of the breath pulse; it is set together with
     * weixinShareIcon when the stub is inflated.
     */
    var weixinShareIconImage: ImageView? = null
    /**
     * The cross-fade built in showDirectShareChannel, kept so resetView and onDestroy can cancel
     * it.
     */
    var directShareAnimator: Animator? = null
    /**
     * The current pulse; it is rebuilt on each run of breathAnimRunnable and cancelled on a WeChat
     * click, on reset and on destroy.
     */
    var breathAnimator: Animator? = null

    /**
     * Receives both buttons' clicks and the end-of-switch notice; the owner sets it after
     * initViews.
     */
    var shareClickHandler: IShareClickHandler? = null

    var detailParams: DetailParams? = null
    /**
     * 0 means not yet switched or reset; showDirectShareChannel acts only while the state is
     * neither STATE_SHOWN nor STATE_ENDED, so the switch plays once until resetView sets it back
     * to 0.
     */
    var shareState = 0
    val STATE_SHOWN = 1
    val STATE_ENDED = 2
    /**
     * Cubic bezier ease used by all four breath animators.
     */
    val easeInterpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f)
    /**
     * Used by the share icon's fade-out and shrink.
     */
    val enterInterpolator = ElasticInterpolator(2.2f)
    /**
     * Used by the WeChat icon's fade-in and grow.
     */
    val exitInterpolator = ElasticInterpolator(0.8f)

    /**
     * Used only to post and remove breathAnimRunnable with a delay; NoOpHandler ignores any
     * message.
     */
    var handler = WeakHandler(NoOpHandler)

    private object NoOpHandler : WeakHandler.IHandler {
        override fun handleMsg(msg: Message?) {
        }
    }

    /**
     * 呼吸灯动画的runnable
     * */
    val breathAnimRunnable = Runnable {
        // Cancels the previous pulse so two never run on the same image at once.
        breathAnimator?.cancel()
        // Scale X and Y go from 1 to 1.2 together, then back to 1. The set plays animator1 with
        // animator2, and both animator3 and animator4 are placed after animator1, so one pulse
        // lasts 2000 ms.
        val animator1 = ObjectAnimator.ofFloat(weixinShareIconImage, View.SCALE_X, 1f, 1.2f)
        animator1.duration = 1000L
        animator1.interpolator = easeInterpolator

        val animator2 = ObjectAnimator.ofFloat(weixinShareIconImage, View.SCALE_Y, 1f, 1.2f)
        animator2.duration = 1000L
        animator2.interpolator = easeInterpolator

        val animator3 = ObjectAnimator.ofFloat(weixinShareIconImage, View.SCALE_X, 1.2f, 1f)
        animator3.duration = 1000L
        animator3.interpolator = easeInterpolator

        val animator4 = ObjectAnimator.ofFloat(weixinShareIconImage, View.SCALE_Y, 1.2f, 1f)
        animator4.duration = 1000L
        animator4.interpolator = easeInterpolator

        breathAnimator = AnimatorSet()
        (breathAnimator as AnimatorSet).play(animator1).with(animator2).before(animator3)
            .before(animator4)
        (breathAnimator as AnimatorSet).addListener(ShareAnimationListener(this))
        breathAnimator?.start()
    }

    /**
     * 直接分享动画结束或取消时的回调
     * */
    val directShareListener = object : AnimatorListenerAdapter() {
        // Cancel and end lead to the same finish, so a cross-fade that is cut short still lands on
        // the end layout.
        override fun onAnimationCancel(animation: Animator) {
            finishShareAnimation()
        }

        override fun onAnimationEnd(animation: Animator) {
            finishShareAnimation()
        }
    }

    /**
     * 初始化 view
     * */
    open fun initViews() {
        shareIconView = rootView?.findViewById(R.id.ll_share_icon)
        shareArrow = rootView?.findViewById(R.id.turn_video)
        turnVideoContainer = rootView?.findViewById(R.id.turn_video_container)
        shareIconView?.setOnClickListener(ShareClickListener(this))
        // Forces a normal-weight sans-serif face on the turn_msg text inside the share icon.
        shareIconView?.findViewById<TextView?>(R.id.turn_msg)?.paint?.typeface =
            Typeface.create("sans-serif", Typeface.NORMAL)
        expandArrowTouchArea()
    }

    /**
     * 获取是否开启了该分享渠道，未配置渠道时默认开启
     * */
    open fun isChannelEnabled(channel: Int): Boolean {
        // An empty or missing config enables every channel; otherwise a known channel is enabled
        // only if some entry's channel field equals its name. Example with config
        // [{"channel":"wx"}]: channel 1 gives true, channel 2 gives false, and channel 5 maps to
        // an empty name and gives true.
        val shareChannels: JSONArray? =
            SmallVideoSettings.tiktokAppSettings.getShareChannelConfig()
        if (shareChannels == null || shareChannels.length() == 0) {
            return true
        } else {
            val channelName = when (channel) {
                1 -> "wx"
                2 -> "pyq"
                else -> ""
            }
            if (TextUtils.isEmpty(channelName)) {
                return true
            }
            val shareChannelSize: Int = shareChannels.length()
            for (i in 0 until shareChannelSize) {
                // Entries that are not JSON objects are skipped.
                val shareChannel: JSONObject = shareChannels.optJSONObject(i) ?: continue
                if (channelName == shareChannel.optString("channel")) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * 动画结束时的回调
     * */
    fun finishShareAnimation() {
        // Sets the end layout directly, so it holds whether the cross-fade finished, was cancelled
        // or never ran because the flag was on.
        UIUtils.setViewVisibility(shareIconView, View.GONE);
        // weixinShareIcon 只有在 inflate 之后才存在
        if (weixinShareIcon != null) {
            // The WeChat button stays visible only while channel 1 still passes isChannelEnabled.
            // Its alpha is forced back to 1 in case the fade-in was cut short.
            UIUtils.setViewVisibility(
                weixinShareIcon,
                if (isChannelEnabled(1)) View.VISIBLE else View.GONE
            )
            weixinShareIcon?.alpha = 1f
        }
        if ("weixin".isNotEmpty()) {
            val textConfig = TextConfig()
            textConfig.text = "weixin"
            BusProvider.post(textConfig)
        }
        this.shareState = STATE_ENDED
        // 通知 shareClickHandler 动画结束
        shareClickHandler?.onEndAnimation()
        // With the breath optimization flag on, no pulse is scheduled; otherwise the pulse starts
        // 800 ms after the switch ends, and resetView or onDestroy remove it if it is still
        // pending.
        if (!ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                .tiktokDetailBreathAnimOptEnable()
        ) {
            handler.postDelayed(breathAnimRunnable, 800)
        }
    }

    /**
     * 扩大箭头图标的 touch 区域
     * */
    fun expandArrowTouchArea() {
        // Does nothing when the arrow is missing or its parent is not a View; otherwise the helper
        // enlarges the arrow's touch area inside that parent by 20 on two sides.
        val parentTemp = shareArrow?.parent
        if (parentTemp is View) {
            TouchDelegateHelper.getInstance(shareArrow, parentTemp as View)
                .delegate(0f, 20f, 0f, 20f);
        }
    }

    /**
     * 释放动画和延迟任务
     * */
    override fun onDestroy() {
        // The pulse is cancelled before its listeners are dropped and the field is cleared.
        if (breathAnimator != null) {
            breathAnimator?.cancel()
            breathAnimator?.removeAllListeners()
            breathAnimator = null
        }

        // Listeners are removed before cancel, so cancel does not reach directShareListener. That
        // listener would run finishShareAnimation, which updates views, notifies shareClickHandler
        // and may post breathAnimRunnable.
        if (directShareAnimator != null) {
            directShareAnimator?.removeAllListeners()
            directShareAnimator?.cancel()
        }

        // Drops a pulse that is still waiting out its 800 ms delay.
        handler.removeCallbacks(breathAnimRunnable)
    }

    /**
     * 微信分享按钮 inflate 之后的回调
     * */
    open fun onShareViewsCreated() {}

    /**
     * A click on shareIconView always goes to shareClickHandler.onShareIconClick. A WeChat click
     * first stops the pulse, then either opens the panel the same way or shares directly, as
     * ShareIconConfig decides. Any other view is ignored.
     */
    fun onShareIconClick(v: View) {
        if (v == shareIconView) {
            shareClickHandler?.onShareIconClick(v)
        } else if (v === weixinShareIcon) {
            if (breathAnimator != null) {
                breathAnimator?.cancel()
            }
            // 值为 1 时打开分享面板，否则直接分享到微信
            if (ShareIconConfig.getInstance().wechatClickAction == 1) {
                shareClickHandler?.onShareIconClick(v)
            } else {
                shareClickHandler?.handleWeixinClick(v)
            }
        }
    }

    /**
     * 视图还原
     * */
    open fun resetView() {
        // If the cross-fade is running, cancel fires directShareListener, so finishShareAnimation
        // runs first and may post breathAnimRunnable. The lines below then override its visibility
        // and state and remove that runnable, which is why removeCallbacks comes after the cancel.
        if (directShareAnimator != null) {
            directShareAnimator?.cancel()
        }
        // Restores the start layout: the WeChat button is hidden and the share icon is visible at
        // alpha 1 and scale 1, undoing the cross-fade's alpha 0 and scale 0.5.
        UIUtils.setViewVisibility(weixinShareIcon, View.GONE)
        UIUtils.setViewVisibility(shareIconView, View.VISIBLE)
        if (shareIconView != null) {
            shareIconView?.alpha = 1f
            shareIconView?.scaleX = 1f
            shareIconView?.scaleY = 1f
        }
        // Returning to 0 lets the next showDirectShareChannel play the switch again.
        shareState = 0
        handler.removeCallbacks(breathAnimRunnable)
        breathAnimator?.cancel()
    }

    /**
     * 显示微信直接分享按钮，并播放切换动画
     * */
    open fun showDirectShareChannel() {
        // Proceeds only if channel 1 is enabled and the switch has not already been shown or
        // finished.
        val needShowDirectShareIcon: Boolean = isChannelEnabled(1)
        val needDelay: Boolean = shareState != STATE_SHOWN && shareState != STATE_ENDED
        if (needDelay && needShowDirectShareIcon) {
            // A ViewStub can inflate only once, so the WeChat views are created on first use and
            // later calls reuse weixinShareIcon. onShareViewsCreated lets subclasses adjust the
            // new views.
            if (weixinShareIcon == null) {
                val stubView = rootView?.findViewById<ViewStub>(R.id.vs_tiktok_share_weixin_stub)
                val weixinIcon = stubView?.inflate()
                weixinShareIcon = weixinIcon?.findViewById(R.id.ll_weixin_share_icon)
                weixinShareIconImage = weixinIcon?.findViewById(R.id.iv_weixin_share_icon)
                weixinShareIcon?.setOnClickListener { onShareIconClick(it) }
                onShareViewsCreated()
            }
            // Restores the start layout so the switch always begins with the share icon visible
            // and the WeChat button hidden.
            resetView()
            // With the optimization flag on, the layout jumps to its end state with no transition
            // and no pulse.
            if (ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                    .tiktokDetailBreathAnimOptEnable()
            ) {
                finishShareAnimation()
            } else {
                val animatorList: MutableList<Animator> = ArrayList()

                // The share icon goes from alpha 1 to 0 and scale 1 to 0.5 over 0–400 ms. The
                // WeChat icon goes from alpha 0 to 1 and scale 0.5 to 1 over 200–700 ms, so the
                // two overlap for 200 ms and the set ends at 700 ms.
                UIUtils.setViewVisibility(shareIconView, View.VISIBLE)
                shareIconView?.alpha = 1f
                val shareIconAlphaAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(shareIconView, View.ALPHA, 1f, 0f)
                shareIconAlphaAnimator.duration = 400L
                shareIconAlphaAnimator.interpolator = enterInterpolator
                animatorList.add(shareIconAlphaAnimator)

                val shareIconScaleXAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(shareIconView, View.SCALE_X, 1f, 0.5f)
                shareIconScaleXAnimator.interpolator = enterInterpolator
                shareIconScaleXAnimator.duration = 400L
                animatorList.add(shareIconScaleXAnimator)

                val shareIconScaleYAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(shareIconView, View.SCALE_Y, 1f, 0.5f)
                shareIconScaleYAnimator.interpolator = enterInterpolator
                shareIconScaleYAnimator.duration = 400L
                animatorList.add(shareIconScaleYAnimator)

                // The WeChat button is made visible at alpha 0 before the start, so it is not seen
                // at full opacity during the 200 ms start delay.
                UIUtils.setViewVisibility(weixinShareIcon, View.VISIBLE)
                weixinShareIcon?.alpha = 0f
                val weixinIconAlphaAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(weixinShareIcon, View.ALPHA, 0f, 1f)
                weixinIconAlphaAnimator.startDelay = 200L
                weixinIconAlphaAnimator.duration = 500L
                weixinIconAlphaAnimator.interpolator = exitInterpolator
                animatorList.add(weixinIconAlphaAnimator)

                val weixinIconScaleXAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(weixinShareIcon, View.SCALE_X, 0.5f, 1f)
                weixinIconScaleXAnimator.startDelay = 200L
                weixinIconScaleXAnimator.duration = 500L
                weixinIconScaleXAnimator.interpolator = exitInterpolator
                animatorList.add(weixinIconScaleXAnimator)

                val weixinIconScaleYAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(weixinShareIcon, View.SCALE_Y, 0.5f, 1f)
                weixinIconScaleYAnimator.startDelay = 200L
                weixinIconScaleYAnimator.duration = 500L
                weixinIconScaleYAnimator.interpolator = exitInterpolator
                animatorList.add(weixinIconScaleYAnimator)

                if (!animatorList.isEmpty()) {
                    directShareAnimator = AnimatorSet()
                    (directShareAnimator as AnimatorSet).playTogether(animatorList)
                    // directShareListener runs finishShareAnimation when the set ends or is
                    // cancelled.
                    directShareAnimator?.addListener(directShareListener)
                    directShareAnimator?.start()
                }
            }
            // Set after the start, so while the cross-fade runs the state is STATE_SHOWN and a
            // repeat call does nothing; with the flag off, directShareListener later moves it to
            // STATE_ENDED.
            shareState = STATE_SHOWN
        }
    }

}

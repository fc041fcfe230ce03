/*
 * Shows the group welcome card as a centered overlay with a WelcomeController as presenter.
 * onCreate replaces the inherited enter and exit animator lists: the container slides in with an
 * overshoot, and on exit the card scales to zero while the container and the layer fade.
 * onReadyHook shows the card's delete icon, attaches a FinishAfterAnimationListener built on the
 * controller and starts the loading animation. Back presses are swallowed, and every finish posts
 * a GroupWelcomeFinishEvent on MessageBus.
 */
package com.android.community.supreme.business.ui.main.sub.welcome

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.mvp.base.BasePresenter
import app.feed.anim.BaseTransitionActivity
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.group.welcome2.FinishAfterAnimationListener
import app.group.welcome2.WelcomeController
import com.android.community.supreme.common.event.GroupWelcomeFinishEvent
import com.ss.android.messagebus.MessageBus

/**
 * @description group welcome card
 */
class GroupWelcomeActivity : BaseTransitionActivity<BasePresenter>() {


    override fun createPresenter(): BasePresenter {
        return WelcomeController(this)
    }

    override fun useContentBody(): Boolean {
        return true
    }

    /**
     * Sizes the container to Dimens.v1 by Dimens.D1 and centers it, leaving the area around it
     * transparent.
     */
    override fun createContainer(): ViewGroup {
        val frameLayout = FrameLayout(this)
        frameLayout.setBackgroundColor(Color.TRANSPARENT)
        val layoutParams = FrameLayout.LayoutParams(Dimens.v1, Dimens.D1)
        layoutParams.gravity = Gravity.CENTER
        frameLayout.layoutParams = layoutParams
        return frameLayout
    }

    override fun onReadyHook() {
        // The cast relies on createPresenter returning a WelcomeController, and onCreate makes the
        // same cast.
        val welcomeController = presenter as WelcomeController
        val card = welcomeController.card
        //默认显示删除按钮
        card.deleteIcon.alpha = 1F
        card.deleteIcon.isClickable = true
        val listener = FinishAfterAnimationListener(welcomeController)
        card.loading.addAnimatorListener(listener)
        //开始播放动画
        card.loading.playAnimation()
    }

    /**
     * There is no super call, so the back key is consumed and cannot dismiss the card.
     */
    override fun onBackPressed() {
        //禁止back事件
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        isSlideable = false
        super.onCreate(savedInstanceState)
        // Clearing after super.onCreate drops whatever enter animators the list already held,
        // leaving only the slide-in added below.
        enterAnimators.clear()
        val container = container
        // translationY runs from Dimens.N1 to 0 over 600 ms, and the overshoot curve carries it
        // briefly past 0 before it settles.
        val containerEnterAnim = ObjectAnimator.ofFloat(container, "translationY", Dimens.N1.toFloat(), 0F)
        containerEnterAnim.duration = 600L
        containerEnterAnim.interpolator = AnimationCurves.overshootCurve
        enterAnimators.add(containerEnterAnim)
        exitAnimators.clear()
        val welcomeController = presenter as WelcomeController
        val card = welcomeController.card
        val view = card.container
        //变为0
        val objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", view.scaleX, 0F)
        objectAnimator1.duration = 200L
        objectAnimator1.interpolator = AnimationCurves.linearCurve
        //变为0
        val objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", view.scaleY, 0F)
        objectAnimator2.duration = 200L
        objectAnimator2.interpolator = AnimationCurves.linearCurve
        //整体透明
        val objectAnimator3 = ObjectAnimator.ofFloat(container, "alpha", view.alpha, 0F)
        objectAnimator3.duration = 300L
        objectAnimator3.interpolator = AnimationCurves.easeInCurve
        val objectAnimator4 = ObjectAnimator.ofFloat(layer, "alpha", view.alpha, 0F)
        objectAnimator4.duration = 150L
        objectAnimator4.interpolator = AnimationCurves.linearCurve
        val exitAnimations = listOf(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4)
        exitAnimators.addAll(exitAnimations)
    }

    override fun finish() {
        super.finish()
        MessageBus.getInstance().post(GroupWelcomeFinishEvent())
    }


}

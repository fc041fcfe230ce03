/*
 * Replaces the header's SubscribeButton with a SubscribeStatusView. addSubscribeButton builds it
 * while the superclass constructor runs, and the overridden methods send visibility, subscribed
 * state, clicks and the header animations to it.
 */
package app.subscribe.source.wrapper

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.feed.card2.HeaderAnimations
import app.subscribe.source.SourceHeaderView
import app.ui.subscribe.SubscribeStatusView

class SubscribeMissionView(context: Context, hasBackIcon: Boolean) :
    SourceHeaderView(context, hasBackIcon) {

    /**
     * This has no initializer, so the value that addSubscribeButton assigns while
     * SourceHeaderView's init runs is not overwritten when this class's own initialization runs
     * afterwards.
     */
    private lateinit var subscribeMissionBtn: SubscribeStatusView


    override fun showUnsubscribed() {
        subscribeMissionBtn.visibility = VISIBLE
    }

    override fun animateIn() {
        HeaderAnimations.hideHeader(sourceAvatar, sourceName, subscribeMissionBtn)
    }

    override fun animateOut() {
        HeaderAnimations.showHeader(sourceAvatar, sourceName, subscribeMissionBtn)
    }


    override fun addSubscribeButton() {
        subscribeMissionBtn = SubscribeStatusView(context)
        // It starts transparent like the base button, but, unlike it, is not set to GONE.
        subscribeMissionBtn.alpha = 0f
        addView(
            subscribeMissionBtn,
            FrameLayout.LayoutParams(
                Dimens.BUTTON_WIDTH,
                Dimens.BUTTON_HEIGHT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                rightMargin = Dimens.BUTTON_MARGIN_END
            })
    }

    override fun setHasSubscribe(hasSubscribe: Boolean) {
        if (hasSubscribe) {
            subscribeMissionBtn.subscribe()
        } else {
            subscribeMissionBtn.unsubscribe()
        }
    }

    override fun setOnCLickSubscribeListener(l: (View) -> Unit) {
        subscribeMissionBtn.setOnClickListener(l)

    }

    override fun setOnUnCLickSubscribeListener(l: () -> Unit) {
        // The mission button registers no un-click action
    }
}

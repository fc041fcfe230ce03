/*
 * Controls the group icon in a page's address bar. onCreate decides from the page info whether the
 * icon is shown at all. setFlags fades or moves the icon as the top area and the scroll offset
 * change. expandTitleBar and contractTitleBar keep the header's expand flag in step, so setFlags
 * fades the icon in only while the bar is expanded. iconVisible is set in onCreate, so a setAction
 * call made before onCreate attaches nothing.
 */
package app.feed.groupicon

import android.animation.ValueAnimator
import android.view.View
import app.anim.config.Dimens
import app.community.util.fadeIn
import app.community.util.fadeOut
import app.community.util.setNoDoubleClickListener
import app.detail.page.PageUtils
import app.mvp.base.MvpContext
import app.titlebar.AddressPanel

abstract class GroupIconPresenter(context: MvpContext) : AddressPanel(context), ReaderViewCallbacks {
    var iconVisible = false

    abstract override val addressBar: GroupHeaderView

    init {
        // The header view is only created here; the inherited addressBar is the one used below
        GroupHeaderView(context)
    }

    override fun expandTitleBar(animate: Boolean) {
        super.expandTitleBar(animate)
        addressBar.setExpandState(true)
    }

    override fun contractTitleBar(exceedTouchSlope: Boolean) {
        super.contractTitleBar(exceedTouchSlope)
        addressBar.setExpandState(false)
    }

    override fun onCreate() {
        super.onCreate()
        iconVisible = PageUtils.isGroupIconShown(getActivityPageInfo())
        addressBar.groupIcon.visibility = if (iconVisible) View.VISIBLE else View.GONE
    }

    /**
     * With clearTopTransition, changes are animated. If the top area shows while the icon is fully
     * visible, the icon moves by iconTranslationDistance and fades out over 300 ms, and
     * HideViewAnimatorListener receives the animator's events. If the offset instead passes
     * expandThreshold while the icon is transparent and the bar is expanded, it fades in over 200
     * ms. The alpha checks are exact, so an icon partway through a fade starts neither animation.
     */
    override fun setFlags(topVisible: Boolean, clearTopTransition: Boolean, translationY: Int) {
        if (clearTopTransition) {
            if (topVisible && addressBar.groupIcon.alpha == 1F) {
                addressBar.groupIcon.run {
                    ValueAnimator.ofFloat(0F, Dimens.iconTranslationDistance)
                            .apply {
                                duration = 300L
                                addUpdateListener(AnimatorTranslateListener(this@run))
                                addListener(HideViewAnimatorListener(this@run))
                            }
                            .start()
                    fadeOut(this, 300L)
                }
            } else if (translationY > Dimens.expandThreshold &&
                    addressBar.groupIcon.alpha == 0F &&
                    addressBar.isExpand) {
                fadeIn(addressBar.groupIcon, 200L)
            }
        } else {
            // Without animation, the icon is shown only when the top area is hidden and
            // translationY exceeds expandThreshold; isExpand is not checked here. For example,
            // with a threshold of 100, an offset of 100 gives 0 and 101 gives 1.
            addressBar.groupIcon.alpha = when {
                topVisible -> 0F
                translationY <= Dimens.expandThreshold -> 0F
                else -> 1F
            }
        }
    }

    override fun setTitleBarVisible(visible: Boolean) {
        getView().visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setMoreVisible(visible: Boolean) {
        getTitleBarView().rightBox.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setAction(action: () -> Unit) {
        if (iconVisible) {
            addressBar.groupIcon.setNoDoubleClickListener(clickable = ClickCallback(action))
        }
    }

    /**
     * Adapts a no-argument action to the (View) -> Unit form that setNoDoubleClickListener takes,
     * dropping the view.
     */
    class ClickCallback(val action: () -> Unit) : (View) ->Unit {
        override fun invoke(view: View) {
            action.invoke()
        }
    }
}

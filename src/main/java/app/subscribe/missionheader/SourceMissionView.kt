/*
 * Variant of the source header that puts a SubscribeStatusView at the frame's right edge in place
 * of the base SubscribeButton. The base init calls addMissionButton, so this override builds the
 * status view during superclass construction and the base button is never created. Inherited
 * methods that touch only that button therefore do nothing here. Subscription state maps to
 * subscribe or unsubscribe on the status view.
 */
package app.subscribe.missionheader

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.subscribe.sourceheader.SourceHeaderView
import app.ui.subscribe.SubscribeStatusView

class SourceMissionView(context: Context,hasBackIcon:Boolean) : SourceHeaderView(context,hasBackIcon) {

    /**
     * lateinit with no initializer, so the value assigned during the superclass init is not
     * overwritten afterwards.
     */
    private lateinit var subscribeMissionBtn: SubscribeStatusView

    override fun showUnsubscribed() {
        subscribeMissionBtn.visibility = VISIBLE
    }

    override fun addMissionButton() {

        subscribeMissionBtn = SubscribeStatusView(context)
        val lp = FrameLayout.LayoutParams(Dimens.SUBSCRIBE_BTN_WIDTH, Dimens.SUBSCRIBE_BTN_HEIGHT)
        lp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        lp.rightMargin = Dimens.HORIZONTAL_MARGIN
        headerFrameContainer.addView(subscribeMissionBtn, lp)
    }

    override fun setHasSubscribe(hasSubscribe: Boolean) {
        if (hasSubscribe) subscribeMissionBtn.subscribe() else subscribeMissionBtn.unsubscribe()
    }
    class Function0ClickAdapter(private val callback: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View) = callback.invoke()
    }

    override fun setOnCLickSubscribeListener(listener: (View) -> Unit) {
        subscribeMissionBtn.setOnClickListener(ViewClickAdapter(listener))
    }

    override fun setOnUnCLickSubscribeListener(listener: () -> Unit) {
        // Both listener setters call setOnClickListener on the same view, so whichever runs last
        // replaces the other.
        subscribeMissionBtn.setOnClickListener(Function0ClickAdapter(listener))
    }
}

/*
 * Handles a long press on the light button. Only an unlit post in a joined group logs a long_press
 * mark click and launches VibrateOnLightSuccess. It always returns true, consuming the press.
 */
package app.detail.comment.presenter

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.community.util.isJoined
import app.group.list.GroupInfo2

class LightLongPress(private val presenter: DetailCommentPresenter)
    : Function1<View, Boolean> {
    override fun invoke(v: View): Boolean {

        val light = presenter.postState.post.lightInfo

        if (!light.isCurUserLight && presenter.postState.mvpContext.load(GroupInfo2.Creator).isJoined()) {
            presenter.lightTracker.logMarkClick("long_press")
            presenter.lifecycleScope.launchWhenCreated { VibrateOnLightSuccess(presenter)() }
        }
        return true
    }
}

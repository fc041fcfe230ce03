/*
 * Handles taps on the header's pin icon. A tap is ignored unless the header's alpha is 1 and
 * ClickThrottle.isFastClick(v, 1200) reports no fast click. Otherwise it hands the bound group and
 * its status to the header's callback.
 */
package welvemex

import android.view.View
import app.util.ClickThrottle

class PinClickListener(
        private val headerView: GroupHeaderLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!GroupHeaderLayout.isFullyVisible(headerView)) {
            return
        }
        if (ClickThrottle.isFastClick(v, 1200)) {
            return
        }
        headerView.callback.onGroupStatusChanged(headerView.group!!.status, headerView.group!!)
    }

}

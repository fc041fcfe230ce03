/*
 * Passes every click on the view it is set on to the share component's onShareIconClick, along
 * with the clicked view.
 */
package app.detail.share2

import android.view.View
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.share.AbsShareComponent

class ShareClickListener(val shareComponent: AbsShareComponent) : View.OnClickListener {
    override fun onClick(view: View) {
        shareComponent.onShareIconClick(view)
    }
}

/*
 * Fills the link field with the toast's link text when the toast is tapped, fading the tapped view
 * out and hiding it once the fade ends.
 */
package app.link.input

import android.view.View
import app.community.util.fadeOutWithEnd
import app.publish.link.fade.LinkToastWrapper

class LinkToastClickListener(
    private val linkToastView : LinkToastWrapper,
    private val toastContainer : LinkToastContainer
) : View.OnClickListener {
    override fun onClick(v : View) {
        v.fadeOutWithEnd {
            v.visibility = View.GONE
        }
        toastContainer.linkInputView.linkInputEditText.setText(linkToastView.linkToast.link.text)
    }
}

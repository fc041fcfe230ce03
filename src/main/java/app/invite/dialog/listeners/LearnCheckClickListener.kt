/*
 * Click listener that toggles the agreement checkbox on each tap of its view.
 */
package app.invite.dialog.listeners

import android.view.View

class LearnCheckClickListener(private val dialog: PhoneLoginLayout) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.agreeCheckBox.toggle()
    }
}

/*
 * Click handler for one reason row. It makes the dialog's confirm label fully opaque. When the
 * dialog's reasonIndex is negative, it marks the reason as checked and shows the selected check
 * drawable at the start of the row's text.
 */
package com.bytedance.ugc.dockerview.coterie

import android.view.View
import android.widget.TextView
import com.bytedance.ugc.dockerview.R

class ReasonClickListener(val reasonData: CoterieDeleteDialog.ReasonData, val reasonView: TextView, val dialog: CoterieDeleteDialog) : View.OnClickListener {
    override fun onClick(arg: View?) {
        dialog.deleteConfirm?.alpha = 1f
        if (dialog.reasonIndex < 0) {
            reasonData.checked = true
            reasonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coterie_reason_check_selected, 0, 0, 0)
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}

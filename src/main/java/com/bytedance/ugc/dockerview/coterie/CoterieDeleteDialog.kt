/*
 * A bottom-anchored dialog built from the coterie_delete_dialog layout. The view fields are only
 * set once onCreate has run. onCreate sizes the window to full width and wrap-content height,
 * makes the close view dismiss the dialog, and makes the permanent-removal checkbox switch the
 * confirm label between two texts. deleteConfirm and reasonIndex are public so ReasonClickListener
 * can read and change them.
 */
package com.bytedance.ugc.dockerview.coterie

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.bytedance.ugc.dockerview.R
import ui.widget.ActivityDialog

class CoterieDeleteDialog protected constructor() : ActivityDialog(null) {
    private var closeButton: View? = null
    private var titleView: TextView? = null
    private var reasonContainer: LinearLayout? = null
    var deleteConfirm: TextView? = null
    private var permanentlyRemoveCheck: AppCompatCheckBox? = null
    var reasonIndex: Int = 0

    interface IConfirmClickListener

    /**
     * Checked state of a single reason, set by ReasonClickListener.
     */
    class ReasonData {
        var checked: Boolean = false
    }

    protected override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.coterie_delete_dialog)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        window?.setLayout(-1, -2)
        window?.setGravity(Gravity.BOTTOM)
        this.closeButton = findViewById(R.id.close)
        this.titleView = findViewById(R.id.title)
        this.reasonContainer = findViewById(R.id.reason_container)
        this.deleteConfirm = findViewById(R.id.delete_confirm)
        this.permanentlyRemoveCheck = findViewById(R.id.coterie_permanently_remove_check)
        this.closeButton?.setOnClickListener(View.OnClickListener { dismiss() })
        this.deleteConfirm?.setOnClickListener(View.OnClickListener {
            if (reasonIndex >= 0) {
                throw NullPointerException()
            }
        })
        this.permanentlyRemoveCheck?.setOnCheckedChangeListener() { compoundButton, isChecked ->
            deleteConfirm?.setText(if (isChecked) "移除并永久拒绝加入" else "移除")
        }
        titleView?.setText(null)
        if (this.reasonContainer != null) {
            throw NullPointerException()
        }
    }
}

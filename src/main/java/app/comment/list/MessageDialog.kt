/*
 * Shows a simple message dialog with a transparent window background and an ok button that closes
 * it.
 */
package app.comment.list

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bytedance.ugc.comment.R
import com.ss.android.account.utils.DebouncingOnClickListener
import ui.widget.ActivityDialog

class MessageDialog(context: Activity) : ActivityDialog(context, R.style.message_normal_dialog_style) {
    lateinit var okButton: TextView
    val layoutRes = R.layout.message_dialog_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        window?.setBackgroundDrawableResource(R.color.transparent)

        val text: TextView = findViewById<TextView>(R.id.tips_text)!!
        okButton = findViewById<TextView>(R.id.ok_button)!!
        okButton.setOnClickListener(clickListener)
    }

    /**
     * Property initializers run during construction, so this listener exists before onCreate
     * attaches it. The when compares the clicked view with okButton, so clicks on any other view
     * do nothing.
     */
    private val clickListener = object : DebouncingOnClickListener() {
        override fun doClick(v: View?) {
            when (v) {
                okButton -> {
                    dismiss()
                }
            }
        }
    }
}

/*
 * Switches the BOE environment through BoeHelper from three buttons in R.layout.activity_boe. The
 * close button calls reset(false) directly. The open button shows a dialog whose confirm calls
 * reset(true) and then setEnv with the typed channel. The change-channel button shows a dialog
 * whose confirm calls setEnv alone. Each action ends with a toast, and the nested listeners reach
 * the activity through their stored reference and its context field.
 */
package com.android.community.supreme.business.ui.other.demo

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import app.boe.config.BoeHelper
import com.lorrarex.android.community.supreme.R

class BoeActivity : Activity() {

    /**
     * Exposes the activity as a Context to the nested listener classes, which build their dialog
     * views and toasts from it.
     */
    @JvmField
    val context: Context = this@BoeActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boe)

        val openBoe = findViewById<View>(R.id.open_boe)
        // findViewById returns null when the layout lacks the id, and the safe call then leaves
        // that button without a listener.
        openBoe?.setOnClickListener(OpenBoeListener(this))

        val changeBoeChannel = findViewById<View>(R.id.change_boe_channel)
        changeBoeChannel?.setOnClickListener(ChangeBoeChannelListener(this))

        val boeClose = findViewById<View>(R.id.close_boe)
        boeClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                BoeHelper.getInstance.reset(false)
                // The toast reports success and asks the user to restart the app; nothing here
                // reapplies the setting in the running process.
                Toast.makeText(this@BoeActivity, "关闭BOE成功，请重启APP", Toast.LENGTH_SHORT).show()
            }
        })

    }

    private class OpenBoeListener(private val activity: BoeActivity) : View.OnClickListener {


        override fun onClick(view: View) {
            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setTitle("开启BOE环境")
            // The EditText sits alone in a vertical LinearLayout, and its hint names
            // demo_default_channel as the default channel.
            val editText = EditText(activity.context)
            editText.hint = "默认通道 : demo_default_channel"
            val linearLayout = LinearLayout(activity.context)
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.addView(editText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            alertDialog.setView(linearLayout)
            alertDialog.setPositiveButton("确定", OpenBoeConfirmListener(editText, this))
            alertDialog.setNegativeButton("取消", NoOpCancelListener.instance)
            alertDialog.show()
        }

        private class OpenBoeConfirmListener(private val text: EditText, private val listener: OpenBoeListener) : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                // The text is read only when confirm is pressed and is passed as typed, without
                // trimming, after reset(true) has run.
                BoeHelper.getInstance.reset(true)
                BoeHelper.getInstance.setEnv(text.text.toString())
                Toast.makeText(listener.activity.context, "开启BOE成功，请重启APP", Toast.LENGTH_SHORT).show()
            }
        }

        private class NoOpCancelListener : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                //do nothing
            }

            companion object {

                /**
                 * A single shared instance serves every cancel button, since the listener keeps no
                 * state.
                 */
                val instance = NoOpCancelListener()
            }
        }
    }

    private class ChangeBoeChannelListener(private val activity: BoeActivity) : View.OnClickListener {


        override fun onClick(view: View) {
            // Unlike the open dialog, this one has no hint and no negative button, and its confirm
            // calls setEnv without any reset.
            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setTitle("修改boe channel")
            val editText = EditText(activity.context)
            val linearLayout = LinearLayout(activity.context)
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.addView(editText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            alertDialog.setView(linearLayout)
            alertDialog.setPositiveButton("确定", ChangeBoeChannelConfirmListener(editText, this))
            alertDialog.show()
        }

        private class ChangeBoeChannelConfirmListener(private val text: EditText, private val listener: ChangeBoeChannelListener) : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                BoeHelper.getInstance.setEnv(text.text.toString())
                Toast.makeText(listener.activity.context, "修改成功", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

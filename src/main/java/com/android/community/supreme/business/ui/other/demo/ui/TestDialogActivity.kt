/*
 * Hosts a demo screen where each button opens one variant of the shared dialog components, so
 * their layouts can be checked by hand. onCreate inflates the layout, stores the activity as
 * mContext and gives each button a DialogButtonListener carrying an index. On click, the listener
 * switches on that index, builds a SupremeDialogView from title text, body text, two labels and
 * two listeners, wraps it in a SupremeDialog and shows it. Index 3 instead shows a LoadingDialog
 * and schedules a follow-up call for it. The companion's getContext reads mContext back for the
 * listener.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.demo.click.DismissLoadingLambda
import app.demo.click.RightButtonClickFive
import app.demo.click.RightButtonClickFour
import app.demo.click.RightButtonClickOne
import app.demo.click.RightButtonClickSix
import app.demo.click.RightButtonClickThree
import app.demo.click.RightButtonClickTwo
import app.cache.image.MainThreadPoster
import app.loading.ImageLoadingView
import app.share.dialog.LoadingDialog
import app.share.dialog.SupremeDialog
import app.share.dialog.SupremeDialogView
import com.lorrarex.android.community.supreme.R
import unnamed.ToastButtonListener
import unnamed.ToastButtonSecondaryListener
import unnamed.ToastButtonTertiaryListener
import unnamed.ToastDismissClickListener
import unnamed.ToastDualButtonClickListener
import unnamed.ToastLeftRightClickListener

class TestDialogActivity : AppCompatActivity() {

    /**
     * Holds the activity itself; getContext is its only reader, and being lateinit it stays unset
     * until onCreate assigns it.
     */
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_dialog)
        // Assigned before any listener is attached, and a click can only arrive after that, so the
        // lateinit read in getContext never finds it unset.
        mContext=this
        // Button names and indices do not line up: show_my_dialog1 to 9 map to indices 4 through
        // 12, show_my_dialog10 to 12 map to 0 through 2, and show_loading_dialog maps to 3, so for
        // example show_my_dialog7 opens case 10.
        findViewById<Button>(R.id.show_my_dialog1).apply {
            setOnClickListener(DialogButtonListener(4, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog2).apply {
            setOnClickListener(DialogButtonListener(5, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog3).apply {
            setOnClickListener(DialogButtonListener(6, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog4).apply {
            setOnClickListener(DialogButtonListener(7, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog5).apply {
            setOnClickListener(DialogButtonListener(8, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog6).apply {
            setOnClickListener(DialogButtonListener(9, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog7).apply {
            setOnClickListener(DialogButtonListener(10, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog8).apply {
            setOnClickListener(DialogButtonListener(11, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog9).apply {
            setOnClickListener(DialogButtonListener(12, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog10).apply {
            setOnClickListener(DialogButtonListener(0, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog11).apply {
            setOnClickListener(DialogButtonListener(1, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_my_dialog12).apply {
            setOnClickListener(DialogButtonListener(2, this@TestDialogActivity))
        }
        findViewById<Button>(R.id.show_loading_dialog).apply {
            setOnClickListener(DialogButtonListener(3, this@TestDialogActivity))
        }
    }

    /**
     * A nested rather than inner class, so it reaches the activity only through the explicit
     * activity field. Each click builds and shows a fresh dialog, so repeated taps open new
     * instances, and an index outside 0 to 12 matches no branch and does nothing.
     */
    private class DialogButtonListener(val index: Int, val activity: TestDialogActivity):View.OnClickListener{
        override fun onClick(v: View?) {
            when (index) {
                0 -> {//单行文案                    单按钮
                    // The positional arguments here are the title text, the body text, an empty
                    // left label with a null left listener, the primary label and
                    // RightButtonClickOne; every single-button case in this listener uses the same
                    // empty-label and null pattern.
                    var dialogView = SupremeDialogView(getContext(activity), "标题文案标题文案标题", "单行文案单行文案单行文案单行文案", "",
                    null, "主按钮", RightButtonClickOne)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                1 ->{//单按钮                     不显示标题
                    var dialogView = SupremeDialogView(getContext(activity), "", "两行文案两行文案两行文案两行文案两行文案两行文案两行文案两行文案", "",
                        null, "主按钮", RightButtonClickTwo)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                2 ->{//第三种                     展示单行不显示标题
                    var dialogView = SupremeDialogView(getContext(activity), "", "单行文案单行文案单行文案单行文案", "", null, "主按钮", RightButtonClickThree)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                3 ->{
                    var wait = LoadingDialog(getContext(activity), ImageLoadingView.createDefaultLoading(getContext(activity)))
                    wait.show()
                    // The dialog instance is handed to DismissLoadingLambda, which is posted
                    // through MainThreadPoster with a delay argument of 2000L; nothing else in
                    // this branch acts on the dialog after show.
                    MainThreadPoster.postFunctionDelayedAlt(DismissLoadingLambda(wait), 2000L)
                }
                4 ->{
                    // Cases 4 to 9 put the secondary label on the left with a LEFT listener and
                    // the primary label on the right with the matching RIGHT listener, both taken
                    // from one listener class per case; cases 4 and 5 pass an empty body, and
                    // cases 8 and 9 an empty title.
                    var dialogView = SupremeDialogView(getContext(activity), "标题文案标题文案标题文案", "", "辅助按钮",
                        ToastButtonTertiaryListener.LEFT, "主按钮", ToastButtonTertiaryListener.RIGHT)
                            var a = SupremeDialog(getContext(activity), dialogView)
                                        a.show()
                }
                5 ->{
                    var dialogView = SupremeDialogView(getContext(activity), "文案标题文案标题文案标题文案标题文案标题", "", "辅助按钮",
                        ToastDualButtonClickListener.LEFT, "主按钮", ToastDualButtonClickListener.RIGHT)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                6 ->{
                    var dialogView = SupremeDialogView(getContext(activity), "标题文案标题文案标题", "两行文案两行文案两行文案两行文案两行文案两行文案两行文案两行文案", "辅助按钮",
                        ToastButtonListener.LEFT, "主按钮", ToastButtonListener.RIGHT)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                7 ->{
                    var dialogView = SupremeDialogView(getContext(activity), "标题文案标题文案标题", "单行文案单行文案单行文案单行文案", "辅助按钮", ToastDismissClickListener.LEFT, "主按钮", ToastDismissClickListener.RIGHT)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                8 ->{
                    var dialogView = SupremeDialogView(getContext(activity), "", "两行文案两行文案两行文案两行文案两行文案两行文案两行文案两行文案", "辅助按钮", ToastLeftRightClickListener.LEFT, "主按钮", ToastLeftRightClickListener.RIGHT)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                9 ->{
                    var dialogView = SupremeDialogView(getContext(activity), "", "单行文案单行文案单行文案单行文案", "辅助按钮", ToastButtonSecondaryListener.LEFT, "主按钮", ToastButtonSecondaryListener.RIGHT)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                // Like case 0 but with an empty body; case 11 repeats this with a longer title,
                // and case 12 restores a two-line body.
                10 ->{//单按钮              没有正文
                    var dialogView = SupremeDialogView(getContext(activity), "标题文案标题文案标题文案", "", "", null,"主按钮", RightButtonClickFour)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                11 ->{//单按钮                  只有标题
                    var dialogView = SupremeDialogView(getContext(activity), "文案标题文案标题文案标题文案标题文案标题", "", "",
                        null, "主按钮", RightButtonClickFive)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
                12 ->{//单按钮
                    var dialogView = SupremeDialogView(getContext(activity), "标题文案标题文案标题", "两行文案两行文案两行文案两行文案两行文案两行文案两行文案两行文案", "", null, "主按钮", RightButtonClickSix)
                    var a = SupremeDialog(getContext(activity), dialogView)
                    a.show()
                }
            }
        }
    }

    companion object {
        /**
         * Private to the companion, yet reachable from the nested listener because both sit inside
         * the same outer class; it only returns mContext, so a call made before onCreate would
         * throw.
         */
        private fun getContext(activity: TestDialogActivity):Context {
            return activity.mContext
        }
    }
}

/*
 * A menu screen that opens one test activity per button. Each of the nine buttons gets its own
 * NavigationClickListener, built with an index from 0 to 8 and this activity. On click, the index
 * picks which activity class the Intent starts. Adding a screen means keeping the index passed in
 * onCreate and the branch in onClick in step.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.lorrarex.android.community.supreme.R

class TestUIActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_ui)
        // The indices follow the order of the branches in NavigationClickListener.onClick, for
        // example 8 opens TestRVActivity.
        findViewById<Button>(R.id.test_toast).setOnClickListener(NavigationClickListener(0, this))
        findViewById<Button>(R.id.test_dialog).setOnClickListener(NavigationClickListener(1, this))
        findViewById<Button>(R.id.test_button).setOnClickListener(NavigationClickListener(2, this))
        findViewById<Button>(R.id.test_lottie).setOnClickListener(NavigationClickListener(3, this))
        findViewById<Button>(R.id.test_error).setOnClickListener(NavigationClickListener(4, this))
        findViewById<Button>(R.id.test_placeholder).setOnClickListener(NavigationClickListener(5, this))
        findViewById<Button>(R.id.test_webp).setOnClickListener(NavigationClickListener(6, this))
        findViewById<Button>(R.id.test_welcome_anim).setOnClickListener(NavigationClickListener(7, this))
        findViewById<Button>(R.id.test_rv).setOnClickListener(NavigationClickListener(8, this))
    }

    /**
     * target is typed Any, but every branch casts it to TestUIActivity, so any other object passed
     * here throws ClassCastException on click.
     */
    internal class NavigationClickListener(private val i: Int, private val target: Any) :
            View.OnClickListener {

        override fun onClick(view: View) {
            // An index outside 0 to 8 matches no branch, and the click does nothing.
            when (i) {
                0 -> (target as TestUIActivity).startActivity(Intent(target, TestToastActivity::class.java))
                1 -> (target as TestUIActivity).startActivity(Intent(target, TestDialogActivity::class.java))
                2 -> (target as TestUIActivity).startActivity(Intent(target, TestButtonActivity::class.java))
                3 -> (target as TestUIActivity).startActivity(Intent(target, TestLottieActivity::class.java))
                4 -> (target as TestUIActivity).startActivity(Intent(target, TestErrorViewActivity::class.java))
                5 -> (target as TestUIActivity).startActivity(Intent(target, TestPlaceHolderActivity::class.java))
                6 -> (target as TestUIActivity).startActivity(Intent(target, TestWebpActivity::class.java))
                7 -> (target as TestUIActivity).startActivity(Intent(target, TestWelcomeAnimActivity::class.java))
                8 -> (target as TestUIActivity).startActivity(Intent(target, TestRVActivity::class.java))
            }
        }
    }
}

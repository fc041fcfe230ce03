/*
 * Builds its screen in code with no layout resource: a frame holding one full-width button centred
 * in it, whose tap goes to a WelcomeNavigationListener that is given the frame itself.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.demo.click.WelcomeNavigationListener

class TestWelcomeAnimActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val container = FrameLayout(this)
        val btn = Button(container.context).apply {
            text = "弹dialog"
            textSize = 18f
            setTextColor(Color.BLACK)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            // The listener gets the frame rather than the button, so it holds a reference to the
            // same container the button sits in.
            setOnClickListener(
                WelcomeNavigationListener(container)
            )
        }
        container.addView(btn)
        // The button is added before the frame becomes the content view, and setContentView gives
        // the frame match-parent size.
        setContentView(container)
    }
}

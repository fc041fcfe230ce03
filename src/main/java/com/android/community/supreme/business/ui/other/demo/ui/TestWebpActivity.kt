/*
 * Tries out RollingNumberView on a dark full-screen frame: a numeric input at the top, the rolling
 * number in the centre, and a tappable label at the bottom. Tapping the label animates the number
 * from the last value animated to, kept in savedValue, to the typed value. It then stores that
 * value for the next tap.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.clean.lightnum.RollingNumberView
import app.anim.config.Dimens

class TestWebpActivity : AppCompatActivity() {
    /**
     * Starts at 0, so the first tap rolls from 0. For example, entering 25 rolls 0→25, then
     * entering 40 rolls 25→40.
     */
    private var savedValue = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = FrameLayout(this)
        val numberView = RollingNumberView(this)
        val editTextX: EditText = EditText(this)
        editTextX.setInputType(InputType.TYPE_CLASS_NUMBER)
        val textViewX: TextView = TextView(this)
        textViewX.setText("测试动画")
        textViewX.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val from: Int = savedValue
                // Empty input, input that is not a number, or a value outside the Int range gives
                // null. The handler then returns without animating and leaves savedValue
                // unchanged.
                val to: Int = editTextX.getText().toString().trim().toIntOrNull() ?: return
                numberView.animateTo(from, to)
                // This parses the same text that just succeeded above, so it gives the same value
                // as `to`.
                savedValue = editTextX.getText().toString().trim().toInt()
            }
        })
        contentView.background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(Dimens.colorMavelousBlack)
            setCornerRadius(0F)
        }
        contentView.addView(textViewX, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            this.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            this.bottomMargin = Dimens.X2_5
        })
        // The rolling number is a Dimens.X33 by Dimens.X15 box, centred in the frame.
        contentView.addView(numberView, FrameLayout.LayoutParams(Dimens.X33, Dimens.X15).apply {
            this.gravity = Gravity.CENTER
        })
        contentView.addView(editTextX, FrameLayout.LayoutParams(Dimens.X33, WRAP_CONTENT).apply {
            this.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            this.bottomMargin = Dimens.X8
            this.rightMargin = Dimens.X3
        })
        // The frame fills the window in both directions.
        setContentView(contentView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }
}

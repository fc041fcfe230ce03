/*
 * Base bottom-sheet action dialog: onCreate inflates layout_double_confirm, dims the window, sets
 * its width, disables dragging and gives the button column and the cancel button white rounded
 * backgrounds. Subclasses override onCreate, call super first, then build rows with createButton
 * and append them with addButton; the cancel button cancels the dialog.
 */
package app.subpage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

open class ActionSheetDialog(context: Context) : com.google.android.material.bottomsheet.BottomSheetDialog(context) {
    /**
     * Each access repeats the lookup and the !! throws when the view is missing, so these are
     * usable only after onCreate has set the content view.
     */
    protected val topButtons: LinearLayout get() = findViewById<LinearLayout>(R.id.topButtons)!!
    protected val cancelBtn: TextView get() = findViewById<TextView>(R.id.cancelBtn)!!
    protected val title: TextView get() = findViewById<TextView>(R.id.title)!!

    fun addButton(button: TextView) {
        topButtons.addView(button)
    }

    fun createButton(label: String) : TextView {
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // Size is in raw pixels, so Dimens.buttonTextSize must already be a pixel value.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.buttonTextSize)
            gravity = Gravity.CENTER
            setTextColor(context.resources.getColor(com.bytedance.ugc.api.R.color.black))
            text = label
            setPadding(Dimens.buttonPaddingHorizontal, Dimens.buttonPaddingVertical, Dimens.buttonPaddingHorizontal, Dimens.buttonPaddingVertical)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_double_confirm)

        window?.apply {
            setDimAmount(0.5f)
            // The sheet container is made transparent so the rounded corners of the drawables
            // below stay visible.
            findViewById<View>(cn.lorrarex.android.toolkit.vblock.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
            setLayout(Dimens.sheetWidth, MATCH_PARENT)
            setWindowAnimations(com.bytedance.ugc.util.R.style.bottom_dialog_animation)
        }
        // With dragging off, the sheet cannot be swiped away.
        behavior.isDraggable = false
        topButtons.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = Dimens.cornerRadius.toFloat()
        }

        cancelBtn.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = Dimens.cornerRadius.toFloat()
        }

        cancelBtn.setOnClickListener {
            cancel()
        }
    }
}

/*
 * Wraps a single string WheelView, inflated from a layout, and forwards each styling setter to it.
 * The wheel reports selections back through onItemSelected, which records the index that
 * selectedOption returns.
 */
package com.ss.android.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ss.android.uiview.R

class CommonOptionsPickerView(context: Context?, attrs: AttributeSet?) :
        LinearLayout(context, attrs, 0), WheelView.OnItemSelectedListener {

    private var wheelView: WheelView<String>? = null

    // Updated from the wheel's selection callback
    private var selectedIndex = 0

    /**
     * Reads the index last reported by the wheel; the private setter only asks the wheel to move
     * and does not write selectedIndex itself.
     */
    var selectedOption: Int
        get() = selectedIndex
        private set(selectedOption) {
            wheelView?.setSelectedItemPosition(selectedOption)
        }

    init {
        // Inflation must run before findViewById. If the layout has no view with the option id,
        // wheelView stays null and every setter does nothing.
        LayoutInflater.from(context).inflate(R.layout.fixed_options_picker_view_layout, this)

        wheelView = findViewById(R.id.option)
        wheelView?.setOnItemSelectedListener(this)
    }

    override fun onItemSelected(picker: WheelView<*>, item: Any, index: Int) {
        selectedIndex = index
    }

    fun setDividerColor(@ColorInt dividerColor: Int) {
        wheelView?.dividerColor = dividerColor
    }

    /**
     * Resolves the colour resource against this view's context, then forwards the resulting colour
     * value.
     */
    fun setDividerColorRes(@ColorRes dividerColorRes: Int) {
        setDividerColor(ContextCompat.getColor(context, dividerColorRes))
    }

    fun setDividerHeight(dividerHeight: Float) {
        wheelView?.setDividerHeight(dividerHeight, false)
    }

    fun setNormalItemTextColor(@ColorInt textColor: Int) {
        wheelView?.normalItemTextColor = textColor
    }

    fun setNormalItemTextColorRes(@ColorRes textColorRes: Int) {
        setNormalItemTextColor(ContextCompat.getColor(context, textColorRes))
    }

    fun setSelectedItemTextColor(@ColorInt textColor: Int) {
        wheelView?.selectedItemTextColor = textColor
    }

    fun setSelectedItemTextColorRes(@ColorRes textColorRes: Int) {
        setSelectedItemTextColor(ContextCompat.getColor(context, textColorRes))
    }

    fun setSelectedTextSize(textSize: Float) {
        wheelView?.setSelectedTextSize(textSize, false)
    }

    fun setShowDivider(isShowDivider: Boolean) {
        wheelView?.isShowDivider = isShowDivider
    }

    fun setTextSize(textSize: Float) {
        wheelView?.setTextSize(textSize, false)
    }
}

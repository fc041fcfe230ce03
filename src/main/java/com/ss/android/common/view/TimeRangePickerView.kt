/*
 * Builds a time-of-day range picker out of four number wheels and a fixed separator wheel that
 * shows "至". Construction inflates a layout, finds the wheels by id, fills the hour wheels with
 * 0..23 and the minute wheels with 0..59, and registers this view as the listener of each number
 * wheel. When a wheel settles, onItemSelected matches the wheel's id and writes its value into
 * startHour, startMinute, endHour or endMinute, which callers read back. The public setters only
 * pass one style value on to the wheels. The separator gets divider, text and selected-rect
 * styling, but not the cyclic, curve, auto-fit, reset or visible-count settings.
 */
package com.ss.android.common.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import com.ss.android.uiview.R

/**
 * 时间段选择器
 */
class TimeRangePickerView(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0), WheelView.OnItemSelectedListener, WheelView.OnWheelChangedListener {
    /**
     * Start hour, 0..23. It is written by onItemSelected when the start hour wheel settles. init
     * reads it only once to place the wheel, so later assignments here do not move the wheel.
     */
    var startHour: Int = 0
    var startMinute:Int = 0

    /**
     * End counterparts of the start fields. Nothing enforces any order between start and end, so
     * the end time may be earlier than the start time.
     */
    var endHour: Int = 0
    var endMinute:Int = 0

    /**
     * These are nullable because init fills them with findViewById. Every use goes through ?., so
     * a layout without one of these ids simply skips that wheel.
     */
    private var startHourWv: WheelView<Int>? = null
    private var startMinuteWv: WheelView<Int>? = null
    private var endHourWv: WheelView<Int>? = null
    private var endMinuteWv: WheelView<Int>? = null
    /**
     * Holds the single separator item and has no listeners attached, so it never reaches
     * onItemSelected.
     */
    private var placeholderWv: WheelView<String>? = null

    init {
        // Inflation must come first, because the findViewById calls below can only find children
        // once the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.time_range_picker_view_layout, this)
        startHourWv = findViewById(R.id.start_hour_wv)
        startMinuteWv = findViewById(R.id.start_minute_wv)
        endHourWv = findViewById(R.id.end_hour_wv)
        endMinuteWv = findViewById(R.id.end_minute_wv)
        placeholderWv = findViewById(R.id.placeholder_wv)
        // Each wheel's data is set here, before the setSelectedItemPosition calls below, so the
        // positions refer to an existing list.
        setupHourWheel(startHourWv)
        setupMinuteWheel(startMinuteWv)
        setupHourWheel(endHourWv)
        setupMinuteWheel(endMinuteWv)
        placeholderWv?.setData(listOf("至"))
        // A position equals its value because each wheel's data starts at 0 and rises by 1. All
        // four fields are still 0 at this point, so every wheel opens on its first item, shown as
        // 00.
        startHourWv?.setSelectedItemPosition(startHour, false)
        startMinuteWv?.setSelectedItemPosition(startMinute, false)
        endHourWv?.setSelectedItemPosition(endHour, false)
        endMinuteWv?.setSelectedItemPosition(endMinute, false)
    }

    /**
     * Gives an hour wheel the 24 values 0..23 and makes this view its selection and change
     * listener. It formats each value with %02d plus the hour unit, so 7 shows as 07时, and turns
     * cyclic on. The method is public, so calling it again resets that wheel's data and listeners.
     */
    fun setupHourWheel(hourWv: WheelView<Int>?) {
        hourWv?.apply {
            setData((0..23).toList())
            setOnItemSelectedListener(this@TimeRangePickerView)
            setOnWheelChangedListener(this@TimeRangePickerView)
            setIntegerNeedFormat("%02d时")
            setCyclic(true)
        }
    }

    /**
     * Same as setupHourWheel, but with the 60 values 0..59 and the minute unit, so 5 shows as 05分.
     */
    fun setupMinuteWheel(minuteWv: WheelView<Int>?) {
        minuteWv?.apply {
            setData((0..59).toList())
            setOnItemSelectedListener(this@TimeRangePickerView)
            setOnWheelChangedListener(this@TimeRangePickerView)
            setIntegerNeedFormat("%02d分")
            setCyclic(true)
        }
    }

    /**
     * Chooses the field to update by the wheel's view id, not by object reference, so the ids in
     * the layout must match these four R.id values. A wheel with any other id is ignored. With the
     * data set in setup, item is the selected Int itself and equals position.
     */
    override fun onItemSelected(view: WheelView<*>, item: Any?, position: Int) {
        val value = (item as Number).toInt()
        when {
            view.id == R.id.start_hour_wv -> {
                startHour = value
            }
            view.id == R.id.start_minute_wv -> {
                startMinute = value
            }
            view.id == R.id.end_hour_wv -> {
                endHour = value
            }
            view.id == R.id.end_minute_wv -> {
                endMinute = value
            }
        }
    }

    /**
     * These four change callbacks are required by WheelView.OnWheelChangedListener and are left
     * empty. Only the final selection handled in onItemSelected updates the stored times.
     */
    override fun onWheelItemChanged(oldPosition: Int, newPosition: Int) {
    }

    override fun onWheelScrollStateChanged(state: Int) {
    }

    override fun onWheelSelected(position: Int) {
    }

    override fun onWheelScroll(scrollOffsetY: Int) {
    }

    // ---------------------------------- 设置 -------------------------------------->

    fun setAutoFitTextSize(isAutoFitTextSize: Boolean) {
        // Reaches only the four number wheels; the separator wheel keeps its own setting.
        startHourWv?.setAutoFitTextSize(isAutoFitTextSize)
        startMinuteWv?.setAutoFitTextSize(isAutoFitTextSize)
        endHourWv?.setAutoFitTextSize(isAutoFitTextSize)
        endMinuteWv?.setAutoFitTextSize(isAutoFitTextSize)
    }

    /**
     * 设置是否为曲线效果
     */
    fun setCurved(isCurved: Boolean) {
        // Curve settings go only to the four number wheels, as do the other curve setters below.
        startHourWv?.setCurved(isCurved)
        startMinuteWv?.setCurved(isCurved)
        endHourWv?.setCurved(isCurved)
        endMinuteWv?.setCurved(isCurved)
    }

    /**
     * 设置曲线的弯曲方向，
     * 所有值你可以查看WheelView中的实现
     */
    fun setCurvedArcDirection(curvedArcDirection : Int) {
        startHourWv?.setCurvedArcDirection(curvedArcDirection)
        startMinuteWv?.setCurvedArcDirection(curvedArcDirection)
        endHourWv?.setCurvedArcDirection(curvedArcDirection)
        endMinuteWv?.setCurvedArcDirection(curvedArcDirection)
    }

    /**
     * 设置曲线的弯曲方向比例值，取值范围为：[0，1]
     */
    fun setCurvedArcDirectionFactor(@FloatRange(from = 0.0, to = 1.0) curvedArcDirectionFactor : Float) {
        startHourWv?.setCurvedArcDirectionFactor(curvedArcDirectionFactor)
        startMinuteWv?.setCurvedArcDirectionFactor(curvedArcDirectionFactor)
        endHourWv?.setCurvedArcDirectionFactor(curvedArcDirectionFactor)
        endMinuteWv?.setCurvedArcDirectionFactor(curvedArcDirectionFactor)
    }

    /**
     * 设置曲线效果中的折射比例
     */
    fun setCurvedRefractRatio(@FloatRange(from = 0.0, to = 1.0) curvedRefractRatio : Float) {
        startHourWv?.setCurvedRefractRatio(curvedRefractRatio)
        startMinuteWv?.setCurvedRefractRatio(curvedRefractRatio)
        endHourWv?.setCurvedRefractRatio(curvedRefractRatio)
        endMinuteWv?.setCurvedRefractRatio(curvedRefractRatio)
    }

    /**
     * Overrides the cyclic value of true set in setupHourWheel and setupMinuteWheel, for the
     * number wheels only.
     */
    fun setCyclic(isCyclic: Boolean) {
        startHourWv?.setCyclic(isCyclic)
        startMinuteWv?.setCyclic(isCyclic)
        endHourWv?.setCyclic(isCyclic)
        endMinuteWv?.setCyclic(isCyclic)
    }

    /**
     * Divider, selected-rect, text color, text size and typeface settings also go to the separator
     * wheel, so the "至" column is drawn like the number columns.
     */
    fun setDividerColor(@ColorInt dividerColor : Int) {
        startHourWv?.setDividerColor(dividerColor)
        startMinuteWv?.setDividerColor(dividerColor)
        endHourWv?.setDividerColor(dividerColor)
        endMinuteWv?.setDividerColor(dividerColor)
        placeholderWv?.setDividerColor(dividerColor)
    }

    fun setDividerColorRes(@ColorRes dividerColorRes : Int) {
        // Resolves the color resource to an ARGB int through ContextCompat.getColor, then calls
        // setDividerColor, so both entry points reach the same five wheels.
        setDividerColor(ContextCompat.getColor(context, dividerColorRes))
    }

    fun setDividerHeight(dividerHeight : Float) {
        startHourWv?.setDividerHeight(dividerHeight, false)
        startMinuteWv?.setDividerHeight(dividerHeight, false)
        endHourWv?.setDividerHeight(dividerHeight, false)
        endMinuteWv?.setDividerHeight(dividerHeight, false)
        placeholderWv?.setDividerHeight(dividerHeight, false)
    }

    fun setDividerType(dividerType : Int) {
        startHourWv?.setDividerType(dividerType)
        startMinuteWv?.setDividerType(dividerType)
        endHourWv?.setDividerType(dividerType)
        endMinuteWv?.setDividerType(dividerType)
        placeholderWv?.setDividerType(dividerType)
    }

    fun setDrawSelectedRect(isDrawSelectedRect : Boolean) {
        startHourWv?.setDrawSelectedRect(isDrawSelectedRect)
        startMinuteWv?.setDrawSelectedRect(isDrawSelectedRect)
        endHourWv?.setDrawSelectedRect(isDrawSelectedRect)
        endMinuteWv?.setDrawSelectedRect(isDrawSelectedRect)
        placeholderWv?.setDrawSelectedRect(isDrawSelectedRect)
    }

    fun setNormalItemTextColor(@ColorInt textColor : Int) {
        startHourWv?.setNormalItemTextColor(textColor)
        startMinuteWv?.setNormalItemTextColor(textColor)
        endHourWv?.setNormalItemTextColor(textColor)
        endMinuteWv?.setNormalItemTextColor(textColor)
        placeholderWv?.setNormalItemTextColor(textColor)
    }

    fun setNormalItemTextColorRes(@ColorRes textColorRes : Int) {
        // Resolves the resource the same way and sends it through setNormalItemTextColor.
        setNormalItemTextColor(ContextCompat.getColor(context, textColorRes))
    }

    /**
     * 设置滚动停止后是否重置当前选项的位置
     */
    fun setResetSelectedPosition(isResetSelectedPosition: Boolean) {
        // Applies only to the number wheels; the separator has one item and is left alone.
        startHourWv?.setResetSelectedPosition(isResetSelectedPosition)
        startMinuteWv?.setResetSelectedPosition(isResetSelectedPosition)
        endHourWv?.setResetSelectedPosition(isResetSelectedPosition)
        endMinuteWv?.setResetSelectedPosition(isResetSelectedPosition)
    }

    fun setSelectedItemTextColor(@ColorInt textColor : Int) {
        startHourWv?.setSelectedItemTextColor(textColor)
        startMinuteWv?.setSelectedItemTextColor(textColor)
        endHourWv?.setSelectedItemTextColor(textColor)
        endMinuteWv?.setSelectedItemTextColor(textColor)
        placeholderWv?.setSelectedItemTextColor(textColor)
    }

    fun setSelectedItemTextColorRes(@ColorRes textColorRes : Int) {
        // Resolves the resource to a color int and sends it through setSelectedItemTextColor.
        setSelectedItemTextColor(ContextCompat.getColor(context, textColorRes))
    }

    fun setSelectedRectColor(@ColorInt selectedRectColor : Int) {
        startHourWv?.setSelectedRectColor(selectedRectColor)
        startMinuteWv?.setSelectedRectColor(selectedRectColor)
        endHourWv?.setSelectedRectColor(selectedRectColor)
        endMinuteWv?.setSelectedRectColor(selectedRectColor)
        placeholderWv?.setSelectedRectColor(selectedRectColor)
    }

    fun setSelectedRectColorRes(@ColorRes selectedRectColorRes : Int) {
        // Resolves the resource to a color int and sends it through setSelectedRectColor.
        setSelectedRectColor(ContextCompat.getColor(context, selectedRectColorRes))
    }

    fun setSelectedTextSize(textSize : Float) {
        startHourWv?.setSelectedTextSize(textSize, false)
        startMinuteWv?.setSelectedTextSize(textSize, false)
        endHourWv?.setSelectedTextSize(textSize, false)
        endMinuteWv?.setSelectedTextSize(textSize, false)
        placeholderWv?.setSelectedTextSize(textSize, false)
    }

    fun setShowDivider(isShowDivider: Boolean) {
        startHourWv?.setShowDivider(isShowDivider)
        startMinuteWv?.setShowDivider(isShowDivider)
        endHourWv?.setShowDivider(isShowDivider)
        endMinuteWv?.setShowDivider(isShowDivider)
        placeholderWv?.setShowDivider(isShowDivider)
    }

    fun setTextSize(textSize : Float) {
        startHourWv?.setTextSize(textSize, false)
        startMinuteWv?.setTextSize(textSize, false)
        endHourWv?.setTextSize(textSize, false)
        endMinuteWv?.setTextSize(textSize, false)
        placeholderWv?.setTextSize(textSize, false)
    }

    fun setTypeface(tf: Typeface?) {
        startHourWv?.setTypeface(tf)
        startMinuteWv?.setTypeface(tf)
        endHourWv?.setTypeface(tf)
        endMinuteWv?.setTypeface(tf)
        placeholderWv?.setTypeface(tf)
    }

    /**
     * Only the four number wheels get the visible-item count. The separator wheel keeps whatever
     * count its layout or defaults give it.
     */
    fun setVisibleItems(visibleItems: Int) {
        startHourWv?.setVisibleItems(visibleItems)
        startMinuteWv?.setVisibleItems(visibleItems)
        endHourWv?.setVisibleItems(visibleItems)
        endMinuteWv?.setVisibleItems(visibleItems)
    }
}

/*
 * Scrollable light detail page with a header row and selectable body text below it, all set in one
 * custom font. The header holds a large date number, an accent divider and a column with the month
 * above the weekday. Callers fill the public text views and can measure the body's natural height
 * off-screen. They can also read scrolled to learn whether the current gesture moved the page.
 */
package app.feed.light.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.anim.config.Dimens

class LightDetailView(context: Context) : ScrollView(context) {
    lateinit var content: TextView
    /**
     * True once the vertical scroll position has changed during the current gesture, and cleared
     * again by the next ACTION_DOWN.
     */
    var scrolled = false
    lateinit var date: TextView
    lateinit var month: TextView
    lateinit var day: TextView
    private val typeface: Typeface

    init {
        // Loaded once per view from the app assets and shared by the date, month, weekday and body
        // text.
        typeface = Typeface.createFromAsset(context.assets, "font/light_type_face.ttf")

        val scrollContainer = LinearLayout(context)
        scrollContainer.orientation = LinearLayout.VERTICAL
        addView(scrollContainer, FrameLayout.LayoutParams(-1, -1))

        val timeContainer = LinearLayout(context)
        timeContainer.orientation = LinearLayout.HORIZONTAL
        val lp = LinearLayout.LayoutParams(-1, -2)
        lp.weight = 1f
        scrollContainer.addView(timeContainer, lp)

        date = TextView(context)
        date.textSize = 36f
        date.setTextColor(Dimens.accentColor)
        date.setPadding(date.paddingLeft, 0, date.paddingRight, 0)
        date.typeface = typeface
        date.text = "28"
        val dateDesc = FrameLayout.LayoutParams(-2, -2)
        timeContainer.addView(date, dateDesc)

        val divider = View(context)
        divider.setBackgroundColor(Dimens.accentColor)
        // A height of -1 (MATCH_PARENT) stretches the divider to the row's height, less its top
        // and bottom margins.
        val dividerLayoutParams = LinearLayout.LayoutParams(Dimens.dividerWidth, -1)
        dividerLayoutParams.leftMargin = Dimens.smallSpacing
        dividerLayoutParams.topMargin = Dimens.mediumSpacing
        dividerLayoutParams.bottomMargin = Dimens.smallSpacing
        timeContainer.addView(divider, dividerLayoutParams)

        val dateAndMonth = LinearLayout(context)
        dateAndMonth.orientation = LinearLayout.VERTICAL
        val dateAndMonthParams = LinearLayout.LayoutParams(-2, -2)
        dateAndMonthParams.leftMargin = Dimens.smallSpacing
        dateAndMonthParams.gravity = Gravity.CENTER_VERTICAL
        timeContainer.addView(dateAndMonth, dateAndMonthParams)

        month = TextView(context)
        month.textSize = 12f
        month.setTextColor(Dimens.accentColor)
        month.text = "5月"
        month.typeface = typeface
        val monthParams = LinearLayout.LayoutParams(-2, -2)
        dateAndMonth.addView(month, monthParams)

        day = TextView(context)
        day.textSize = 12f
        day.setTextColor(Dimens.accentColor)
        day.text = "星期一"
        day.typeface = typeface
        val dayParams = LinearLayout.LayoutParams(-2, -2)
        dateAndMonth.addView(day, dayParams)
        content = TextView(context)
        content.textSize = 18f
        content.setTextColor(Color.BLACK)
        content.typeface = typeface
        content.setLineSpacing(Dimens.lineSpacing.toFloat(), 1f)
        content.setTextIsSelectable(true)
        val contentParams = LinearLayout.LayoutParams(-1, -1)
        contentParams.weight = 0f


        contentParams.topMargin = Dimens.contentTopMargin
        scrollContainer.addView(content, contentParams)

        isVerticalScrollBarEnabled = false
    }

    /**
     * Returns the body's full height when it is laid out no wider than Dimens.maxMeasureWidth,
     * whatever the view's current size. textSize is in pixels, so passing it back with
     * COMPLEX_UNIT_PX leaves the size unchanged. The width spec is AT_MOST and the height spec is
     * UNSPECIFIED, so text that wraps to 12 lines reports the height of all 12 lines even when the
     * scroll view shows fewer.
     */
    fun getContentMeasureHeight(): Int {
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.textSize)

        val maxWidth = Dimens.maxMeasureWidth
        val widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        content.measure(widthSpec, heightSpec)
        return content.measuredHeight
    }

    /**
     * A null event gives a null action, so the flag is left unchanged and only a new press clears
     * it. The event is then passed to the superclass so that normal scroll interception still
     * happens.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            scrolled = false
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Only vertical movement counts, so a change in l alone leaves the flag untouched.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (t != oldt) {
            scrolled = true
        }
    }
}

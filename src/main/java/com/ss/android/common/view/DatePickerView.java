/*
 * Combines three wheel pickers into one date picker, for the year (1900–2100), the month and the
 * day, and keeps the chosen date in selectedYear, selectedMonth and selectedDay. Each wheel
 * reports a pick through onItemSelected into onPickerValueChanged. If the value passes the
 * month-length check and the optional maxDate check, it is stored. Otherwise that wheel is
 * scrolled back toward the latest allowed value, and a year or month change also pulls an overlong
 * day back to the month's last day. After every pick the combined date text is announced for
 * accessibility, and the styling setters apply each setting to all three wheels.
 */
package com.ss.android.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ss.android.uiview.R;

import accessibility.announce.AccessibilityAnnouncer;
import app.common.ui.view.picker.CommentItemLayout;
import app.common.ui.view.picker.PullContext;
import app.common.ui.view.picker.PullLifecycleObserver;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerView extends LinearLayout implements WheelView.OnItemSelectedListener, WheelView.OnWheelChangedListener {
    /**
     * Passed as the duration argument when setSelectedDay and setSelectedYear jump to a position
     * without animation.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Upper bound for every selection check; null removes the bound, so month and year checks then
     * pass and isDayValid only checks month length. Only setRestrictMode assigns it in this class.
     */
    public Calendar maxDate;
    public OnPickerScrollStateChangedListener scrollStateListener;
    /**
     * Stored selection with a 1-based month (1–12), unlike Calendar.MONTH; seeded from today and,
     * in this class, replaced only when a wheel pick passes validation.
     */
    public int selectedDay;
    public int selectedMonth;
    public int selectedYear;
    /**
     * Each wheel holds Integer values at fixed positions: year − 1900, month − 1 and day − 1,
     * which all position arithmetic below relies on.
     */
    public WheelView<Integer> yearWv, monthWv, dayWv;

    /**
     * Receives, unchanged, the scroll state reported by whichever of the three wheels is
     * scrolling.
     */
    public interface OnPickerScrollStateChangedListener {
        void onScrollStateChanged(int newState);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.datepicker_view_layout, this);
        yearWv = (WheelView) findViewById(R.id.wv_year);
        monthWv = (WheelView) findViewById(R.id.wv_month);
        dayWv = (WheelView) findViewById(R.id.wv_day);

        // Seeds the stored fields from today, matching the wheel positions set from today further
        // down.
        Calendar currentCalendar = Calendar.getInstance();
        selectedYear = currentCalendar.get(Calendar.YEAR);
        selectedMonth = currentCalendar.get(Calendar.MONTH) + 1;
        selectedDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

        // Lists 201 years, 1900 to 2100 inclusive; the 1900 offset must agree with setSelectedYear
        // and onPickerValueChanged.
        ArrayList<Integer> list = new ArrayList<>(200);
        for (int i = 1900; i <= 2100; i++) {
            list.add(i);
        }
        yearWv.setData(list);
        yearWv.setOnItemSelectedListener(this);
        yearWv.setOnWheelChangedListener(this);
        yearWv.setIntegerNeedFormat("%d年");
        yearWv.setItemValidator(new PullLifecycleObserver(this));
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));

        ArrayList<Integer> list2 = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            list2.add(i);
        }
        monthWv.setData(list2);
        monthWv.setOnItemSelectedListener(this);
        monthWv.setOnWheelChangedListener(this);
        // Month and day wrap around; the year wheel is not made cyclic here.
        monthWv.setCyclic(true);
        monthWv.setIntegerNeedFormat("%d月");
        monthWv.setItemValidator(new CommentItemLayout(this));
        setSelectedMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);

        // All 31 days are always listed. A day past the month's length is rejected in
        // onPickerValueChanged, e.g. picking 30 in February 2023 with no maxDate scrolls back to
        // 28.
        ArrayList<Integer> list3 = new ArrayList<>(31);
        for (int i = 1; i <= 31; i++) {
            list3.add(i);
        }
        dayWv.setData(list3);
        dayWv.setOnItemSelectedListener(this);
        dayWv.setOnWheelChangedListener(this);
        dayWv.setCyclic(true);
        dayWv.setIntegerNeedFormat("%d日");
        dayWv.setItemValidator(new PullContext(this));
        setSelectedDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Lets accessibility services reach the picker as a whole, in line with the announcements
        // built from getAccessibilityText.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Takes a 1-based month. Setting day 1 and rolling DATE back by one wraps to the last day of
     * the same month, because roll leaves larger fields alone; e.g. (2024, 2) gives 29 and (2023,
     * 2) gives 28.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Built from the stored fields, so after a rejected pick it still describes the last accepted
     * date.
     */
    private String getAccessibilityText() {
        return this.yearWv.getDataText(Integer.valueOf(this.selectedYear)) + this.monthWv.getDataText(Integer.valueOf(this.selectedMonth)) + this.dayWv.getDataText(Integer.valueOf(this.selectedDay));
    }

    /**
     * Target for the day wheel after a rejected day. Without maxDate, or when the month's last day
     * is allowed, it is that last day. Otherwise it is maxDate's DAY_OF_MONTH (field 5) minus one,
     * because isDayValid's calendar carries the current time of day and so generally ranks
     * maxDate's own day after maxDate; e.g. a bound on the 15th gives 14.
     */
    private int getValidDay() {
        int i;
        int daysInMonth = getDaysInMonth(this.selectedYear, this.selectedMonth);
        if (this.maxDate != null && !isDayValid(daysInMonth)) {
            i = this.maxDate.get(5);
        } else {
            return daysInMonth;
        }
        return i - 1;
    }

    /**
     * Reached only after isMonthValid rejected a month, so maxDate is non-null. Field 2 is
     * Calendar.MONTH (0-based), hence the +1. With maxDate on Mar 15 and day 20 selected, March
     * fails and 2 is returned; a result of 0 is dropped by the caller's 1–12 check.
     */
    private int getValidMonth() {
        int i = this.maxDate.get(2) + 1;
        return isMonthValid(i) ? i : i - 1;
    }

    /**
     * Same pattern using field 1, Calendar.YEAR; the caller drops any result outside 1900–2100.
     */
    private int getValidYear() {
        int i = this.maxDate.get(1);
        return isYearValid(i) ? i : i - 1;
    }

    /**
     * Selection handling goes through onItemSelected, so this callback and the other empty wheel
     * callbacks do nothing.
     */
    @Override // com.ss.android.common.view.WheelView.OnWheelChangedListener
    public void onWheelItemChanged(int oldPosition, int newPosition) {
    }

    /**
     * Forwards state changes from any of the three wheels; they are dropped when no listener is
     * set.
     */
    @Override // com.ss.android.common.view.WheelView.OnWheelChangedListener
    public void onWheelScrollStateChanged(int state) {
        if (this.scrollStateListener != null) {
            this.scrollStateListener.onScrollStateChanged(state);
        }
    }

    @Override // com.ss.android.common.view.WheelView.OnWheelChangedListener
    public void onWheelScroll(int scrollOffset) {
    }

    @Override // com.ss.android.common.view.WheelView.OnWheelChangedListener
    public void onWheelSelected(int position) {
    }

    /**
     * Takes the year and month about to be stored, since callers run it before assigning them.
     * With day 31 and (2023, 2) it animates the day wheel to 28; selectedDay itself is not
     * assigned here.
     */
    public final void clampSelectedDay(int year, int month) {
        int days = getDaysInMonth(year, month);
        if (this.selectedDay <= days) {
            days = this.selectedDay;
        }
        if (days != this.selectedDay) {
            scrollDayTo(days, true, 400);
        }
    }

    /**
     * Checks against the stored year and month. The calendar keeps getInstance's current time of
     * day, so the comparison with maxDate covers full timestamps, not dates alone.
     */
    public final boolean isDayValid(int day) {
        if (day > getDaysInMonth(this.selectedYear, this.selectedMonth)) {
            return false;
        }
        if (this.maxDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(this.selectedYear, this.selectedMonth - 1, day);
            return calendar.compareTo(this.maxDate) <= 0;
        }
        return true;
    }

    /**
     * Month and year checks use the selected day, capped at the new month's length as
     * clampSelectedDay does, e.g. Jan 31 with month 2 is checked as the last day of February.
     */
    public final boolean isMonthValid(int month) {
        boolean valid = true;
        if (this.maxDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(this.selectedYear, month - 1, Math.min(this.selectedDay, getDaysInMonth(this.selectedYear, month)));
            if (calendar.compareTo(this.maxDate) > 0) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Mirrors isMonthValid for a candidate year; e.g. Feb 29 selected and year 2023 is checked as
     * Feb 28, 2023.
     */
    public final boolean isYearValid(int year) {
        boolean valid = true;
        if (this.maxDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, this.selectedMonth - 1, Math.min(this.selectedDay, getDaysInMonth(year, this.selectedMonth)));
            if (calendar.compareTo(this.maxDate) > 0) {
                valid = false;
            }
        }
        return valid;
    }

    public WheelView getDayWv() {
        return this.dayWv;
    }

    public WheelView getMonthWv() {
        return this.monthWv;
    }

    /**
     * Unpadded year-month-day text, e.g. 2024-3-5.
     */
    public String getSelectedDate() {
        return getSelectedYear() + "-" + getSelectedMonth() + "-" + getSelectedDay();
    }

    public int getSelectedDay() {
        return this.selectedDay;
    }

    public int getSelectedMonth() {
        return this.selectedMonth;
    }

    public int getSelectedYear() {
        return this.selectedYear;
    }

    public WheelView getYearWv() {
        return this.yearWv;
    }

    /**
     * Every wheel set up in the constructor holds Integer data, so the cast matches any of them.
     */
    @Override // com.ss.android.common.view.WheelView.OnItemSelectedListener
    public void onItemSelected(WheelView parent, Object item, int position) {
        onPickerValueChanged(parent, (Integer) item);
    }

    /**
     * Dispatches on the wheel's view id. A rejected value leaves the stored field as it was and
     * animates the wheel, with duration 400, toward the latest allowed value; storing waits for a
     * pick that passes.
     */
    public void onPickerValueChanged(WheelView parent, Integer value) {
        if (parent.getId() == R.id.wv_year) {
            if (isYearValid(value.intValue())) {
                // Clamps with the new year and the stored month; e.g. Feb 29, 2024 changed to 2023
                // scrolls the day wheel to 28.
                clampSelectedDay(value.intValue(), this.selectedMonth);
                this.selectedYear = value.intValue();
            } else {
                int year = getValidYear();
                // getValidYear can fall outside the list, e.g. a bound in 1900 gives 1899, and no
                // scroll happens then.
                if (year >= 1900 && year <= 2100) {
                    this.yearWv.setSelectedItemPosition(year - 1900, true, 400);
                }
            }
        } else if (parent.getId() == R.id.wv_month) {
            if (isMonthValid(value.intValue())) {
                clampSelectedDay(this.selectedYear, value.intValue());
                this.selectedMonth = value.intValue();
            } else {
                int month = getValidMonth();
                // A 0 from getValidMonth (bound in January) is skipped here.
                if (month >= 1 && month <= 12) {
                    this.monthWv.setSelectedItemPosition(month - 1, true, 400);
                }
            }
        } else if (parent.getId() != R.id.wv_day) {
        } else {
            if (isDayValid(value.intValue())) {
                this.selectedDay = value.intValue();
            } else {
                scrollDayTo(getValidDay(), true, 400);
            }
        }
        // Runs after every pick, accepted or rejected, and reads the stored fields.
        AccessibilityAnnouncer.announce(this, getAccessibilityText(), 200L);
    }

    /**
     * Maps the 1-based day to its wheel position with no range check, so callers pass 1–31.
     */
    public void scrollDayTo(int day, boolean smoothScroll, int duration) {
        this.dayWv.setSelectedItemPosition(day - 1, smoothScroll, duration);
    }

    /**
     * Like the styling setters that follow, applies one value to all three wheels.
     */
    public void setAutoFitTextSize(boolean isAutoFit) {
        this.yearWv.setAutoFitTextSize(isAutoFit);
        this.monthWv.setAutoFitTextSize(isAutoFit);
        this.dayWv.setAutoFitTextSize(isAutoFit);
    }

    public void setCurved(boolean curved) {
        this.yearWv.setCurved(curved);
        this.monthWv.setCurved(curved);
        this.dayWv.setCurved(curved);
    }

    public void setCurvedArcDirection(int direction) {
        this.yearWv.setCurvedArcDirection(direction);
        this.monthWv.setCurvedArcDirection(direction);
        this.dayWv.setCurvedArcDirection(direction);
    }

    public void setCurvedArcDirectionFactor(@FloatRange(from = 0.0d, to = 1.0d) float factor) {
        this.yearWv.setCurvedArcDirectionFactor(factor);
        this.monthWv.setCurvedArcDirectionFactor(factor);
        this.dayWv.setCurvedArcDirectionFactor(factor);
    }

    public void setCurvedRefractRatio(@FloatRange(from = 0.0d, to = 1.0d) float ratio) {
        this.yearWv.setCurvedRefractRatio(ratio);
        this.monthWv.setCurvedRefractRatio(ratio);
        this.dayWv.setCurvedRefractRatio(ratio);
    }

    public void setCyclic(boolean cyclic) {
        this.yearWv.setCyclic(cyclic);
        this.monthWv.setCyclic(cyclic);
        this.dayWv.setCyclic(cyclic);
    }

    public void setDividerColor(@ColorInt int dividerColor) {
        this.yearWv.setDividerColor(dividerColor);
        this.monthWv.setDividerColor(dividerColor);
        this.dayWv.setDividerColor(dividerColor);
    }

    /**
     * Resolves the color resource through the view's context, then applies it as setDividerColor
     * does.
     */
    public void setDividerColorRes(@ColorRes int dividerColorRes) {
        setDividerColor(ContextCompat.getColor(getContext(), dividerColorRes));
    }

    public void setDividerHeight(float dividerHeight) {
        this.yearWv.setDividerHeight(dividerHeight, false);
        this.monthWv.setDividerHeight(dividerHeight, false);
        this.dayWv.setDividerHeight(dividerHeight, false);
    }

    public void setDividerType(int dividerType) {
        this.yearWv.setDividerType(dividerType);
        this.monthWv.setDividerType(dividerType);
        this.dayWv.setDividerType(dividerType);
    }

    public void setDrawSelectedRect(boolean draw) {
        this.yearWv.setDrawSelectedRect(draw);
        this.monthWv.setDrawSelectedRect(draw);
        this.dayWv.setDrawSelectedRect(draw);
    }

    public void setNormalItemTextColor(@ColorInt int normalItemTextColor) {
        this.yearWv.setNormalItemTextColor(normalItemTextColor);
        this.monthWv.setNormalItemTextColor(normalItemTextColor);
        this.dayWv.setNormalItemTextColor(normalItemTextColor);
    }

    public void setNormalItemTextColorRes(@ColorRes int normalItemTextColorRes) {
        setNormalItemTextColor(ContextCompat.getColor(getContext(), normalItemTextColorRes));
    }

    public void setOnPickerScrollStateChangedListener(OnPickerScrollStateChangedListener listener) {
        this.scrollStateListener = listener;
    }

    public void setResetSelectedPosition(boolean isResetSelectedPosition) {
        this.yearWv.setResetSelectedPosition(isResetSelectedPosition);
        this.monthWv.setResetSelectedPosition(isResetSelectedPosition);
        this.dayWv.setResetSelectedPosition(isResetSelectedPosition);
    }

    /**
     * The bound is computed once per call and does not move with the clock afterwards; false
     * removes it.
     */
    public void setRestrictMode(boolean isRestrict) {
        if (isRestrict) {
            // Latest selectable date: one day after now
            this.maxDate = Calendar.getInstance();
            this.maxDate.add(Calendar.DAY_OF_MONTH, 1);
            return;
        }
        this.maxDate = null;
    }

    /**
     * Unlike setSelectedMonth and setSelectedYear, there is no range check, so day must be 1–31.
     */
    public void setSelectedDay(int day) {
        this.dayWv.setSelectedItemPosition(day - 1, false, DEFAULT_INDEX);
    }

    public void setSelectedItemTextColor(@ColorInt int selectedItemTextColor) {
        this.yearWv.setSelectedItemTextColor(selectedItemTextColor);
        this.monthWv.setSelectedItemTextColor(selectedItemTextColor);
        this.dayWv.setSelectedItemTextColor(selectedItemTextColor);
    }

    public void setSelectedItemTextColorRes(@ColorRes int selectedItemTextColorRes) {
        setSelectedItemTextColor(ContextCompat.getColor(getContext(), selectedItemTextColorRes));
    }

    /**
     * Months outside 1–12 are ignored, not clamped.
     */
    public void setSelectedMonth(int month) {
        if (month >= 1 && month <= 12) {
            this.monthWv.setSelectedItemPosition(month - 1, false, 0);
        }
    }

    public void setSelectedRectColor(@ColorInt int selectedRectColor) {
        this.yearWv.setSelectedRectColor(selectedRectColor);
        this.monthWv.setSelectedRectColor(selectedRectColor);
        this.dayWv.setSelectedRectColor(selectedRectColor);
    }

    public void setSelectedRectColorRes(@ColorRes int selectedRectColorRes) {
        setSelectedRectColor(ContextCompat.getColor(getContext(), selectedRectColorRes));
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.yearWv.setSelectedTextSize(selectedTextSize, false);
        this.monthWv.setSelectedTextSize(selectedTextSize, false);
        this.dayWv.setSelectedTextSize(selectedTextSize, false);
    }

    /**
     * Years outside the 1900–2100 list are ignored; 2024 maps to position 124.
     */
    public void setSelectedYear(int year) {
        if (year >= 1900 && year <= 2100) {
            this.yearWv.setSelectedItemPosition(year - 1900, false, DEFAULT_INDEX);
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.yearWv.setShowDivider(showDivider);
        this.monthWv.setShowDivider(showDivider);
        this.dayWv.setShowDivider(showDivider);
    }

    public void setTextSize(float textSize) {
        this.yearWv.setTextSize(textSize, false);
        this.monthWv.setTextSize(textSize, false);
        this.dayWv.setTextSize(textSize, false);
    }

    public void setTypeface(Typeface tf) {
        this.yearWv.setTypeface(tf);
        this.monthWv.setTypeface(tf);
        this.dayWv.setTypeface(tf);
    }

    public void setVisibleItems(int count) {
        this.yearWv.setVisibleItems(count);
        this.monthWv.setVisibleItems(count);
        this.dayWv.setVisibleItems(count);
    }
}

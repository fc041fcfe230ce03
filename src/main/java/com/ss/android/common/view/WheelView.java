package com.ss.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the items of data scroll past a selection band in the middle, a fling
 * settles on the nearest item, and the item that comes to rest there is reported through
 * OnItemSelectedListener. The date, time-range, location and options pickers are built from it.
 */
public class WheelView<T> extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public static final int DIVIDER_TYPE_FILL = 0;
    public static final int DIVIDER_TYPE_WRAP = 1;

    public static final int CURVED_ARC_DIRECTION_LEFT = 0;
    public static final int CURVED_ARC_DIRECTION_CENTER = 1;
    public static final int CURVED_ARC_DIRECTION_RIGHT = 2;

    private static final int DEFAULT_SCROLL_DURATION = 250;

    /** Told of the item that comes to rest in the selection band. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelView<?> wheelView, Object data, int position);
    }

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    /** An item it rejects is drawn faded; it can still be scrolled to and is still reported. */
    public interface ItemValidator {
        boolean isItemValid(Object item);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int touchSlop;

    private List<T> data = new ArrayList<>();
    private int selectedPosition;
    private int visibleItems = 5;
    private boolean cyclic;
    private float textSize;
    private float selectedTextSize;
    private boolean autoFitTextSize;
    private int normalItemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private Typeface typeface = Typeface.DEFAULT;
    private boolean showDivider;
    private int dividerColor = Color.LTGRAY;
    private float dividerHeight;
    private int dividerType = DIVIDER_TYPE_FILL;
    private boolean drawSelectedRect;
    private int selectedRectColor = Color.TRANSPARENT;
    private boolean curved = true;
    private int curvedArcDirection = CURVED_ARC_DIRECTION_CENTER;
    private float curvedArcDirectionFactor = 0.75f;
    private float curvedRefractRatio = 0.9f;
    private boolean resetSelectedPosition;
    private String integerNeedFormat;
    private ItemValidator itemValidator;
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangedListener onWheelChangedListener;

    /** Scroll offset in pixels: item i is centred when it is i * itemHeight. */
    private int scrollOffsetY;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastTouchY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = sp(15);
        selectedTextSize = sp(15);
        dividerHeight = dp(1);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int itemHeight() {
        paint.setTextSize(Math.max(textSize, selectedTextSize));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(1, (int) Math.ceil(fm.descent - fm.ascent + dp(8)));
    }

    // --- data ---

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (resetSelectedPosition || selectedPosition >= this.data.size()) {
            selectedPosition = 0;
        }
        scroller.forceFinished(true);
        scrollOffsetY = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public int getItemCount() {
        return data.size();
    }

    public T getItemData(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public T getSelectedItemData() {
        return getItemData(selectedPosition);
    }

    /** The text drawn for item: integers through the integer format when one is set. */
    public String getDataText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof Integer && integerNeedFormat != null) {
            return String.format(integerNeedFormat, item);
        }
        return item.toString();
    }

    public void setIntegerNeedFormat(String integerNeedFormat) {
        this.integerNeedFormat = integerNeedFormat;
        invalidate();
    }

    public void setItemValidator(ItemValidator itemValidator) {
        this.itemValidator = itemValidator;
        invalidate();
    }

    // --- selection ---

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    public void setSelectedItemPosition(int position, boolean smoothScroll) {
        setSelectedItemPosition(position, smoothScroll, 0);
    }

    public void setSelectedItemPosition(int position, boolean smoothScroll, int smoothDuration) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        int target = position * itemHeight();
        scroller.forceFinished(true);
        if (smoothScroll) {
            // The wheel turns the short way round when cyclic.
            int distance = target - scrollOffsetY;
            if (cyclic) {
                int round = data.size() * itemHeight();
                int current = Math.floorMod(scrollOffsetY, round);
                distance = target - current;
                if (Math.abs(distance) > round / 2) {
                    distance += distance > 0 ? -round : round;
                }
            }
            scroller.startScroll(0, scrollOffsetY, 0, distance,
                    smoothDuration > 0 ? smoothDuration : DEFAULT_SCROLL_DURATION);
            setScrollState(SCROLL_STATE_SCROLLING);
            postInvalidateOnAnimation();
        } else {
            int old = selectedPosition;
            scrollOffsetY = target;
            selectedPosition = position;
            if (onWheelChangedListener != null && old != position) {
                onWheelChangedListener.onWheelItemChanged(old, position);
            }
            notifySelected();
            invalidate();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    public void setResetSelectedPosition(boolean resetSelectedPosition) {
        this.resetSelectedPosition = resetSelectedPosition;
    }

    private void notifySelected() {
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelSelected(selectedPosition);
        }
        if (onItemSelectedListener != null && selectedPosition < data.size()) {
            onItemSelectedListener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelScrollStateChanged(state);
            }
        }
    }

    /** Keeps the offset inside the data (cyclic wheels wrap) and follows the centred item. */
    private void applyOffset(int offset) {
        int h = itemHeight();
        if (!cyclic) {
            offset = Math.max(0, Math.min(offset, Math.max(0, data.size() - 1) * h));
        }
        scrollOffsetY = offset;
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelScroll(scrollOffsetY);
        }
        if (!data.isEmpty()) {
            int position = Math.floorMod(Math.round(scrollOffsetY / (float) h), data.size());
            if (position != selectedPosition) {
                int old = selectedPosition;
                selectedPosition = position;
                if (onWheelChangedListener != null) {
                    onWheelChangedListener.onWheelItemChanged(old, position);
                }
            }
        }
        invalidate();
    }

    /** Settles on the nearest item once a drag or fling has ended. */
    private void settle() {
        int h = itemHeight();
        int target = Math.round(scrollOffsetY / (float) h) * h;
        if (target != scrollOffsetY) {
            scroller.startScroll(0, scrollOffsetY, 0, target - scrollOffsetY, DEFAULT_SCROLL_DURATION);
            setScrollState(SCROLL_STATE_SCROLLING);
            postInvalidateOnAnimation();
        } else {
            if (cyclic && !data.isEmpty()) {
                scrollOffsetY = Math.floorMod(scrollOffsetY, data.size() * h);
            }
            setScrollState(SCROLL_STATE_IDLE);
            notifySelected();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            applyOffset(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SCROLLING) {
            settle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                lastTouchY = downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    applyOffset(scrollOffsetY + (int) (lastTouchY - event.getY()));
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        int h = itemHeight();
                        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                        int max = cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, data.size() - 1) * h;
                        scroller.fling(0, scrollOffsetY, 0, -velocity, 0, 0, min, max);
                        // Ends the fling on an item boundary.
                        int end = Math.round(scroller.getFinalY() / (float) h) * h;
                        scroller.setFinalY(cyclic ? end : Math.max(min, Math.min(end, max)));
                        setScrollState(SCROLL_STATE_SCROLLING);
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // A tap above or below the band moves the wheel to the tapped item.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    if (steps != 0) {
                        scroller.startScroll(0, scrollOffsetY, 0, steps * itemHeight(), DEFAULT_SCROLL_DURATION);
                        setScrollState(SCROLL_STATE_SCROLLING);
                        postInvalidateOnAnimation();
                    }
                    performClick();
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // --- measuring and drawing ---

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTypeface(typeface);
        paint.setTextSize(Math.max(textSize, selectedTextSize));
        float maxWidth = 0;
        for (T item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(getDataText(item)));
        }
        int width = (int) Math.ceil(maxWidth) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float bandTop = centerY - h / 2f;
        float bandBottom = centerY + h / 2f;
        if (drawSelectedRect) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(selectedRectColor);
            canvas.drawRect(left, bandTop, right, bandBottom, paint);
        }
        if (data.isEmpty()) {
            return;
        }
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        int centerIndex = Math.round(scrollOffsetY / (float) h);
        float shift = centerIndex * h - scrollOffsetY;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = centerIndex + i;
            if (cyclic) {
                index = Math.floorMod(index, data.size());
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            float itemCenterY = centerY + i * h + shift;
            float distance = Math.abs(itemCenterY - centerY);
            boolean selected = distance < h / 2f;
            float size = selected ? selectedTextSize : textSize;
            float scale = 1f;
            if (curved) {
                // Items farther from the band shrink and close up like the face of a drum.
                double angle = Math.min(Math.PI / 2, distance / (h * (half + 0.5)) * Math.PI / 2);
                scale = (float) Math.cos(angle);
                itemCenterY = centerY + (float) ((itemCenterY - centerY) * (curvedRefractRatio + (1 - curvedRefractRatio) * scale));
            }
            String text = getDataText(data.get(index));
            paint.setTextSize(size * scale);
            if (autoFitTextSize) {
                float width = paint.measureText(text);
                float room = right - left;
                if (width > room && width > 0) {
                    paint.setTextSize(paint.getTextSize() * room / width);
                }
            }
            int color = selected ? selectedItemTextColor : normalItemTextColor;
            if (itemValidator != null && !itemValidator.isItemValid(data.get(index))) {
                color = Color.argb(Color.alpha(color) / 3, Color.red(color), Color.green(color), Color.blue(color));
            }
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            float x = (left + right) / 2f;
            if (curved && curvedArcDirection != CURVED_ARC_DIRECTION_CENTER) {
                float offset = (1 - scale) * (right - left) / 2f * curvedArcDirectionFactor;
                x += curvedArcDirection == CURVED_ARC_DIRECTION_LEFT ? -offset : offset;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, x, itemCenterY - (fm.ascent + fm.descent) / 2f, paint);
        }
        if (showDivider) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerHeight);
            float dividerLeft = left;
            float dividerRight = right;
            if (dividerType == DIVIDER_TYPE_WRAP) {
                paint.setTextSize(selectedTextSize);
                float width = paint.measureText(getDataText(data.get(selectedPosition < data.size() ? selectedPosition : 0)));
                dividerLeft = Math.max(left, (left + right - width) / 2f - dp(4));
                dividerRight = Math.min(right, (left + right + width) / 2f + dp(4));
            }
            canvas.drawLine(dividerLeft, bandTop, dividerRight, bandTop, paint);
            canvas.drawLine(dividerLeft, bandBottom, dividerRight, bandBottom, paint);
        }
    }

    // --- appearance ---

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = Math.max(1, visibleItems);
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setTextSize(float textSize) {
        setTextSize(textSize, false);
    }

    /** isSp: textSize is in sp rather than pixels. */
    public void setTextSize(float textSize, boolean isSp) {
        this.textSize = isSp ? sp(textSize) : textSize;
        requestLayout();
        invalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setSelectedTextSize(float selectedTextSize) {
        setSelectedTextSize(selectedTextSize, false);
    }

    public void setSelectedTextSize(float selectedTextSize, boolean isSp) {
        this.selectedTextSize = isSp ? sp(selectedTextSize) : selectedTextSize;
        requestLayout();
        invalidate();
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setAutoFitTextSize(boolean autoFitTextSize) {
        this.autoFitTextSize = autoFitTextSize;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
        requestLayout();
        invalidate();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setNormalItemTextColor(int normalItemTextColor) {
        this.normalItemTextColor = normalItemTextColor;
        invalidate();
    }

    public int getNormalItemTextColor() {
        return normalItemTextColor;
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        this.selectedItemTextColor = selectedItemTextColor;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerHeight(float dividerHeight) {
        setDividerHeight(dividerHeight, false);
    }

    /** isDp: dividerHeight is in dp rather than pixels. */
    public void setDividerHeight(float dividerHeight, boolean isDp) {
        this.dividerHeight = isDp ? dp(dividerHeight) : dividerHeight;
        invalidate();
    }

    public float getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerType(int dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDrawSelectedRect(boolean drawSelectedRect) {
        this.drawSelectedRect = drawSelectedRect;
        invalidate();
    }

    public void setSelectedRectColor(int selectedRectColor) {
        this.selectedRectColor = selectedRectColor;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setCurvedArcDirection(int curvedArcDirection) {
        this.curvedArcDirection = curvedArcDirection;
        invalidate();
    }

    public void setCurvedArcDirectionFactor(float curvedArcDirectionFactor) {
        this.curvedArcDirectionFactor = Math.max(0f, Math.min(1f, curvedArcDirectionFactor));
        invalidate();
    }

    public void setCurvedRefractRatio(float curvedRefractRatio) {
        this.curvedRefractRatio = Math.max(0f, Math.min(1f, curvedRefractRatio));
        invalidate();
    }
}

/*
 * Draws a vertical column of strings along the view's right edge, centred in the area below a
 * title bar, and turns taps and drags on that column into a selected index. onTouchEvent only
 * stores the pointer's Y in mSlideY and calls invalidate. onDraw then hit-tests that Y against the
 * rows, updates currentSelectIndex, reports a changed index to the callback and clears the stored
 * Y before painting. setLetters must supply the list before anything is drawn, and the size saved
 * by onMeasure feeds both drawing and hit testing.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.uiview.R;

import java.util.List;

/**
 * 支持自适应字符数量，自适应整个界面高度;
 */
public class LetterSideBar extends View {
    private static final String TAG = "LetterSideBar";

    /**
     * Notified each time onDraw's hit test lands on a different row; dataY is that row's top, and
     * isClick is true when the gesture was a tap rather than a drag.
     */
    public interface IOnLetterSideBarSelectCallBack {
        /**
         * 回调选择的索引，文字条的Y坐标，文字的内容，是否是点击
         */
        void onSelectLetter(int index, float dataY, String text, boolean isClick);
    }
    private IOnLetterSideBarSelectCallBack callBack;

    private int selectedTextColor;
    private int textColor;
    private float textSize;
    /**
     * Extra space added to each row's height (itemH = singleLetterH + letterPadding) and also used
     * to shift the column's start upward.
     */
    private float letterPadding;

    private Paint mLetterPaint;
    // 标题栏的高度
    private float mTitleBarHeight;

    // 总个数
    private int mSize;
    //字母列表
    private List<String> mLetters;
    // 滑动/点击 y坐标
    private float mSlideY = 0f;

    /**
     * An up event that moved less than this many pixels on both axes from the down event counts as
     * a tap.
     */
    private int mTouchSlop;
    private int mClickDownPositionX;
    private int mClickDownPositionY;
    private int mClickUpPositionX;
    private int mClickUpPositionY;

    // 选择了第几个
    private int currentSelectIndex = -1;
    // 是否是点击,非滑动的
    private boolean mIsClick = false;

    private int width;
    private int height;
    private float letterX;

    /**
     * Set in onDrawSelectLetters, so onDraw's hit test uses the value left by the previous draw.
     */
    private float itemH;
    /**
     * Width of "M" at the text size, used both as the column width and as the base row height.
     */
    public float singleLetterH;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Without XML attributes the colours, text size, padding and title bar height all stay at 0.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null && context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LetterSideBar);
            if (typedArray != null) {
                textColor = typedArray.getColor(R.styleable.LetterSideBar_barTextColor, getResources().getColor(R.color.black));
                selectedTextColor = typedArray.getColor(R.styleable.LetterSideBar_barSelectedTextColor, getResources().getColor(R.color.ssxinhongse1));
                textSize = typedArray.getDimension(R.styleable.LetterSideBar_barTextSize, UIUtils.dip2Px(context, 12));
                letterPadding = typedArray.getDimension(R.styleable.LetterSideBar_letterPaddingLeftAndRight, 0);
                mTitleBarHeight = typedArray.getDimension(R.styleable.LetterSideBar_titleBarHeight, UIUtils.dip2Px(context, 40));
                typedArray.recycle();
            }
        }

        mLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLetterPaint.setTextAlign(Paint.Align.CENTER);
        mLetterPaint.setColor(textColor);
        mLetterPaint.setTextSize(textSize);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        singleLetterH = mLetterPaint.measureText("M");
    }

    private void onDrawSelectLetters(int selectedIndex, Canvas canvas) {
        // Centres each string in a column singleLetterH wide that ends at the right padding.
        letterX = width - singleLetterH / 2.0f - getPaddingRight();
        itemH = singleLetterH + letterPadding;

        float startY;
        // 奇数偶数有区别
        if (mSize % 2 != 0) {
            // (height + mTitleBarHeight) / 2 is the midpoint between the title bar's bottom and
            // the view's bottom; an odd count puts its middle string there.
            startY = ((float) height + mTitleBarHeight) / 2.0f - letterPadding * 2;
            if (mSize / 2 == selectedIndex) {
                mLetterPaint.setColor(selectedTextColor);
            } else {
                mLetterPaint.setColor(textColor);
            }
            canvas.drawText(mLetters.get(mSize / 2), letterX, startY, mLetterPaint);
        } else {
            // For an even count the string at mSize / 2 is the first at or below the midpoint;
            // with mSize 4, itemH 20, letterPadding 0, height 1000 and title bar 100, indices 0 to
            // 3 get baselines 510, 530, 550 and 570.
            startY = ((float) height + mTitleBarHeight) / 2.0f - letterPadding;
        }

        // Walks the upper half from the middle outward, each string itemH above the next.
        for (int i = mSize / 2 - 1; i >= 0; i--) {
            if (i == selectedIndex) {
                mLetterPaint.setColor(selectedTextColor);
            } else {
                mLetterPaint.setColor(textColor);
            }
            canvas.drawText(mLetters.get(i), letterX, startY - itemH * (mSize / 2 - i), mLetterPaint);
        }

        for (int i = mSize / 2; i < mSize; i++) {
            if (i == selectedIndex) {
                mLetterPaint.setColor(selectedTextColor);
            } else {
                mLetterPaint.setColor(textColor);
            }

            canvas.drawText(mLetters.get(i), letterX, startY + itemH * (i - mSize / 2), mLetterPaint);
        }
    }

    /**
     * Clears the recorded positions and the tap flag after a drag, so the next hit test reports
     * isClick as false.
     */
    private void resetData() {
        mClickUpPositionX = 0;
        mClickUpPositionY = 0;
        mClickDownPositionY = 0;
        mClickDownPositionX = 0;
        mIsClick = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mLetters == null) {
            return;
        }

        // A zero mSlideY means no touch is waiting, so ordinary redraws skip the hit test.
        if (mSlideY != 0f) {
            //1. 根据当前滑动部分 数据 找到当前选中的索引
            float itemTop = (height - itemH * mSize + mTitleBarHeight) / 2.0f - letterPadding
                    - (mSize % 2 == 0 ? itemH : 0f);
            // Rows are half-open bands itemH tall; in the even example itemTop is 490, so row 0
            // spans 490 to 510 and each row ends at its string's baseline. A Y outside every band
            // leaves the selection unchanged.
            for (int i = 0; i < mSize; i++) {
                float rectTop = itemTop + i * itemH;
                float rectBottom = itemTop + itemH * (i + 1);
                if (mSlideY >= rectTop && mSlideY < rectBottom) {
                    if (currentSelectIndex != i) {
                        currentSelectIndex = i;
                        if (callBack != null) {
                            callBack.onSelectLetter(currentSelectIndex, rectTop, mLetters.get(currentSelectIndex), mIsClick);
                        }
                        // mIsClick is cleared once a changed index has been reported, and also
                        // after every hit test below.
                        if (mIsClick) {
                            mIsClick = false;
                        }
                    }
                }
            }
            // Clearing the stored Y keeps later redraws, such as one from setCurrentSelectIndex,
            // from testing the old touch again.
            mSlideY = 0f;
            mIsClick = false;
        }

        // With nothing selected yet, the first string is drawn highlighted.
        if (currentSelectIndex == -1) {
            onDrawSelectLetters(0, canvas);
        } else {
            onDrawSelectLetters(currentSelectIndex, canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down event left of the string column is refused, so the rest of that gesture
                // is not delivered here.
                if (event.getX() < width - getPaddingRight() - singleLetterH) {
                    mSlideY = 0.0f;
                    return false;
                }
                mSlideY = event.getY();
                invalidate();
                mClickDownPositionX = (int) event.getX();
                mClickDownPositionY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mSlideY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mClickUpPositionX = (int) event.getX();
                mClickUpPositionY = (int) event.getY();
                // On a tap the up position becomes the Y to resolve, flagged as a click.
                boolean isClick =
                        Math.abs(mClickUpPositionX - mClickDownPositionX) < mTouchSlop
                                && Math.abs(mClickUpPositionY - mClickDownPositionY) < mTouchSlop;
                if (isClick) {
                    // 滚动到mClickUpPositionY 这个位置去
                    mSlideY = mClickUpPositionY;
                    mIsClick = true;
                    invalidate();
                } else {
                    resetData();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Drops any unresolved Y, so a cancelled gesture changes nothing.
                mSlideY = 0.0f;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Selects the string equal to page without calling the callback; an empty page or "常用" selects
     * index 0, but only for a non-empty list because that check sits inside the loop. A match that
     * is already selected causes no redraw.
     */
    public void setCurrentSelectIndex(String page) {
        if (mLetters == null) {
            return;
        }

        for (int i = 0; i < mLetters.size(); i++) {
            if (StringUtils.isEmpty(page) || page.equals("常用")) {
                currentSelectIndex = 0;
                invalidate();
                break;
            }
            if (mLetters.get(i).equals(page) && currentSelectIndex != i) {
                currentSelectIndex = i;
                invalidate();
                break;
            }
        }
    }

    /**
     * letters must not be null; its size is cached in mSize, so changing the list later without
     * calling this again leaves the count stale.
     */
    public void setLetters(List<String> letters) {
        mLetters = letters;
        mSize = letters.size();
        invalidate();
    }

    public void setOnStrSelectCallBack(IOnLetterSideBarSelectCallBack back) {
        callBack = back;
    }
}

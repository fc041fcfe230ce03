/*
 * A custom View that draws a single line of text with optional drawables on its left, right, top
 * and bottom, like a compound button. Styled attributes are parsed first, then init() builds the
 * TextPaint from the parsed size and color. onMeasure sizes the content and shortens the text to
 * fit, onLayout places the content by gravity and computes the text's offsets, and onDraw paints
 * from those cached fields, so each pass relies on values left by the one before it. Setters
 * change one property and call requestLayout only when their flag is true.
 */
package com.bytedance.mediachooser.baseui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.R;

public class MediaChooserDrawableButton extends View {
    private Context mContext;
    private Drawable mDrawableBottom;
    private Drawable mDrawableLeft;
    private int mDrawablePadding;
    private Drawable mDrawableRight;
    private Drawable mDrawableTop;
    /**
     * Default gravity centers the content both ways; onLayout tests this value bit by bit.
     */
    private int mGravity = Gravity.CENTER;
    private int mMinHeight;
    private int mMinWidth;
    /**
     * May be null; mTxtIsEmpty is kept in step with it wherever it is assigned.
     */
    private String mText;
    private ColorStateList mTextColor;
    private int mTextSize;
    /**
     * Created in init(), so it is non-null once any constructor returns.
     */
    private TextPaint mPaint;
    private boolean isBold = false;
    private Paint.FontMetricsInt mPaintFontMetricsInt;

    /**
     * The text as shortened in onMeasure to fit the available width; onDraw paints this, not
     * mText.
     */
    private String mEllipedText;
    /**
     * When true, drawablePadding is not added between a drawable and the text, and the text height
     * counts as zero.
     */
    private boolean mTxtIsEmpty = true;

    /**
     * Offset of the content's top-left corner inside the view, computed from gravity in onLayout
     * and applied as the first canvas translation in onDraw.
     */
    private int mBaseTop;
    private int mBaseLeft;

    /**
     * Pixel width of mEllipedText as reported by the ellipsis helper in onMeasure.
     */
    private int mTxtLength;
    private int mTxtHeight;
    /**
     * Width of one ellipsis character in the current paint, rounded to an int; recomputed whenever
     * the text size changes.
     */
    private int mTxtPaintEllipsisLength;

    private int mLeftWidthWithPadding;  // 水平方向从内容最左侧到文本字符串或右侧drawable的偏移量
    private int mTopHeightWithPadding;  // 垂直方向从内容顶部到文本字符串或下面的drawable顶部的偏移量

    /**
     * Filled in onMeasure and excludes the view's own padding.
     */
    private int mConentWidth;  // 内容的宽度
    private int mContentHeight;  // 内容的高度

    private int mHeightOfHorizon;  // 水平方向一行内容（文本与左右drawable）的最大高度
    private int mWidthOfVertical;  // 垂直方向一列内容（文本与上下drawable）的最大宽度

    public MediaChooserDrawableButton(Context context) {
        super(context);
        // Kept for parseAttr, which needs it to read styled attributes.
        this.mContext = context;
        init();
    }

    public MediaChooserDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Attributes are parsed before init() so the paint picks up the parsed text size and
        // color.
        parseAttr(attrs);
        init();
    }

    public MediaChooserDrawableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        parseAttr(attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MediaChooserDrawableButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.mContext = context;
        parseAttr(attrs);
        init();
    }

    private void init() {
        // Without this onDraw would not be called for this plain View.
        this.setWillNotDraw(false);
        this.mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setTextSize(this.mTextSize);
        if (mTextColor != null) {
            // Only the default color of the list is used; the text color does not follow pressed
            // or other view states.
            this.mPaint.setColor(mTextColor.getDefaultColor());
        }
        this.mPaintFontMetricsInt = mPaint.getFontMetricsInt();
        // Cached so onMeasure does not have to re-measure the ellipsis on every pass.
        mTxtPaintEllipsisLength = UIUtils.floatToIntBig(mPaint.measureText(String.valueOf('\u2026')));
    }

    private void parseAttr(AttributeSet attrs) {
        // Iterating only the indices present means any attribute absent from the XML leaves its
        // field at its declared default.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MediaChooserDrawableButton, 0, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MediaChooserDrawableButton_db_drawableLeft) {
                this.mDrawableLeft = typedArray.getDrawable(attr);
                if (this.mDrawableLeft != null) {
                    // Bounds start at the origin at intrinsic size; onDraw positions each drawable
                    // by translating the canvas instead of moving bounds.
                    this.mDrawableLeft.setBounds(0, 0, this.mDrawableLeft.getIntrinsicWidth(), this.mDrawableLeft.getIntrinsicHeight());
                    // Together with verifyDrawable, lets an animated drawable invalidate this
                    // view.
                    this.mDrawableLeft.setCallback(this);
                }
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_drawableRight) {
                this.mDrawableRight = typedArray.getDrawable(attr);
                if (this.mDrawableRight != null) {
                    this.mDrawableRight.setBounds(0, 0, this.mDrawableRight.getIntrinsicWidth(), this.mDrawableRight.getIntrinsicHeight());
                    this.mDrawableRight.setCallback(this);
                }
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_drawableTop) {
                this.mDrawableTop = typedArray.getDrawable(attr);
                if (this.mDrawableTop != null) {
                    this.mDrawableTop.setBounds(0, 0, this.mDrawableTop.getIntrinsicWidth(), this.mDrawableTop.getIntrinsicHeight());
                    this.mDrawableTop.setCallback(this);
                }
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_drawableBottom) {
                this.mDrawableBottom = typedArray.getDrawable(attr);
                if (this.mDrawableBottom != null) {
                    this.mDrawableBottom.setBounds(0, 0, this.mDrawableBottom.getIntrinsicWidth(), this.mDrawableBottom.getIntrinsicHeight());
                    this.mDrawableBottom.setCallback(this);
                }
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_text) {
                this.mText = typedArray.getString(attr);
                // Keeps the emptiness flag in step with the text, since measure and layout consult
                // only the flag.
                this.mTxtIsEmpty = this.mText == null || this.mText.length() == 0;
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_drawablePadding) {
                this.mDrawablePadding = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_textColor) {
                this.mTextColor = typedArray.getColorStateList(attr);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_txtSize) {
                //字体大小在这里设置，默认24
                this.mTextSize = typedArray.getDimensionPixelSize(attr, 24);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_minWidth) {
                this.mMinWidth = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.MediaChooserDrawableButton_db_minHeight) {
                this.mMinHeight = typedArray.getDimensionPixelSize(attr, 0);
            }
        }
        // The TypedArray must be recycled after reading.
        typedArray.recycle();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        int[] drawableState = getDrawableState();
        if (drawableState != null) {
            if (this.mDrawableLeft != null && this.mDrawableLeft.isStateful()) {
                this.mDrawableLeft.setState(drawableState);
            }

            if (this.mDrawableRight != null && this.mDrawableRight.isStateful()) {
                this.mDrawableRight.setState(drawableState);
            }

            if (this.mDrawableTop != null && this.mDrawableTop.isStateful()) {
                this.mDrawableTop.setState(drawableState);
            }

            if (this.mDrawableBottom != null && this.mDrawableBottom.isStateful()) {
                this.mDrawableBottom.setState(drawableState);
            }
        }
    }

    public Drawable getDrawableBottom() {
        return this.mDrawableBottom;
    }

    public Drawable getDrawableLeft() {
        return this.mDrawableLeft;
    }

    public int getDrawablePadding() {
        return this.mDrawablePadding;
    }

    public Drawable getDrawableRight() {
        return this.mDrawableRight;
    }

    public Drawable getDrawableTop() {
        return this.mDrawableTop;
    }

    public int getGravity() {
        return this.mGravity;
    }

    public int getMinHeight() {
        return this.mMinHeight;
    }

    public int getMinWidth() {
        return this.mMinWidth;
    }

    public String getText() {
        return this.mText;
    }

    public ColorStateList getTextColor() {
        return this.mTextColor;
    }

    public int getTextSize() {
        return this.mTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate((float) this.mBaseLeft, (float) this.mBaseTop);
        Drawable drawable;
        if (this.mDrawableLeft != null) {
            canvas.save();
            // Centers the left drawable vertically within the text row, e.g. a row of 40 and a
            // drawable 24 high gives (40-24)/2 = 8 below the row top.
            canvas.translate(0, (mHeightOfHorizon - this.mDrawableLeft.getIntrinsicHeight()) / 2 + this.mTopHeightWithPadding);
            drawable = mDrawableLeft;
            drawable.draw(canvas);
            canvas.restore();
        }
        if (this.mDrawableRight != null) {
            canvas.save();
            // Right drawable is flush with the right edge of the content and centered in the same
            // row as the left one.
            canvas.translate((mConentWidth - this.mDrawableRight.getIntrinsicWidth()), (mHeightOfHorizon - this.mDrawableRight.getIntrinsicHeight()) / 2 + this.mTopHeightWithPadding);
            drawable = mDrawableRight;
            drawable.draw(canvas);
            canvas.restore();
        }
        if (this.mDrawableTop != null) {
            canvas.save();
            // Top drawable sits at the content top, centered in the middle column that lies just
            // after the left drawable and its padding.
            canvas.translate(this.mLeftWidthWithPadding + (mWidthOfVertical - this.mDrawableTop.getIntrinsicWidth()) / 2, 0);
            drawable = mDrawableTop;
            drawable.draw(canvas);
            canvas.restore();
        }
        if (this.mDrawableBottom != null) {
            canvas.save();
            // Bottom drawable is flush with the content bottom, centered in the same column as the
            // top one.
            canvas.translate(mLeftWidthWithPadding + (mWidthOfVertical - this.mDrawableBottom.getIntrinsicWidth()) / 2, mContentHeight - this.mDrawableBottom.getIntrinsicHeight());
            drawable = mDrawableBottom;
            drawable.draw(canvas);
            canvas.restore();
        }
        if (!TextUtils.isEmpty(this.mEllipedText)) {
            // x centers the text in the middle column; y is the baseline: row top plus half the
            // leftover height minus ascent (negative). Example: row 40, text height 25, ascent
            // -20, top offset 0 gives 7 + 20 = 27.
            canvas.drawText(this.mEllipedText, (mWidthOfVertical - this.mTxtLength) / 2 + this.mLeftWidthWithPadding, (mHeightOfHorizon - this.mTxtHeight) / 2 + this.mTopHeightWithPadding - this.mPaintFontMetricsInt.ascent, this.mPaint);
        }
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        // Masks match the Gravity constants LEFT (3), RIGHT (5), CENTER_HORIZONTAL (1). With the
        // default CENTER (17), 17&3 = 1 and 17&5 = 1 fail, and 17&1 = 1 selects centering.
        if ((this.mGravity & 3) == 3) {  //需要左对齐的
            this.mBaseLeft = getPaddingLeft();
        } else if ((this.mGravity & 5) == 5) {  //需要右对齐的
            this.mBaseLeft = (viewWidth - this.mConentWidth) - getPaddingRight();
        } else if ((this.mGravity & 1) == 1) {  //需要居中的
            // Centering splits the leftover width across the whole view rather than the padded
            // area.
            this.mBaseLeft = (viewWidth - this.mConentWidth) / 2;
        } else {
            this.mBaseLeft = getPaddingLeft();
        }
        // Vertical masks are TOP (48), BOTTOM (80), CENTER_VERTICAL (16); the default 17 gives
        // 17&48 = 16 and 17&80 = 16, so only the centering branch matches.
        if ((this.mGravity & 48) == 48) {  //需要顶部对齐的
            this.mBaseTop = getPaddingTop();
        } else if ((this.mGravity & 80) == 80) {  //需要底部对齐的
            this.mBaseTop = (viewHeight - this.mContentHeight) - getPaddingBottom();
        } else if ((this.mGravity & 16) == 16) {  //需要居中的
            this.mBaseTop = (viewHeight - this.mContentHeight) / 2;
        } else {
            this.mBaseTop = getPaddingTop();
        }
        // Reset before summing so repeated layouts do not accumulate offsets.
        this.mLeftWidthWithPadding = 0;
        this.mTopHeightWithPadding = 0;
        // The text and left/right drawables start below the top drawable, plus the padding only
        // when there is text to separate.
        if (this.mDrawableTop != null) {
            this.mTopHeightWithPadding += this.mDrawableTop.getIntrinsicHeight();
            if (!this.mTxtIsEmpty) {
                this.mTopHeightWithPadding += this.mDrawablePadding;
            }
        }
        // The text and the top/bottom column start after the left drawable, plus the padding only
        // when there is text.
        if (this.mDrawableLeft != null) {
            this.mLeftWidthWithPadding += this.mDrawableLeft.getIntrinsicWidth();
            if (!this.mTxtIsEmpty) {
                this.mLeftWidthWithPadding += this.mDrawablePadding;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the text is never shortened.
            widthSize = Integer.MAX_VALUE;
        }
        int measureWidth = this.getPaddingLeft() + this.getPaddingRight();
        if (this.mDrawableLeft != null) {
            if (!this.mTxtIsEmpty) measureWidth += this.mDrawablePadding;
            measureWidth += this.mDrawableLeft.getIntrinsicWidth();
        }

        if (this.mDrawableRight != null) {
            if (!this.mTxtIsEmpty) measureWidth += this.mDrawablePadding;
            measureWidth += this.mDrawableRight.getIntrinsicWidth();
        }
        // Whatever width is not taken by padding and side drawables is what the text may use
        // before it is cut with an ellipsis.
        int txtAvailableWidth = widthSize - measureWidth;
        // The helper writes into the shared static UIUtils.sTempEllipsisResult, so its fields must
        // be read right after the call, before anything else uses that object.
        UIUtils.ellipseSingleLineStr(mText, txtAvailableWidth, mPaint, mTxtPaintEllipsisLength, UIUtils.sTempEllipsisResult);
        mEllipedText = UIUtils.sTempEllipsisResult.ellipsisStr;
        mTxtLength = UIUtils.sTempEllipsisResult.length;
        // The middle column is as wide as the widest of the shortened text and the top and bottom
        // drawables.
        int maxDrawableWidth = mTxtLength;
        if (this.mDrawableTop != null) {
            maxDrawableWidth = Math.max(maxDrawableWidth, mDrawableTop.getIntrinsicWidth());
        }
        if (this.mDrawableBottom != null) {
            maxDrawableWidth = Math.max(maxDrawableWidth, mDrawableBottom.getIntrinsicWidth());
        }
        measureWidth += maxDrawableWidth;
        mWidthOfVertical = maxDrawableWidth;
        mConentWidth = measureWidth - this.getPaddingLeft() - this.getPaddingRight();
        int measureHeight = this.getPaddingTop() + this.getPaddingBottom();
        if (this.mDrawableTop != null) {
            if (!this.mTxtIsEmpty) measureHeight += this.mDrawablePadding;
            measureHeight += this.mDrawableTop.getIntrinsicHeight();
        }
        if (this.mDrawableBottom != null) {
            if (!this.mTxtIsEmpty) measureHeight += this.mDrawablePadding;
            measureHeight += this.mDrawableBottom.getIntrinsicHeight();
        }

        // ascent is negative, so descent - ascent is the full line height, e.g. ascent -20,
        // descent 5 gives 25.
        mTxtHeight = mTxtIsEmpty ? 0 : mPaintFontMetricsInt.descent - mPaintFontMetricsInt.ascent;
        // The middle row is as tall as the tallest of the text and the left and right drawables.
        int maxHorizonHeight = mTxtHeight;
        if (this.mDrawableLeft != null) {
            maxHorizonHeight = Math.max(maxHorizonHeight, mDrawableLeft.getIntrinsicHeight());
        }

        if (this.mDrawableRight != null) {
            maxHorizonHeight = Math.max(maxHorizonHeight, mDrawableRight.getIntrinsicHeight());
        }
        measureHeight += maxHorizonHeight;
        mHeightOfHorizon = maxHorizonHeight;

        mContentHeight = measureHeight - this.getPaddingBottom() - this.getPaddingTop();


        // resolveSize clamps the wanted size to AT_MOST limits and takes EXACTLY sizes as given.
        int realWidth = View.resolveSize(measureWidth, widthMeasureSpec);
        int realHeight = View.resolveSize(measureHeight, heightMeasureSpec);

        // Minimums are applied after resolveSize, so they can exceed the parent's limit.
        realWidth = Math.max(mMinWidth, realWidth);
        realHeight = Math.max(mMinHeight, realHeight);

        // 没有文字时宽高取较大者，保持正方形
        if (this.mTxtIsEmpty) {
            // Example: 30 wide and 40 high without text becomes 40 by 40.
            realWidth = Math.max(realWidth, realHeight);
            realHeight = realWidth;
        }
        this.setMeasuredDimension(realWidth, realHeight);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable background = getBackground();
        if (background != null) {
            background.setBounds(0, 0, w, h);
        }
    }

    /**
     * Replaces the bottom drawable: the old one is detached, the new one gets bounds, callback and
     * current state. With relayout false the cached measurements stay stale until something else
     * requests layout.
     */
    public void setDrawableBottom(Drawable drawable, boolean relayout) {
        if (this.mDrawableBottom != drawable) {
            if (this.mDrawableBottom != null) {
                this.mDrawableBottom.setCallback(null);
            }
            this.mDrawableBottom = drawable;
            if (this.mDrawableBottom != null) {
                this.mDrawableBottom.setBounds(0, 0, this.mDrawableBottom.getIntrinsicWidth(), this.mDrawableBottom.getIntrinsicHeight());
                this.mDrawableBottom.setCallback(this);
                this.mDrawableBottom.setState(getDrawableState());
            }
            if (relayout) {
                requestLayout();
            }
        }
    }

    /**
     * The padding counts only while text is present; relayout controls whether measurement reruns.
     */
    public void setDrawablePadding(int drawablePadding, boolean relayout) {
        if (drawablePadding != this.mDrawablePadding) {
            this.mDrawablePadding = drawablePadding;
            if (relayout) {
                requestLayout();
            }
        }
    }

    /**
     * Same replacement steps as setDrawableBottom, for the right drawable.
     */
    public void setDrawableRight(Drawable drawable, boolean relayout) {
        if (this.mDrawableRight != drawable) {
            if (this.mDrawableRight != null) {
                this.mDrawableRight.setCallback(null);
            }
            this.mDrawableRight = drawable;
            if (this.mDrawableRight != null) {
                this.mDrawableRight.setBounds(0, 0, this.mDrawableRight.getIntrinsicWidth(), this.mDrawableRight.getIntrinsicHeight());
                this.mDrawableRight.setCallback(this);
                this.mDrawableRight.setState(getDrawableState());
            }
            if (relayout) {
                requestLayout();
            }
        }
    }

    /**
     * Same replacement steps as setDrawableBottom, for the top drawable.
     */
    public void setDrawableTop(Drawable drawable, boolean relayout) {
        if (this.mDrawableTop != drawable) {
            if (this.mDrawableTop != null) {
                this.mDrawableTop.setCallback(null);
            }
            this.mDrawableTop = drawable;
            if (this.mDrawableTop != null) {
                this.mDrawableTop.setBounds(0, 0, this.mDrawableTop.getIntrinsicWidth(), this.mDrawableTop.getIntrinsicHeight());
                this.mDrawableTop.setCallback(this);
                this.mDrawableTop.setState(getDrawableState());
            }
            if (relayout) {
                requestLayout();
            }
        }
    }

    /**
     * Gravity is read only in onLayout, so a change without relayout takes effect at the next
     * layout.
     */
    public void setGravity(int gravity, boolean relayout) {
        if (gravity != this.mGravity) {
            this.mGravity = gravity;
            if (relayout) {
                requestLayout();
            }
        }
    }

    /**
     * Applied in onMeasure after resolveSize.
     */
    public void setMinHeight(int minHeight, boolean relayout) {
        if (minHeight != this.mMinHeight) {
            this.mMinHeight = minHeight;
            if (relayout) {
                requestLayout();
            }
        }
    }

    /**
     * Applied in onMeasure after resolveSize.
     */
    public void setMinWidth(int minWidth, boolean relayout) {
        if (minWidth != this.mMinWidth) {
            this.mMinWidth = minWidth;
            if (relayout) {
                requestLayout();
            }
        }
    }

    /**
     * Text is shortened and measured only in onMeasure, so with relayout false the previously
     * shortened text keeps being drawn.
     */
    public void setText(String text, boolean relayout) {
        if (!TextUtils.equals(text, this.mText)) {
            this.mText = text;
            this.mTxtIsEmpty = this.mText == null || this.mText.length() == 0;
            if (relayout) {
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Changes only the paint; no layout or redraw is requested here.
     */
    public void setTextBold(boolean isBold) {
        if (mPaint != null)
            this.mPaint.setFakeBoldText(isBold);
    }

    /**
     * A color does not change the size, so the flag only decides whether to redraw; like init(),
     * only the default color is applied.
     */
    public void setTextColor(ColorStateList textColor, boolean dis) {
        if (textColor != this.mTextColor) {
            this.mTextColor = textColor;
            if (this.mTextColor != null) {
                this.mPaint.setColor(mTextColor.getDefaultColor());
            }
            if (dis) {
                invalidate();
            }
        }
    }

    /**
     * Font metrics and ellipsis width are recomputed because onMeasure and onDraw read the cached
     * values.
     */
    public void setTextSize(int textSize, boolean relayout) {
        if (this.mTextSize == textSize) return;
        this.mTextSize = textSize;
        mPaint.setTextSize(textSize);
        mPaintFontMetricsInt = mPaint.getFontMetricsInt();
        mTxtPaintEllipsisLength = UIUtils.floatToIntBig(mPaint.measureText(String.valueOf('\u2026')));
        if (relayout) {
            requestLayout();
        }
    }

    /**
     * Same replacement steps as setDrawableBottom, for the left drawable.
     */
    public void setmDrawableLeft(Drawable drawable, boolean relayout) {
        if (this.mDrawableLeft != drawable) {
            if (this.mDrawableLeft != null) {
                this.mDrawableLeft.setCallback(null);
            }
            this.mDrawableLeft = drawable;
            if (this.mDrawableLeft != null) {
                this.mDrawableLeft.setBounds(0, 0, this.mDrawableLeft.getIntrinsicWidth(), this.mDrawableLeft.getIntrinsicHeight());
                this.mDrawableLeft.setCallback(this);
                this.mDrawableLeft.setState(getDrawableState());
            }
            if (relayout) {
                requestLayout();
            }
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        return who == this.mDrawableLeft || who == this.mDrawableRight || who == this.mDrawableTop || who == this.mDrawableBottom || super.verifyDrawable(who);
    }
}

/*
 * A badge view draws a short count or label centered on a rounded pill, with an outer ring in the
 * white style. The setters for text and type store their input, then call updateTagSize, which
 * recomputes size, corner radius, background rects and text position. onMeasure reports that size
 * plus the stroke on each side, and onDraw paints from the stored rects and paints.
 * tryRefreshTheme re-reads colors from resource ids for the current style.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.uiview.R;

/**
 * 标签view，用于显示标签
 */
public class TagView extends View {
    /**
     * The only types isValidType accepts; setTagType ignores any other value.
     */
    public static final int TYPE_BIAO_JI_WHITE_STYLE = -1;
    public static final int TYPE_BIAO_JI_3 = 3;
    public static final int TYPE_BIAO_JI_4 = 4;

    /**
     * While empty, onDraw draws nothing and updateTagSize leaves sizes unchanged.
     */
    public String mDrawText = "";
    public Paint mBgPaint, mFontPaint;
    /**
     * Reused by updateTagSize to hold measured text bounds.
     */
    public Rect mFontRect = new Rect();
    public float mFontSize;
    /**
     * Inner size without the stroke; getTagHeight, getTagWidth and onMeasure add the stroke on
     * both sides.
     */
    public float mTagHeight = 0f;
    public float mTagWidth = 0f;
    public float mTagRadius = 0f;
    public float mDrawTextX;
    public float mDrawTextY;
    public int mTagStyle;


    /**
     * Fixed widths for numbers of 1, 2 and 3 or more characters; the one-character width is also
     * the height of every digit tag.
     */
    public float mTagOneNumWidth = 0f;
    public float mTagTwoNumWidth = 0f;
    public float mTagThreeNumWidth = 0f;

    /**
     * Added on each side when the size comes from text bounds.
     */
    public float mTextHorizontalPadding = 0f;//水平方向的padding
    public float mTextVerticalPadding = 0f;//垂直方向的padding

    /**
     * Resource ids resolved to colors by setTagType and tryRefreshTheme.
     */
    private int mBgColorRes = R.color.ssxinmian7;
    private int mFontColorRes = R.color.ssxinzi7;
    private int mFontColorResSelected = R.color.ssxinzi12;
    private int mBgStrokeColorRes = R.color.ssxinmian20;

    public int mBgColor = 0;
    public int mFontColor = 0;

    /**
     * Background inset by the stroke; created by updateTagSize, so it stays null until text is
     * first set, and onDraw skips empty text.
     */
    public RectF mBgRect;
    /**
     * The background grown by the stroke on every side; only updated for the white style.
     */
    public RectF mStrokeRect;
    public int mBgStrokeColor;
    /**
     * Only setTagType for the white style assigns it, as 1dp in pixels.
     */
    public int mStrokeSize;

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
        mStrokeRect = new RectF();
        init(context, attribute, defStyle);
    }


    public float getTagHeight() {
        // For example, a 14 px tag with a 3 px stroke reports 20 px.
        return mTagHeight + mStrokeSize * 2;
    }

    public float getTagWidth() {
        return mTagWidth + mStrokeSize * 2;
    }

    private boolean isValidType(int type) {
        return type == TYPE_BIAO_JI_3 || type == TYPE_BIAO_JI_4 || type == TYPE_BIAO_JI_WHITE_STYLE;
    }

    public void init(Context context, AttributeSet attr, int defStyle) {
        final Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        mBgPaint = new Paint();
        mFontPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mFontPaint.setAntiAlias(true);
        // Default text size of 10sp, converted to pixels.
        float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm);

        mTagOneNumWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
        mTagTwoNumWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
        mTagThreeNumWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);

        mTextHorizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        mTextVerticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);

        // Runs before the text size is set; with empty text, updateTagSize returns early, so no
        // size exists yet.
        setTagType(TYPE_BIAO_JI_3);
        mFontSize = fontSize;
        mFontPaint.setTextSize(mFontSize);
        mFontPaint.setStrokeWidth(4);
        mFontPaint.setTextAlign(Paint.Align.CENTER);

        updateTagSize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (StringUtils.isEmpty(mDrawText)) {
            return;
        }
        // The stroke color is filled first with a radius enlarged by the stroke, and the
        // background is drawn over it, leaving a ring mStrokeSize wide.
        if (mTagStyle == TYPE_BIAO_JI_WHITE_STYLE) {
            mBgPaint.setColor(mBgStrokeColor);
            canvas.drawRoundRect(mStrokeRect, mTagRadius + mStrokeSize, mTagRadius + mStrokeSize, mBgPaint);
            //内部实际view填充
            mBgPaint.setColor(mBgColor);
            canvas.drawRoundRect(mBgRect, mTagRadius, mTagRadius, mBgPaint);
        } else {
            canvas.drawRoundRect(mBgRect, mTagRadius, mTagRadius, mBgPaint);
        }
        canvas.drawText(mDrawText, mDrawTextX, mDrawTextY, mFontPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Negative sizes fall back to the default measurement.
        if (mTagWidth < 0 || mTagHeight < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Fractions are cut off; a two-digit tag with no stroke measures 20dp by 14dp in
            // pixels.
            setMeasuredDimension((int) mTagWidth + mStrokeSize * 2, (int) mTagHeight + mStrokeSize * 2);
        }
    }

    //设置数字文案
    public void setNumber(int number) {
        // Zero and negatives show "0", 1 to 99 show the number and larger values show "99+", which
        // starts with a digit and so gets the three-digit width.
        if (number <= 0) {
            mDrawText = "0";
        } else {
            if (number < 100) {
                mDrawText = "" + number;
            } else {
                //超过99的显示99+
                mDrawText = "99+";
            }
        }

        updateTagSize();

        requestLayout();
        tryRefreshTheme();
    }

    //设置数字文案
    public void setNewNumber(int number) {
        // As in setNumber, except 100 and above use a string resource, which updateTagSize
        // measures by its text bounds when it does not start with a digit.
        if (number <= 0) {
            mDrawText = "0";
        } else {
            if (number < 100) {
                mDrawText = "" + number;
            } else {
                //超过99的显示省略提示
                mDrawText = getResources().getString(R.string.ellipsis_tips);
            }
        }

        updateTagSize();

        requestLayout();
        tryRefreshTheme();
    }

    public void setDrawText(String text) {
        // Null or empty text is ignored, and the previous text stays.
        if (text == null) {
            return;
        }
        int len = text.length();
        if (len == 0) {
            return;
        }
        mDrawText = text;

        updateTagSize();

        requestLayout();
        tryRefreshTheme();
    }


    public void setTagType(int type) {
        if (!isValidType(type)) {
            return;
        }

        mTagStyle = type;
        // Only this style sets the stroke colour and size.
        if (type == TYPE_BIAO_JI_WHITE_STYLE) {
            mBgColor = getResources().getColor(mBgColorRes);
            mFontColor = getResources().getColor(mFontColorResSelected);
            mBgStrokeColor = getResources().getColor(mBgStrokeColorRes);
            mStrokeSize = (int) (UIUtils.dip2Px(getContext(), 1));
        } else if (type == TYPE_BIAO_JI_3) {
            mBgColor = getResources().getColor(mBgColorRes);
            mFontColor = getResources().getColor(mFontColorRes);
        } else if (type == TYPE_BIAO_JI_4) {
            mBgColor = getResources().getColor(R.color.ssxinmian4);
            mFontColor = getResources().getColor(R.color.ssxinzi4);
        }

        mBgPaint.setColor(mBgColor);
        mFontPaint.setColor(mFontColor);

        updateTagSize();
        requestLayout();
        invalidate();
    }

    public void tryRefreshTheme() {
        // Re-resolves colors for the current style; the stroke color is refreshed for every style.
        if (mTagStyle == TYPE_BIAO_JI_WHITE_STYLE) {
            mBgColor = getResources().getColor(mBgColorRes);
            mFontColor = getResources().getColor(mFontColorResSelected);
        } else if (mTagStyle == TYPE_BIAO_JI_3) {
            mBgColor = getResources().getColor(mBgColorRes);
            mFontColor = getResources().getColor(mFontColorRes);
        } else if (mTagStyle == TYPE_BIAO_JI_4) {
            mBgColor = getResources().getColor(R.color.ssxinmian4);
            mFontColor = getResources().getColor(R.color.ssxinzi4);
        }
        mBgStrokeColor = getResources().getColor(mBgStrokeColorRes);
        mBgPaint.setColor(mBgColor);
        mFontPaint.setColor(mFontColor);

        invalidate();
    }

    public void updateTagSize() {
        if (TextUtils.isEmpty(mDrawText)) {
            return;
        }
        // Digit-led text uses fixed widths by length and a height equal to the one-digit width, so
        // "99+" is 24dp by 14dp.
        boolean isDigit = Character.isDigit(mDrawText.charAt(0));

        final int length = mDrawText.length();
        if (isDigit) {
            switch (length) {
                case 1:
                    mTagWidth = mTagOneNumWidth;
                    break;
                case 2:
                    mTagWidth = mTagTwoNumWidth;
                    break;
                default:
                    mTagWidth = mTagThreeNumWidth;
                    break;
            }
            mTagHeight = mTagOneNumWidth;
        } else {
            // Other three-character text and the ellipsis resource are sized from text bounds plus
            // padding.
            if (getResources().getString(R.string.ellipsis_tips).equals(mDrawText) || length == 3) {
                //按照getTextBounds来获取实际显示文字的宽高
                mFontRect.setEmpty();
                mFontPaint.getTextBounds(mDrawText, 0, mDrawText.length(), mFontRect);
                // A one-character ellipsis string becomes a square using its larger side.
                if (mDrawText.length() == 1) {
                    mTagWidth = Math.max(mFontRect.width(), mFontRect.height()) + mTextHorizontalPadding * 2;
                    mTagHeight = mTagWidth;
                } else {
                    mTagWidth = mFontRect.width() + mTextHorizontalPadding * 2;
                    mTagHeight = mFontRect.height() + mTextVerticalPadding * 2;
                }
            } else if (length == 1) {
                mFontRect.setEmpty();
                mFontPaint.getTextBounds(mDrawText, 0, mDrawText.length(), mFontRect);
                mTagWidth = mFontRect.width() + mTextHorizontalPadding * 2;
                mTagHeight = mFontRect.height() + mTextVerticalPadding * 2;
            } else {
                // Other non-digit text of length 2 or 4 and above gets zero width, and its height
                // stays at the previous value.
                mTagWidth = 0;
            }
        }

        // Half the height makes the ends semicircles.
        mTagRadius = mTagHeight / 2f;
        mBgRect = new RectF(mStrokeSize, mStrokeSize, mTagWidth + mStrokeSize, mTagHeight + mStrokeSize);
        if (mTagStyle == TYPE_BIAO_JI_WHITE_STYLE) {
            mStrokeRect.set(mBgRect);
            mStrokeRect.inset(-mStrokeSize, -mStrokeSize);
        }

        Paint.FontMetrics fontMetrics = mFontPaint.getFontMetrics();
        // Horizontal center, matching the font paint's CENTER alignment.
        mDrawTextX = (mTagWidth + mStrokeSize * 2) / 2f;
        // Baseline that centers the glyph box: ascent is negative. With a height of 14, ascent
        // -10, descent 3 and no stroke, y = 7 - (-7)/2 = 10.5.
        mDrawTextY = (mTagHeight + mStrokeSize * 2) / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2;
    }
}

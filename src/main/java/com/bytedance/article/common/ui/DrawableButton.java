/*
 * A view that draws one line of text with an optional icon on each of its four sides, all placed
 * as one block by gravity. onMeasure must run before onLayout and onDraw: it ellipsizes the text
 * to fit beside the left and right icons and stores columnWidth, rowHeight, contentWidth and
 * contentHeight. onLayout then uses those sizes to place the block, and it works out how far the
 * top and left icons push the text. onDraw reads all of these fields. Attributes are read once in
 * the constructor, and the icons follow the view's pressed and other drawable states.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.component.silk.road.mohist.base.view.R;

import app.util2.StringLogUtils;

public class DrawableButton extends View {
    public Drawable drawableLeft;
    public Drawable drawableRight;
    public Drawable drawableTop;
    public Drawable drawableBottom;
    /**
     * Gap between each icon and the text; it is added only when the text is non-empty.
     */
    public int drawablePadding;
    public int gravity = Gravity.CENTER;
    public String text;
    public ColorStateList textColor;
    public int textSize;
    /**
     * Set once in the constructor from the text attribute; an icon-only button skips the padding
     * gaps and is measured square.
     */
    public boolean textEmpty = true;
    public Paint paint;
    public Paint.FontMetricsInt fontMetrics;
    /**
     * The possibly ellipsized text that is actually drawn, filled in by onMeasure.
     */
    public String displayText;
    /**
     * Pixel width of displayText, used as the text's width for columnWidth and for horizontal
     * centring.
     */
    public int ellipsizedLength;
    /**
     * Width of the ellipsis glyph in the current paint, passed to the ellipsizing call in
     * onMeasure.
     */
    public int ellipsisWidth;
    public Context context;

    /**
     * Height of the middle band: the text height, or the tallest left or right icon if that is
     * larger.
     */
    public int rowHeight;
    /**
     * Width of the middle column: the text width, or the widest top or bottom icon if that is
     * larger.
     */
    public int columnWidth;
    public int contentHeight;
    public int contentWidth;
    public int contentLeft;
    public int contentTop;
    /**
     * Text-only height (descent minus ascent); unlike rowHeight it is not widened by icons.
     */
    public int textHeight;
    /**
     * Space taken above the text by the top icon plus its padding; set in onLayout.
     */
    public int verticalIconOffset;
    public int horizontalIconOffset;
    public int minWidth;
    public int minHeight;

    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only attributes actually present in the XML are visited, so absent ones keep their field
        // defaults; for example textSize stays 0 and is not 24 when txtSize is missing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableButton, 0, 0);
        int index = typedArray.getIndexCount();
        for (int i = 0; i < index; i++) {
            int indexId = typedArray.getIndex(i);
            if (indexId == R.styleable.DrawableButton_drawableLeft) {
                drawableLeft = typedArray.getDrawable(indexId);
                if (drawableLeft != null) {
                    // Bounds use intrinsic size at the origin; onDraw positions each icon by
                    // translating the canvas rather than moving these bounds.
                    drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
                    // The callback routes the icon's invalidation requests to this view, which
                    // accepts them through verifyDrawable.
                    drawableLeft.setCallback(this);
                }
            } else if (indexId == R.styleable.DrawableButton_drawableRight) {
                drawableRight = typedArray.getDrawable(indexId);
                if (drawableRight != null) {
                    drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                    drawableRight.setCallback(this);
                }
            } else if (indexId == R.styleable.DrawableButton_drawableTop) {
                drawableTop = typedArray.getDrawable(indexId);
                if (drawableTop != null) {
                    drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
                    drawableTop.setCallback(this);
                }
            } else if (indexId == R.styleable.DrawableButton_drawableBottom) {
                drawableBottom = typedArray.getDrawable(indexId);
                if (drawableBottom != null) {
                    drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(), drawableBottom.getIntrinsicHeight());
                    drawableBottom.setCallback(this);
                }
            } else if (indexId == R.styleable.DrawableButton_text) {
                text = (String) typedArray.getText(indexId);
                textEmpty = text == null || text.length() == 0;
            } else if (indexId == R.styleable.DrawableButton_drawablePadding) {
                drawablePadding = typedArray.getDimensionPixelSize(indexId, 0);
            } else if (indexId == R.styleable.DrawableButton_textColor) {
                textColor = typedArray.getColorStateList(indexId);
            } else if (indexId == R.styleable.DrawableButton_txtSize) {
                textSize = typedArray.getDimensionPixelSize(indexId, 24);
            } else if (indexId == R.styleable.DrawableButton_minWidth) {
                minWidth = typedArray.getDimensionPixelSize(indexId, 0);
            } else if (indexId == R.styleable.DrawableButton_minHeight) {
                minHeight = typedArray.getDimensionPixelSize(indexId, 0);
            }
        }
        typedArray.recycle();
        // Without this the framework may skip onDraw for a view with no background, and nothing
        // would be drawn.
        setWillNotDraw(false);
        paint = new android.text.TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        if (textColor != null) {
            // Only the default colour of the list is applied; drawableStateChanged updates the
            // icons but not the paint colour.
            paint.setColor(textColor.getDefaultColor());
        }
        // Cached once; textSize is set only here, so these metrics match the paint for the life of
        // the view.
        fontMetrics = paint.getFontMetricsInt();

        ellipsisWidth = UIUtils.floatToIntBig(paint.measureText(String.valueOf('…')));
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // Pushes the view's current state set to every stateful icon so that pressed or selected
        // images are shown.
        int[] drawState = getDrawableState();
        if (drawState == null) {
            return;
        }

        if (drawableLeft != null && drawableLeft.isStateful()) {
            drawableLeft.setState(drawState);
        }
        if (drawableRight != null && drawableRight.isStateful()) {
            drawableRight.setState(drawState);
        }
        if (drawableTop != null && drawableTop.isStateful()) {
            drawableTop.setState(drawState);
        }
        if (drawableBottom != null && drawableBottom.isStateful()) {
            drawableBottom.setState(drawState);
        }
    }

    public Drawable getDrawableBottom() {
        return drawableBottom;
    }

    public Drawable getDrawableLeft() {
        return drawableLeft;
    }

    public int getDrawablePadding() {
        return drawablePadding;
    }

    public Drawable getDrawableRight() {
        return drawableRight;
    }

    public Drawable getDrawableTop() {
        return drawableTop;
    }

    public int getGravity() {
        return gravity;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public Paint getPaint() {
        return paint;
    }

    public String getText() {
        return text;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        canvas.translate(contentLeft, contentTop);

        if (drawableLeft != null) {
            canvas.save();
            // The left icon sits at x 0 and is centred in the middle band, which is shifted down
            // by the top icon; e.g. rowHeight 40, icon 24, offset 30 gives y = 30 + 8 = 38.
            canvas.translate(0, verticalIconOffset + (rowHeight - drawableLeft.getIntrinsicHeight()) / 2);
            drawableLeft.draw(canvas);
            canvas.restore();
        }
        if (drawableRight != null) {
            canvas.save();
            // The right icon is flush with the block's right edge, at contentWidth minus its
            // width.
            canvas.translate(contentWidth - drawableRight.getIntrinsicWidth(), verticalIconOffset + (rowHeight - drawableRight.getIntrinsicHeight()) / 2);
            drawableRight.draw(canvas);
            canvas.restore();
        }
        if (drawableTop != null) {
            canvas.save();
            canvas.translate(horizontalIconOffset + (columnWidth - drawableTop.getIntrinsicWidth()) / 2, 0);
            drawableTop.draw(canvas);
            canvas.restore();
        }
        if (drawableBottom != null) {
            canvas.save();
            // The bottom icon is flush with the block's bottom edge and is centred in the middle
            // column like the top icon.
            canvas.translate(horizontalIconOffset + (columnWidth - drawableBottom.getIntrinsicWidth()) / 2, contentHeight - drawableBottom.getIntrinsicHeight());
            drawableBottom.draw(canvas);
            canvas.restore();
        }

        // The y value is the top of the text; subtracting the negative ascent moves it down to the
        // baseline that drawText expects.
        if (!TextUtils.isEmpty(displayText)) {
            // make sure text is vertical centered
            canvas.drawText(displayText,
                    StringLogUtils.computeOffsetQuotient(columnWidth, ellipsizedLength, 2, horizontalIconOffset),
                    StringLogUtils.computeOffsetQuotient(rowHeight, textHeight, 2, verticalIconOffset) -
                            fontMetrics.ascent, paint);
        }

        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        // LEFT is tested before CENTER_HORIZONTAL because LEFT's bits include CENTER_HORIZONTAL's;
        // with the default CENTER (0x11), the LEFT (0x03) and RIGHT (0x05) tests fail and the
        // centred branch is taken.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            contentLeft = getPaddingLeft();
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            contentLeft = w - contentWidth - getPaddingRight();
        } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            // The centred cases ignore padding and split all the spare space evenly, so with w 100
            // and contentWidth 60 the block starts at 20.
            contentLeft = (w - contentWidth) / 2;
        } else {
            contentLeft = getPaddingLeft();
        }

        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            contentTop = getPaddingTop();
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            contentTop = h - contentHeight - getPaddingBottom();
        } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            contentTop = (h - contentHeight) / 2;
        } else {
            contentTop = getPaddingTop();
        }

        // calculate offsets caused by the top and left drawables
        verticalIconOffset = 0;
        if (drawableTop != null) {
            verticalIconOffset += drawableTop.getIntrinsicHeight();
            if (!textEmpty) {
                verticalIconOffset += drawablePadding;
            }
        }

        horizontalIconOffset = 0;
        if (drawableLeft != null) {
            horizontalIconOffset += drawableLeft.getIntrinsicWidth();
            if (!textEmpty) {
                horizontalIconOffset += drawablePadding;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width, height;

        // calculate width
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            // With no limit from the parent, the text gets a huge width budget, so in practice it
            // is not cut short.
            availableWidth = Integer.MAX_VALUE;
        }
        width = getPaddingLeft() + getPaddingRight();
        if (drawableLeft != null) {
            if (!textEmpty) {
                width += drawablePadding;
            }
            width += drawableLeft.getIntrinsicWidth();
        }

        if (drawableRight != null) {
            if (!textEmpty) {
                width += drawablePadding;
            }
            width += drawableRight.getIntrinsicWidth();
        }

        // Room left for the text; e.g. available 200, no view padding, a left icon 20 wide and
        // drawablePadding 4 leave 176.
        int textWidth = availableWidth - width;

        // calculate text line
        UIUtils.ellipseSingleLineStr(text, textWidth, (android.text.TextPaint) paint, ellipsisWidth, UIUtils.sTempEllipsisResult);
        displayText = UIUtils.sTempEllipsisResult.ellipsisStr;
        ellipsizedLength = UIUtils.sTempEllipsisResult.length;

        columnWidth = ellipsizedLength;
        if (drawableTop != null) {
            columnWidth = Math.max(columnWidth, drawableTop.getIntrinsicWidth());
        }
        if (drawableBottom != null) {
            columnWidth = Math.max(columnWidth, drawableBottom.getIntrinsicWidth());
        }

        width += columnWidth;

        // Content size excludes the view's padding, so onLayout can place the block within the
        // final bounds.
        contentWidth = width - getPaddingLeft() - getPaddingRight();

        height = getPaddingTop() + getPaddingBottom();

        if (drawableTop != null) {
            height += drawableTop.getIntrinsicHeight();
            if (!textEmpty) {
                height += drawablePadding;
            }
        }

        if (drawableBottom != null) {
            height += drawableBottom.getIntrinsicHeight();
            if (!textEmpty) {
                height += drawablePadding;
            }
        }

        // Text height is the font's descent minus its (negative) ascent; with no text the band is
        // only as tall as the icons.
        rowHeight = textEmpty ? 0 : (fontMetrics.descent - fontMetrics.ascent);
        textHeight = rowHeight;

        if (drawableLeft != null) {
            rowHeight = Math.max(rowHeight, drawableLeft.getIntrinsicHeight());
        }

        if (drawableRight != null) {
            rowHeight = Math.max(rowHeight, drawableRight.getIntrinsicHeight());
        }

        height += rowHeight;

        contentHeight = height - getPaddingBottom() - getPaddingTop();

        width = android.view.View.resolveSize(width, widthMeasureSpec);
        height = android.view.View.resolveSize(height, heightMeasureSpec);
        // The minimums are applied after resolveSize, so they can exceed an EXACTLY or AT_MOST
        // size from the parent.
        width = Math.max(minWidth, width);
        height = Math.max(minHeight, height);
        if (textEmpty) {
            // An icon-only button is made square using its larger side; e.g. 48 by 40 becomes 48
            // by 48.
            width = height = Math.max(width, height);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final Drawable background = getBackground();
        if (background != null) {
            // Keeps the background covering the whole view at every size.
            background.setBounds(0, 0, w, h);
        }
    }

    public void setTextBold(boolean bold) {
        // The same paint is used for both measuring and drawing, so the bold setting affects both.
        if (paint != null)
            paint.setFakeBoldText(bold);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the four icons here lets the callbacks set in the constructor redraw this
        // view.
        if (who == drawableLeft || who == drawableRight || who == drawableTop || who == drawableBottom) {
            return true;
        }
        return super.verifyDrawable(who);
    }
}

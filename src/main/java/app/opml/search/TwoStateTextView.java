/*
 * A pager title built from two stacked TextViews that always show the same text: one copy is drawn
 * in the normal color and the other in the selected color. onSelected and onDeselected swap which
 * copy is visible. As the pager scrolls, onEnter and onLeave recolor the selected copy and scale
 * the whole view between minScale and 1. The content bounds reported to the indicator are centered
 * on the view and sized from the selected copy's paint and text, so setText and setTextSize keep
 * both copies in step.
 */
package app.opml.search;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.anim.config.Dimens;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class TwoStateTextView extends FrameLayout implements IMeasurablePagerTitleView {
    public int normalColor;
    /**
     * Scale of the view when it is fully deselected. onEnter and onLeave move the scale in a
     * straight line between this value and 1.
     */
    public float minScale = 0.75f;
    public TextView normalText;
    public TextView selectedText;
    public int selectedColor;

    @Override // IMeasurablePagerTitleView
    public void onDeselected(int index, int totalCount) {
        this.normalText.setTextColor(this.normalColor);
        this.normalText.setVisibility(0);
        // Visibility 4 (INVISIBLE) hides the selected copy but keeps its space, so the frame does
        // not change size between states.
        this.selectedText.setVisibility(4);
    }

    @Override // IMeasurablePagerTitleView
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        this.selectedText.setTextColor(s0.c0.m.b.x0.m.o1.c.B(enterPercent, this.normalColor, this.selectedColor));
        // Grows in a straight line from minScale to 1. With minScale 0.75 and enterPercent 0.5,
        // the scale is 0.25 × 0.5 + 0.75 = 0.875.
        setScaleX((((float) 1) - this.minScale) * enterPercent + this.minScale);
        setScaleY((((float) 1) - this.minScale) * enterPercent + this.minScale);
    }

    @Override // IMeasurablePagerTitleView
    public void onSelected(int index, int totalCount) {
        this.selectedText.setTextColor(this.selectedColor);
        this.selectedText.setVisibility(0);
        this.normalText.setVisibility(4);
    }

    @Override // IMeasurablePagerTitleView
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        this.selectedText.setTextColor(s0.c0.m.b.x0.m.o1.c.B(leavePercent, this.selectedColor, this.normalColor));
        // Shrinks in a straight line from 1 to minScale. With minScale 0.75 and leavePercent 0.4,
        // the scale is 1 − 0.25 × 0.4 = 0.9.
        setScaleX(1.0f + ((this.minScale - 1.0f) * leavePercent));
        setScaleY(1.0f + ((this.minScale - 1.0f) * leavePercent));
    }

    public TwoStateTextView(Context context) {
        super(context, null);
        // selectedText is added first and normalText second, so normalText is drawn on top
        // whenever both are visible.
        this.selectedText = createTextView(context);
        this.normalText = createTextView(context);
    }

    public final TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        // Gravity 17 centers the text in both directions. The layout params (-2, wrap content)
        // size the view to its text and pin it to the top of the frame with gravity 48.
        textView.setGravity(17);
        textView.setPadding(Dimens.textPaddingLeft, 0, Dimens.textPaddingRight, 0);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = 48;
        addView(textView, layoutParams);
        return textView;
    }

    public void setTextSize(int sizeDp) {
        this.selectedText.setTextSize((float) sizeDp);
        this.normalText.setTextSize((float) sizeDp);
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    /**
     * Both copies get the same text, so swapping them on selection shows no change in wording.
     */
    public void setText(CharSequence text) {
        this.selectedText.setText(text);
        this.normalText.setText(text);
    }

    public void setTypeFace(Typeface typeface) {
        // Only the selected copy gets the typeface, so the normal copy keeps its default face.
        this.selectedText.setTypeface(typeface);
    }

    @Override // IMeasurablePagerTitleView
    public int getContentTop() {
        Paint.FontMetrics metrics = this.selectedText.getPaint().getFontMetrics();
        // Centers a band one font height tall on the view's middle, using the selected copy's
        // metrics and coordinates local to this view. For example, height 100 and font height 30
        // give 50 − 15 = 35.
        return (int) (((float) (getHeight() / 2)) - ((metrics.bottom - metrics.top) / 2.0f));
    }

    @Override // IMeasurablePagerTitleView
    public int getContentRight() {
        String text;
        Rect bounds = new Rect();
        // For text with several lines, only the line with the most characters is measured, and it
        // stands in for the widest line.
        if (this.selectedText.getText().toString().contains("\n")) {
            String longestLine = "";
            for (String line : this.selectedText.getText().toString().split("\\n")) {
                if (line.length() > longestLine.length()) {
                    longestLine = line;
                }
            }
            text = longestLine;
        } else {
            text = this.selectedText.getText().toString();
        }
        this.selectedText.getPaint().getTextBounds(text, 0, text.length(), bounds);
        // The right edge is the view's horizontal center in parent coordinates plus half the
        // measured text width. For example, left 200, width 120 and text width 80 give 200 + 60 +
        // 40 = 300.
        return (getLeft() + (getWidth() / 2) + (bounds.width() / 2)) - 0;
    }

    @Override // IMeasurablePagerTitleView
    public int getContentLeft() {
        String text;
        Rect bounds = new Rect();
        // Uses the same longest-line choice as getContentRight, so both edges describe the same
        // text width.
        if (this.selectedText.getText().toString().contains("\n")) {
            String longestLine = "";
            for (String line : this.selectedText.getText().toString().split("\\n")) {
                if (line.length() > longestLine.length()) {
                    longestLine = line;
                }
            }
            text = longestLine;
        } else {
            text = this.selectedText.getText().toString();
        }
        this.selectedText.getPaint().getTextBounds(text, 0, text.length(), bounds);
        // Mirrors getContentRight. Left 200, width 120 and text width 80 give 260 − 40 = 220.
        return (getLeft() + (getWidth() / 2)) - (bounds.width() / 2);
    }

    @Override // IMeasurablePagerTitleView
    public int getContentBottom() {
        // Mirrors getContentTop below the center. Height 100 and font height 30 give 50 + 15 = 65.
        Paint.FontMetrics metrics = this.selectedText.getPaint().getFontMetrics();
        return (int) (((float) (getHeight() / 2)) + ((metrics.bottom - metrics.top) / 2.0f));
    }
}

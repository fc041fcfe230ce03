/*
 * Text view that does its own end truncation: it keeps the full text set from outside and, before
 * drawing, rebuilds a shortened copy that fits maxLines, cutting at word boundaries and appending
 * three dots. onTextChanged and setMaxLines mark the text stale, and onDraw then calls resetText.
 * resetText swaps in the shortened text while a flag keeps that change from replacing the saved
 * full text. Registered listeners hear when the truncated state flips.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.StringLogUtils;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "...";

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    private boolean isStale;
    private boolean programmaticChange;
    private String fullText;
    /**
     * -1 means no limit, and resetText then shows the full text unchanged.
     */
    private int maxLines = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineAdditionalVerticalPadding = 0.0f;

    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<EllipsizeListener>();
    private boolean isEllipsized;

    public EllipsizingTextView(Context context) {
        super(context);
        init();
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        ellipsizeListeners.add(listener);
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Truncation runs here because the measuring layout needs the view's laid-out width.
        if (isStale) {
            resetText();
        }
        // Reapplies END ellipsizing, since the public setEllipsize override ignores callers.
        super.setEllipsize(TextUtils.TruncateAt.END);
        super.onDraw(canvas);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Skipped for the text resetText sets itself, so fullText keeps the caller's untruncated
        // string.
        if (!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize is a no-op in EllipsizingTextView.
    }

    private void init() {
        super.setEllipsize(TextUtils.TruncateAt.END);
    }

    private Layout createWorkingLayout(String workingText) {
        // Lays the text out at the content width only to count lines; the displayed text is
        // untouched.
        return new StaticLayout(
                workingText,
                getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineAdditionalVerticalPadding,
                false
        );
    }

    private void resetText() {
        int maxLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);
            if (layout.getLineCount() > maxLines) {
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                while (createWorkingLayout(StringLogUtils.concatStrings(workingText, ELLIPSIS)).getLineCount() > maxLines) {
                    int lastSpace = workingText.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                }
                workingText = StringLogUtils.concatStrings(workingText, ELLIPSIS);
                ellipsized = true;
            }
        }
        // setText is called only when the result differs, avoiding a needless relayout.
        if (!workingText.equals(getText())) {
            programmaticChange = true;
            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }
        isStale = false;
        // Listeners fire only when the truncated state changes, not on every redraw.
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Stored here because getMaxLines returns this field, and marked stale so the next draw
        // truncates again.
        maxLines = maxlines;
        isStale = true;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
    }
}

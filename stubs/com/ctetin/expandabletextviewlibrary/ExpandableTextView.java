// Stand-in for the ExpandableTextView library (com.ctetin.expandabletextviewlibrary): a TextView that
// shows its content cut to a line limit and switches between the cut and the full text on click.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import d.f.a.e.a;
import d.f.a.e.c;

public class ExpandableTextView extends TextView {

    /** Told when the expand or contract toggle is clicked, with the new status. */
    public interface f {
        void a(c status);
    }

    /** Keeps the expand status outside the view (a recycled cell's model); null keeps it here. */
    public d.f.a.f.a d_5;

    private CharSequence content = "";
    private int limitLines = 4;
    private boolean expanded;
    private f listener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> toggle());
    }

    public void setContent(String text) {
        content = text == null ? "" : text;
        // STATUS_CONTRACT means the full text shows and the contract toggle is offered.
        expanded = d_5 != null && d_5.getStatus() == c.STATUS_CONTRACT;
        show();
    }

    public void setLimitLines(int lines) {
        limitLines = lines;
        show();
    }

    public void setExpandOrContractClickListener(f l) {
        listener = l;
    }

    private void toggle() {
        expanded = !expanded;
        c status = expanded ? c.STATUS_CONTRACT : c.STATUS_EXPAND;
        if (d_5 != null) {
            d_5.setStatus(status);
        }
        if (listener != null) {
            listener.a(status);
        }
        show();
    }

    /** Shows the text as the status says: STATUS_CONTRACT shows it whole. */
    public void setCurrStatus(c status) {
        expanded = status == c.STATUS_CONTRACT;
        show();
    }

    private void show() {
        setMaxLines(expanded ? Integer.MAX_VALUE : limitLines);
        setText(content);
    }

    public void setNeedAnimation(boolean need) {
    }

    public void setNeedAlwaysShowRight(boolean need) {
    }

    public void setExpandTextColor(int color) {
    }

    public void setContractTextColor(int color) {
    }

    public void setExpandString(String text) {
    }

    public void setContractString(String text) {
    }

    public void setBlackArrowSize(float size) {
    }

    public void setWhiteArrowSize(float size) {
    }

    public void setArrowType(a type) {
    }

    public void setExpandArrowRes(int res) {
    }

    public void setContractArrowRes(int res) {
    }

    public void setShouldShowArrowText(boolean show) {
    }
}

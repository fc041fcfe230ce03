/*
 * A text view that can draw skewed, switch its text on status messages and hold a chain of named
 * text functions. On each attach it looks up a message dispatcher, from the section registry or
 * else from the page context. When a TextStatus is set, it registers a TextStatusListener on that
 * dispatcher until the view detaches. setTextFunction turns a nested call string into an ordered
 * list of AttributeParser entries.
 */
package app.lorvetra.text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.detail.util.LorveTraUtils;
import app.player.attributes.AttributeParser;
import app.player.attributes.AttributeParsers;
import app.lorvetra.page.MessageDispatcher;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.ViewRegistry;
import ui.skew.Skewable;

import java.util.ArrayList;

public class StatusTextView extends AppCompatTextView implements Skewable {
    public final int[] bounds = new int[4];

    public TextStatus status;
    public String functionName;
    public String content;
    /**
     * Stays -1 until setLineHeight stores a value; the override only records it and does not pass
     * it to TextView.
     */
    public int lineHeight = -1;
    public ArrayList<AttributeParser> textFunctions = new ArrayList<>();

    public float skewX;
    public float skewY;

    public StatusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    public void attachStatusListener() {
        MessageDispatcher dispatcher = null;
        ViewRegistry registry = LorveTraUtils.getSectionContext(this);
        // A section registry takes precedence; the page context is used only when the view has no
        // section registry.
        if (registry != null) {
            dispatcher = registry.messageHandler;
        } else {
            PageContext pageContext = LorveTraUtils.getLorveTraContext(this);
            if (pageContext != null) {
                dispatcher = pageContext.registry.messageHandler;
            }
        }

        if (status != null) {
            // prepare runs on every attach, even when no dispatcher is found.
            status.prepare();
            if (dispatcher != null) {
                MessageDispatcher finalDispatcher = dispatcher;
                // Each attach adds a new attach-state listener with its own TextStatusListener. On
                // detach it unregisters both, so repeated attach and detach cycles do not stack
                // listeners.
                this.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    TextStatusListener listener = new TextStatusListener(StatusTextView.this, StatusTextView.this.status);

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        finalDispatcher.listeners.add(listener);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        finalDispatcher.listeners.remove(listener);
                        v.removeOnAttachStateChangeListener(this);
                    }
                });
            }
        }
    }

    public float getSkewX() {
        return skewX;
    }

    public float getSkewY() {
        return skewY;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachStatusListener();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Angles are in degrees; 30 degrees skews by tan 30, about 0.577.
        if (skewX != 0 || skewY != 0) {
            canvas.skew((float) Math.tan(Math.toRadians(skewX)), (float) Math.tan(Math.toRadians(skewY)));
        }
        super.onDraw(canvas);
    }

    @Override
    public void setLineHeight(int height) {
        lineHeight = height;
    }

    public void setSkewX(float skew) {
        this.skewX = skew;
        invalidate();
    }

    public void setSkewY(float skew) {
        this.skewY = skew;
        invalidate();
    }

    public void setTextFunction(String function) {
        if (TextUtils.isEmpty(function)) return;
        int startIndex = function.indexOf('(');
        int endIndex = function.lastIndexOf(')');
        boolean hasNested = false;

        AttributeParser parent;
        // Without both parentheses, the whole string is one function name. Otherwise the first '('
        // and the last ')' delimit the argument, so "a(b(c))" adds a, then b, then c.
        if (startIndex == -1 || endIndex == -1) {
            parent = AttributeParsers.parsers.get(function);
        } else {
            hasNested = true;
            String parentFunction = function.substring(0, startIndex);
            parent = AttributeParsers.parsers.get(parentFunction);
        }

        // An unknown name anywhere in the chain clears the whole list, including entries added by
        // outer calls, and stops parsing.
        if (parent == null) {
            textFunctions.clear();
            LorveTraUtils.reportRuntimeError("方法名错误:" + function);
            return;
        }
        textFunctions.add(parent);

        if (hasNested) {
            String childFunction = function.substring(startIndex + 1, endIndex);
            setTextFunction(childFunction);
        }
    }
}

package sdk.ui.base.text.rich.touch.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ss.android.article.base.utils.link.TouchableSpan;

/**
 * Link movement that shows a TouchableSpan pressed while the finger is on it, and clicks it
 * when the finger lifts there; leaving the span cancels the press.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    private static LinkTouchMovementMethod sInstance;

    private TouchableSpan mPressedSpan;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkTouchMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = findTouchableSpan(textView, spannable, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan), spannable.getSpanEnd(mPressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchedSpan = findTouchableSpan(textView, spannable, event);
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                if (action == MotionEvent.ACTION_UP) {
                    super.onTouchEvent(textView, spannable, event);
                }
            }
            mPressedSpan = null;
            Selection.removeSelection(spannable);
        }
        return true;
    }

    /** The TouchableSpan under the touch point, or null when the point is on no such span. */
    public static TouchableSpan findTouchableSpan(TextView textView, Spannable spannable, MotionEvent event) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch right of the line's last character is on no character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        TouchableSpan[] spans = spannable.getSpans(offset, offset, TouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}

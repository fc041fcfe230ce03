/*
 * Abstract FrameLayout base for overlays. The two-argument constructor passes a default style
 * attribute of 0, so both constructors reach the three-argument FrameLayout constructor.
 */
package app.detail.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseFrameOverlay extends FrameLayout {
    public BaseFrameOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BaseFrameOverlay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Lets a view hold one rounded-corner implementation behind the RoundView interface, forwarding
 * every call unchanged to an XfermodeRoundHelper built in the constructor. The host view calls it
 * from its own drawing and size callbacks, so the order of those calls is set by the host; this
 * class adds no checks of its own. The attribute set and style arguments pass straight through to
 * the helper's constructor.
 */
package view.round;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.StyleRes;

public final class RoundDelegate implements RoundView {
    public RoundView delegate;
    public RoundDelegate(@NonNull View view, @Nullable AttributeSet attrs, @AttrRes int defStyle,
                @StyleRes int defStyleRes) {
        delegate = new XfermodeRoundHelper(view, attrs, defStyle, defStyleRes);
    }
    @Override
    public void drawForeground(@NonNull Canvas canvas) {
        delegate.drawForeground(canvas);
    }
    @Override
    public void afterDispatchDraw(@NonNull Canvas canvas) {
        delegate.afterDispatchDraw(canvas);
    }
    @Override
    public void restoreLayer(@NonNull Canvas canvas) {
        delegate.restoreLayer(canvas);
    }
    @Override
    public void beforeDispatchDraw(@NonNull Canvas canvas) {
        delegate.beforeDispatchDraw(canvas);
    }
    @Override
    public void saveLayer(@NonNull Canvas canvas) {
        delegate.saveLayer(canvas);
    }
    @Override
    public void drawBackground(@NonNull Canvas canvas) {
        delegate.drawBackground(canvas);
    }
    @Override
    public void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        delegate.onSizeChanged(width, height, oldwidth, oldheight);
    }

    @Override
    public void setRadius(@SuppressLint("SupportAnnotationUsage") @Size(8) float[] radii) {
        delegate.setRadius(radii);
    }
}

/*
 * Drawing and sizing hooks that a host view calls on a rounded-corner helper around its
 * background, children and foreground, plus radii through RadiusHolder.
 */
package view.round;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

public interface RoundView extends RadiusHolder {
    void beforeDispatchDraw(@NonNull Canvas canvas);
    void drawBackground(@NonNull Canvas canvas);
    void saveLayer(@NonNull Canvas canvas);
    void restoreLayer(@NonNull Canvas canvas);
    void drawForeground(@NonNull Canvas canvas);
    void afterDispatchDraw(@NonNull Canvas canvas);
    void onSizeChanged(int width, int height, int oldwidth, int oldheight);
}

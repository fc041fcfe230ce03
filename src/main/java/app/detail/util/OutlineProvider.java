package app.detail.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's outline to its full bounds with one corner radius (px); with clipToOutline set
 * the view's content is clipped to it.
 */
public class OutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public OutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}

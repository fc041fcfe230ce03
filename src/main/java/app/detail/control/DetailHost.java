/*
 * Contract for a detail host that takes DetailParams, a position and a DetailAnchor, reports
 * progress, visibility and its nullable current view, and goes through pause, resume, reset and
 * release.
 */
package app.detail.control;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.Nullable;

public interface DetailHost {
    boolean checkVisible(int x, int y, Rect rect);

    void setPosition(int position);

    void attach(DetailAnchor anchor);

    float getProgress();

    void pause();

    void release();

    void bindParams(@NonNull DetailParams params);

    void onResume();

    @Nullable
    View getCurrentView();

    void reset();
}

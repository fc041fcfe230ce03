/*
 * Holds the start and end scale, focal point, interpolator and timing of a zoom animation; start
 * records the current animation time and derives a duration from the zoom ratio.
 */
package app.modules.zoom;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ScaleAnimator {
    public long startTime;
    public int duration;
    public boolean finished = true;
    public Interpolator interpolator;
    public float startScale;
    public float endScale;
    public int startX;
    public int startY;

    public void start(float startScale, float endScale, int startX, int startY, Interpolator interpolator) {
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.interpolator = interpolator;
        this.startScale = startScale;
        this.endScale = endScale;
        this.startX = startX;
        this.startY = startY;
        // The ratio is the larger scale over the smaller, so it is at least 1: ratio 1 gives 280,
        // 2 gives 304, and 4 or more gives 340; a zero start scale makes it infinite, which the
        // cap turns into 340.
        float ratio;
        if (endScale > startScale) {
            ratio = endScale / startScale;
        } else {
            ratio = startScale / endScale;
        }
        // duration grows with the zoom ratio, capped at a ratio of 4
        this.duration = (int) (Math.sqrt((double) ((ratio > 4.0f ? 4.0f : ratio) * 3600.0f)) + 220.0d);
        this.finished = false;
    }
}

package app.ui.slideback;

/**
 * Told of a slide back on a SlideBackLayout: its progress from 0 (at rest) to 1 (slid out), and
 * the end of a slide that went all the way.
 */
public interface SlideListener {
    void onSlideProgress(float progress);

    void onSlideFinish();
}

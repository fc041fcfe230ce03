/*
 * Callback fired once a slide has completed.
 */
package app.slide.view;

public interface SlideCallback {
    void onCompleted();
}

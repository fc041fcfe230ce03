/*
 * Listener for the iteration, completion and cancellation of an animation.
 */
package d.a.a.t0.animation;

public interface AnimationCallback {
    void onIteration(int iteration);

    void onComplete();

    void onCancel();
}

package d.a.a.t0.animation;

public interface AnimationCallback {
    /**
     * Zero-based pass number; stays 0 when the count is -1.
     */
    void onIteration(int i);

    void onComplete();

    void onCancel();
}

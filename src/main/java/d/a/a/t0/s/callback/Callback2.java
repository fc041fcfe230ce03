package d.a.a.t0.s.callback;

/**
 * Event callback.
 */
public interface Callback2 {

    /**
     * When the event execution is successful, calls back this method.
     */
    public void onSuccess();

    /**
     * When the event execution fails, calls back this method.
     */
    public void onFailure();
}

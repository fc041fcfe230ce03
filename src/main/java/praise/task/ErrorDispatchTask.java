/*
 * Captures a listener, an error code and a message so the error can be delivered later on
 * whichever thread runs this Runnable. The manager argument is not stored.
 */
package praise.task;

import praise.callback.ErrorListener;

public class ErrorDispatchTask implements Runnable {
    public final ErrorListener errorListener;
    public final int errorCode;
    public final String errorMessage;

    public ErrorDispatchTask(PraiseDialogManager manager, ErrorListener listener, int errorCode, String errorMessage) {
        this.errorListener = listener;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // A null listener is not caught at construction and only fails here, when run is called.
        this.errorListener.onError(errorCode, errorMessage);
    }
}

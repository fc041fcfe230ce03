/*
 * Captures a PushNotification together with the view, message and code to pass to it, so that show
 * can run later as a Runnable. Each run repeats the same call.
 */
package app.push.notify;

import android.view.View;

public class CommentItemLayout implements Runnable {
    public final String message;
    public final PushNotification owner;
    public final View view;
    public final int code;

    public CommentItemLayout(PushNotification notification, View view, String message, int code) {
        this.owner = notification;
        this.view = view;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        this.owner.show(this.view, this.message, this.code);
    }
}

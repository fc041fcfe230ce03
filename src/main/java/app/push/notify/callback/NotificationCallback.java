package app.push.notify.callback;

/** The receiver of a push notification that is being built. */
public interface NotificationCallback {
}

/*
 * Registers a single shared activity lifecycle callback object on the application once, and keeps
 * that application in a static field for later reads.
 */
package d.a.a.push;

import android.app.Application;

import sdk.common.lifecycle.callbacks.AppLifecycleCallbacks;

import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleRegistrar {

    /**
     * Flipped to true by the first init through getAndSet, so repeated or concurrent calls see
     * true and return before touching the application.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static volatile Application application;

    // Registers the activity lifecycle callbacks only on the first call.
    public static void init(Application application) {
        if (initialized.getAndSet(true)) {
            return;
        }
        LifecycleRegistrar.application = application;
        application.registerActivityLifecycleCallbacks(AppLifecycleCallbacks.getInstance());
    }

}

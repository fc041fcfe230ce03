package app.lifecycle.weakref;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class KeyedWeakReference extends WeakReference<Object> {
    public final String key;

    public KeyedWeakReference(Object obj, String key, String str, ReferenceQueue<Object> referenceQueue) {
        // super() must come first, so a null referent is caught just after construction and still
        // throws.
        super(obj, referenceQueue);
        requireNonNull(obj, "referent");
        requireNonNull(referenceQueue, "referenceQueue");
        requireNonNull(key, "key");
        this.key = key;
        requireNonNull(str, "name");
    }

    /**
     * Returns its argument so it can be used inline. Example message: "key must not be null".
     */
    public static <T> T requireNonNull(T t, String str) {
        if (t == null) {
            throw new NullPointerException(str + " must not be null");
        }
        return t;
    }
}

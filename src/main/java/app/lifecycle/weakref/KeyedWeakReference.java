/*
 * A weak reference that carries a string key and is enqueued on the given queue once its referent
 * is collected. Construction rejects a null referent, queue, key or name with a
 * NullPointerException that names the argument.
 */
package app.lifecycle.weakref;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class KeyedWeakReference extends WeakReference<Object> {
    public final String key;

    public KeyedWeakReference(Object referent, String key, String name, ReferenceQueue<Object> referenceQueue) {
        super(referent, referenceQueue);
        requireNonNull(referent, "referent");
        requireNonNull(referenceQueue, "referenceQueue");
        requireNonNull(key, "key");
        this.key = key;
        requireNonNull(name, "name");
    }

    /**
     * Returns value unchanged, or throws with a message built from name, such as "key must not be
     * null".
     */
    public static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}

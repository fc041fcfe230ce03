/*
 * Holds one static WeakContainer of ValueListener objects, created once when the class is
 * initialized.
 */
package callback;

import com.bytedance.common.utility.collection.WeakContainer;

public final class ListenerRegistry {
    public static final WeakContainer<ValueListener> listeners;
    public static final ListenerRegistry instance = null;

    static {
        listeners = new WeakContainer<>();
    }
}

package app.util;

/**
 * A value made on first use by create() and kept after that.
 */
public abstract class LazyValue<T> {
    private volatile T value;

    protected abstract T create();

    public final T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
            }
        }
        return value;
    }
}

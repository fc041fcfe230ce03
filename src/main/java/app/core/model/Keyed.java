/*
 * Base class that holds a fixed long key and the runtime name of its concrete subclass.
 */
package app.core.model;

public abstract class Keyed<T> {
    public final long key;

    public final String typeName = getClass().getName();

    public Keyed(long key) {
        this.key = key;
    }
}

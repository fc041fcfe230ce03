/*
 * Exposes one shared instance of a BaseCallback subclass, created eagerly when the class loads.
 */
package app.defaults;

import callbacks.BaseCallback;

import org.jetbrains.annotations.NotNull;

public final class Defaults extends BaseCallback {
    @NotNull
    public static final Defaults INSTANCE = new Defaults();

    static {
        String.valueOf(6890);
    }
}

/*
 * Keeps one Android Context in a public static field that the whole program reads and writes.
 */
package app.cynelix.runtime;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class AppContextHolder {
    @NotNull
    public static Context appContext;
}

/*
 * Holds a null singleton field and a per-thread Gson slot that starts empty.
 */
package app.cache2;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public final class GsonCache {

    @NotNull
    public static final GsonCache INSTANCE = null;

    public static final ThreadLocal<Gson> gson = new ThreadLocal<>();
}

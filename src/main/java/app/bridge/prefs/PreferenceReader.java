/*
 * Contract for reading typed preference values by context, provider and key. Each getter takes a
 * default of its own type. The provider and key may be null, and every getter returns a nullable
 * result, so callers must check for null even when they pass a default.
 */
package app.bridge.prefs;

import android.content.Context;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PreferenceReader {

    @Nullable
    public String getString(@NotNull Context context, @Nullable String provider, @Nullable String key, @NotNull String def);
    /**
     * Boolean, Integer, Long, Float and Double are boxed in the results, so a null result differs
     * from the primitive default.
     */
    @Nullable
    public Boolean getBoolean(@NotNull Context context, @Nullable String provider, @Nullable String key, boolean def);
    @Nullable
    public Integer getInt(@NotNull Context context, @Nullable String provider, @Nullable String key, int def);
    @Nullable
    public Long getLong(@NotNull Context context, @Nullable String provider, @Nullable String key, long def);
    @Nullable
    public Float getFloat(@NotNull Context context, @Nullable String provider, @Nullable String key, float def);
    @Nullable
    public Double getDouble(@NotNull Context context, @Nullable String provider, @Nullable String key, double def);
    /**
     * The array, set and string-array getters require non-null defaults but still declare nullable
     * results.
     */
    @Nullable
    public byte[] getBytes(@NotNull Context context, @Nullable String provider, @Nullable String key, @NotNull byte[] def);
    @Nullable
    public Set<String> getStringSet(@NotNull Context context, @Nullable String provider, @Nullable String key, @NotNull Set<String> def);
    @Nullable
    public String[] getStringArray(@NotNull Context context, @Nullable String provider, @Nullable String key, @NotNull String[] def);
}

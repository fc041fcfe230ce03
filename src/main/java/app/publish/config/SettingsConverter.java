/*
 * Converts PublishConfig to and from JSON with a shared Gson instance for the settings framework.
 * Neither direction returns null: missing input yields a default config or an empty string.
 */
package app.publish.config;

import app.cache.image.GsonProvider;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingsConverter implements ITypeConverter {
    @Override
    @NotNull
    public PublishConfig to(@Nullable String json) {
        if (json != null) {
            PublishConfig config = GsonProvider.getGson().fromJson(json, PublishConfig.class);
            // Gson returns null for empty or JSON-null input, so a fresh default config takes its
            // place.
            return config != null ? config : new PublishConfig();
        }
        PublishConfig config = new PublishConfig();
        return config;
    }

    @Override
    public String from(Object value) {
        // A value that is not a PublishConfig throws ClassCastException here; a null value falls
        // through to the empty string.
        PublishConfig config = (PublishConfig) value;
        if (config != null) {
            String json = GsonProvider.getGson().toJson(config);
            return json != null ? json : "";
        }
        return "";
    }
}

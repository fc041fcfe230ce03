package app.storage.api;

import androidx.annotation.NonNull;

import com.bytedance.news.common.settings.api.Storage;

/**
 * Opens a settings Storage by name.
 */
public interface PullContext {
    Storage create(@NonNull String name);

    /** removeOldVersionFile asks to drop a file left by an older storage version. */
    Storage create(@NonNull String name, boolean removeOldVersionFile);
}

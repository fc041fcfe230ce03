/*
 * Process-wide, insertion-ordered map from long id to PostInteractData, kept in a static field
 * shared by all callers.
 */
package app.feed.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ModelRegistry {
    @NotNull
    public static final ModelRegistry INSTANCE = null;
    public static final Map<Long, PostInteractData> modelsById = new LinkedHashMap();
}

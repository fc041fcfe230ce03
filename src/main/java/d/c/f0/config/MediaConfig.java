/*
 * Process-wide mutable media settings with defaults: four allowed source names, a maximum count of
 * 10, an ImageLoaderStub as loader, and enabled set to true. Any code may reassign them.
 */
package d.c.f0.config;

import java.util.List;

import d.c.f0.attach.ImageLoaderStub;
import app.media.plugin.ImageLoader;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class MediaConfig {
    public static final MediaConfig INSTANCE = null;
    @NotNull
    public static List<String> allowedSources = CollectionsKt.listOf(new String[]{"content", "album", "material_library", "gallery"});
    public static int maxCount = 10;
    @NotNull
    public static ImageLoader registry = new ImageLoaderStub();
    public static boolean enabled = true;
}

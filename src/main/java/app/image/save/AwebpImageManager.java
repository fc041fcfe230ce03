package app.image.save;

/**
 * Saves animated WebP images as their raw file; one per process, made on first use.
 */
public class AwebpImageManager {
    public static volatile AwebpImageManager instance;
}

package app.image.save;

/**
 * Saves HEIF images (still ones decoded to JPEG, animated ones as their raw file); one per process.
 */
public class HeifSaveHolder {
    private static final HeifSaveHolder INSTANCE = new HeifSaveHolder();

    public static HeifSaveHolder get() {
        return INSTANCE;
    }
}

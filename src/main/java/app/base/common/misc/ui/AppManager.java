package app.base.common.misc.ui;

/**
 * Holds the app's UI scale: sizes designed for the reference screen are multiplied by scale to fit
 * the device. The shared instance is made once by its first user; until a screen sets another
 * value, sizes are used as designed (scale 1).
 */
public class AppManager {
    public static AppManager instance;

    public float scale = 1f;
}

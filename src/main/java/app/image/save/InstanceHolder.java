package app.image.save;

/**
 * A single volatile static slot; this class itself never assigns it.
 */
public class InstanceHolder {
    public static volatile InstanceHolder instance;

}

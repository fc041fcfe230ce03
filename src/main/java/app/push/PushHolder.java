package app.push;

/**
 * Holds the process's PushController once push is configured.
 */
public final class PushHolder {
    public static volatile Object instance;

    private PushHolder() {}
}

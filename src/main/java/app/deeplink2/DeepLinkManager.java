package app.deeplink2;

/**
 * Holder keeps one shared DeepLinkManager, created with a null task when Holder is first loaded.
 */
public class DeepLinkManager {

    public DeepLinkManager(DeepLinkTask task) {
    }

    public static class Holder {
        public static final DeepLinkManager INSTANCE = new DeepLinkManager(null);
    }

}

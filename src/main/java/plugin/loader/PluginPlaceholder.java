package plugin.loader;

// Marker type passed to the PluginIoException constructors
public class PluginPlaceholder {
    /**
     * Carries no state.
     */
    public PluginPlaceholder() {
    }
}

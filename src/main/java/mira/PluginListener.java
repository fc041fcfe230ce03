package mira;

public interface PluginListener {
    /**
     * Called with the name of a plugin whose state changed.
     */
    void onPluginChanged(String name);
}

/*
 * An IOException for plugin loading whose constructors take a PluginPlaceholder marker alongside
 * the message and optional cause.
 */
package plugin.loader;

import java.io.IOException;

public class PluginIoException extends IOException {

    public PluginIoException(String message, PluginPlaceholder pluginPlaceholder) {
        super(message);
    }

    public PluginIoException(String message, Throwable cause, PluginPlaceholder pluginPlaceholder) {
        super(message, cause);
    }

}

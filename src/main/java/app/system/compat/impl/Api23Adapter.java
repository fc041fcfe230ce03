package app.system.compat.impl;

/**
 * Android 23 and later; the daemon's death is handled as before.
 */
public class Api23Adapter extends DefaultApiAdapter {
}

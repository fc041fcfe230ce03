package app.system.compat.impl;

/**
 * Android 26 and later; the daemon's death is handled as before.
 */
public class Api26Adapter extends DefaultApiAdapter {
}

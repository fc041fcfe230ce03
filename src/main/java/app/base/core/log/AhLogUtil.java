package app.base.core.log;

import app.toolkit.Logger2;

/** The shared logger handle that the device utilities log through. */
public class AhLogUtil {
    public static final Logger2 logger = Logger2.INSTANCE;
}

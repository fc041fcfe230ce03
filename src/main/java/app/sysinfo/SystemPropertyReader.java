/*
 * Reads Android system properties by key. It calls SystemProperties.get directly, and if that
 * throws anything other than IllegalArgumentException, it retries through reflection on a lazily
 * created, cached SystemProperties instance. IllegalArgumentException is always rethrown, and any
 * other failure in the fallback yields "".
 */
package app.sysinfo;

import android.os.SystemProperties;

import java.lang.reflect.Constructor;

public class SystemPropertyReader {
    public Object cachedService;

    public String getProperty(String key) throws IllegalArgumentException {
        try {
            return SystemProperties.get(key);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            String fallback = "";
            // Fall back to calling SystemProperties.get through reflection
            try {
                Object service = getOrCreateService();
                return (String) service.getClass().getMethod("get", String.class).invoke(service, key);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Throwable ignored) {
                return fallback;
            }
        }
    }

    /**
     * Creates the instance at most once under the class lock. If construction fails, the field
     * stays null, so the next call tries again. getProperty's reflective call then fails on null
     * and returns "".
     */
    public final Object getOrCreateService() {
        if (this.cachedService == null) {
            synchronized (SystemPropertyReader.class) {
                if (this.cachedService == null) {
                    try {
                        Constructor<?> ctor = Class.forName("android.os.SystemProperties").getDeclaredConstructor();
                        ctor.setAccessible(true);
                        this.cachedService = ctor.newInstance();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        return this.cachedService;
    }
}

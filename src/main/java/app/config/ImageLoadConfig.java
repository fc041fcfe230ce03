/*
 * Holds image-loading settings as public static fields, so any code can read or change them at
 * runtime.
 */
package app.config;

public class ImageLoadConfig {
    public static boolean enabled = false;
    public static int maxConnections = 8;
    public static float ratio = 0.2f;
    public static int sizeLimit = 100;
    public static int retryLimit = 3;

    public static int retryCount = 0;


    /**
     * Falls back to 3 when retryLimit is zero or negative.
     */
    public static int getRetryLimit(){
        return retryLimit > 0? retryLimit : 3;
    }
}

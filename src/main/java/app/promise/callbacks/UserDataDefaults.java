/*
 * destroy takes a UserData and does nothing with it.
 */
package app.promise.callbacks;

import com.ttnet.org.chromium.base.UserData;

public final class UserDataDefaults {
    public static void destroy(UserData userData) {
    }
}

package push.core.api;

import com.ss.android.ug.bus.UgCallbackCenter;

/**
 * Where push hears of sign-in and sign-out.
 */
public interface AccountApi {
    void addLoginListener(UgCallbackCenter.c listener);

    void addLogoutListener(UgCallbackCenter.c listener);
}

package push.core.api;

import com.ss.android.ug.bus.UgCallbackCenter;

import account.service.api.event.ShareTokenChangedEvent;

import java.util.List;

/**
 * Where push hears of sign-in and sign-out.
 */
public interface AccountApi {
    void addLoginListener(UgCallbackCenter.c listener);

    void addLogoutListener(UgCallbackCenter.c listener);

    String getUserId();

    List<String> getUids();

    void subscribeUserUpdate(UgCallbackCenter.c<ShareTokenChangedEvent> callback);
}

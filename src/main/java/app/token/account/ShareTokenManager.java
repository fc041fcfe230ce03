/*
 * Keeps a cached access token and a connected flag in step with account results, and posts added,
 * changed or cleared events to UgCallbackCenter. The single instance registers itself in
 * AccountSettings' resultCallbacks on construction, so onResult runs on each account result, and
 * it starts from the current access token. Error codes 1 and 2 clear the state. The first
 * non-empty token while disconnected is announced as added, and any later different token is
 * announced as changed.
 */
package app.token.account;

import android.text.TextUtils;

import com.ss.android.ug.bus.UgCallbackCenter;

import app.client.core.share.token.callback.ShareTokenListener;
import app.client.core.share.token.callback.event.ShareTokenAddedEvent;
import app.client.core.share.token.callback.event.ShareTokenChangedEvent;
import app.client.core.share.token.callback.event.ShareTokenClearedEvent;
import app.sdk.passport.core.request.AccountRequest;
import d.c.x0.a.m.callback.EventTag;
import account.base.ErrorCode;
import account.base.ResultCallback;
import account.service.AccountSettings;

public class ShareTokenManager implements
        ShareTokenListener,
        ResultCallback
{

    public static volatile ShareTokenManager instance;

    public static ShareTokenManager getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ShareTokenManager.class) {
            if (instance == null) {
                instance = new ShareTokenManager();
            }
        }

        return instance;
    }

    public boolean connected = false;
    public String token = "";

    public ShareTokenManager() {
        //Add listener so we will have the chance to execute our logic when
        //account state changed.
        AccountSettings accountService2 = (AccountSettings) AccountSettings.getInstance(AccountInitChecker.getInstance().getContext());
        // Locks the list itself while adding, so the add cannot interleave with other code that
        // locks on the same list.
        synchronized (accountService2.resultCallbacks) {
            accountService2.resultCallbacks.add(this);
        }

        // Seeds the state from whatever token AccountSettings holds at construction time.
        token = getAccessToken();
        connected = !TextUtils.isEmpty(token);
    }

    @Override
    public String getAccessToken() {
        AccountSettings accountService2 = (AccountSettings) AccountSettings.getInstance(AccountInitChecker.getInstance().getContext());
        return accountService2.accessToken;
    }


    //更新Token
    @Override
    public void onResult(ErrorCode code) {
        // Codes 1 and 2 always reset the state and post a cleared event, even when the state was
        // already cleared.
        if (code.code == 1 || code.code == 2) {
            //It means current account is not valid
            connected = false;
            token = "";
            UgCallbackCenter.a(new ShareTokenClearedEvent());
            return;
        }

        // While disconnected, an empty token leaves the state as it is and posts nothing.
        if (!connected) {
            String token = getAccessToken();

            if (!TextUtils.isEmpty(token)) {
                UgCallbackCenter.a(new ShareTokenAddedEvent(token));
                this.token = token;
                this.connected = true;
            }
            return;
        }

        String token = getAccessToken();

        // A new token equal to the stored one posts nothing; only a differing value is stored and
        // announced as changed.
        if (!this.token.equals(token)) {
            this.token = token;

            UgCallbackCenter.a(new ShareTokenChangedEvent(token));
        }
    }

    // 客户端 接收消息
    @Override
    public void onShareTokenEvent(ShareTokenEvent event) {
        // Each event builds an empty EventTag and runs a new AccountRequest with arguments 0 and
        // null; the event itself is never read.
        EventTag eventTag = new EventTag() {
        };
        AccountRequest partnerIdRequest = new AccountRequest(0, null, eventTag);
        partnerIdRequest.execute();
    }

}

package account.service.api;

import account.service.api.model.ShareTokenItem;

import java.util.List;

/** Gives the shared login token of this app and, on request, the tokens shared by the app group. */
public interface ShareTokenListener {

    String getToken();

    void requestTokens(ShareTokenEvent callback);

    interface ShareTokenEvent {
        void onEvent(List<ShareTokenItem> items);
    }
}

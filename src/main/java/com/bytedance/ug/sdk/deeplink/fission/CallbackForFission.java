package com.bytedance.ug.sdk.deeplink.fission;

import java.util.List;

/** Host callback for invitation (fission) links: token patterns, base url, token and results. */
public interface CallbackForFission {

    List<String> getDefaultTokenRegex();

    String getRequestBaseUrlForFission();

    String getAccessToken();

    void onResultForCheckFission(boolean success, String message, String requestId);

    void onResultForInvitationCode(boolean success, String message, String requestId);
}

// Stand-in for the vendor's account service SDK: told when the signed-in account is refreshed.
package com.bytedance.services.account.api;

public interface OnAccountRefreshListener {
    void onAccountRefresh(boolean success, int code);
}

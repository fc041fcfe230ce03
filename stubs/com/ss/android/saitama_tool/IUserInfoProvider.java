// Stand-in for the Saitama debug tool SDK's service that fills in the signed-in user's info for the tool.
package com.ss.android.saitama_tool;

public interface IUserInfoProvider {
    void setUserInfoIfNecessary();
}

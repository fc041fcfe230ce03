// Stand-in for the vendor debug tool's service interface: the user ids and e-mail the tool shows, and its JS bridge modules.
package com.ss.android.saitama_tool;

public interface ISaitamaToolService {
    void setUidAndGid(String uid, String gid);

    void clearUidAndGid();

    void setUserEmail(String userEmail);

    Object getJsBridge(int type);
}

package com.bytedance.ug.sdk.deeplink;

import java.util.List;

/** Host callback for app links: the hosts it serves and the handling of a resolved schema. */
public interface CallBackForAppLink {

    List<String> getHostList();

    boolean dealWithSchema(String schema);
}

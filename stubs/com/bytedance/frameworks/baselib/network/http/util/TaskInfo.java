// Stand-in for the vendor network library's TaskInfo: a cancel mark that a page holds for its requests.
package com.bytedance.frameworks.baselib.network.http.util;

public class TaskInfo {
    public volatile boolean canceled;

    public void setCanceled() {
        canceled = true;
    }
}

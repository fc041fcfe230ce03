// Stand-in for the vendor crash SDK's upload callback: told whether an upload went through and how long it took.
package com.bytedance.crash;

public interface IUploadCallback {
    void onUploadResult(boolean ok, long costMs);
}

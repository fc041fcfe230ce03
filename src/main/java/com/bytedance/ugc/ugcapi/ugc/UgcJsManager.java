/*
 * Creates two CallbackCenter.TYPE instances by name in a static block, which runs once when the
 * class is initialized.
 */
package com.bytedance.ugc.ugcapi.ugc;

import com.ss.android.common.callback.CallbackCenter;

public class UgcJsManager {
    static {
        new CallbackCenter.TYPE("UGC_POST_DELETE_CALLBACK");
        new CallbackCenter.TYPE("forward_num_increased_callback");
    }

    public interface ImageLoadListener {
    }
}

// Stand-in for the vendor's account service SDK: resumes a like once sign-in has finished.
package com.bytedance.services.account.api;

import android.os.Bundle;

public interface IDiggLoginCallback {
    boolean goOn(boolean success, Bundle bundle);
}

// Stand-in for the vendor's common SDK: the app-level NetworkUtils, same as the utility one.
package com.ss.android.common.util;

public class NetworkUtils extends com.bytedance.common.utility.NetworkUtils {
}

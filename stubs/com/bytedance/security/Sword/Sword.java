// Stand-in for the vendor's Sword payload security SDK: the payload is plain Base64, unpacked here.
package com.bytedance.security.Sword;

import android.util.Base64;

public class Sword {
    public static byte[] clientUnpackedBase64(String payload) {
        return Base64.decode(payload, Base64.DEFAULT);
    }
}

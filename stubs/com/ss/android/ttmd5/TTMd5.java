// Stand-in for the vendor's file MD5 library: the lowercase hex MD5 of a whole data source.
package com.ss.android.ttmd5;

import app.media.io.DataSource2;

import java.security.MessageDigest;

public class TTMd5 {
    public static String a(DataSource2 source, int sampleCount, int bufferSize) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[bufferSize];
        source.seek(0, source.length());
        int len;
        while ((len = source.read(buffer, 0, bufferSize)) > 0) {
            digest.update(buffer, 0, len);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

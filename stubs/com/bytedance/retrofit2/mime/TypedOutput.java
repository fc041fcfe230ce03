// Stand-in for the vendor's HTTP client SDK (retrofit-style): a body that can be written.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;

    default String md5Stub() {
        return null;
    }
}

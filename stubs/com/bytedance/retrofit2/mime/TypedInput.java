// Stand-in for the vendor's HTTP client SDK (retrofit-style): a body that can be read.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}

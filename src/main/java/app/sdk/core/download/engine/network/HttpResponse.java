package app.sdk.core.download.engine.network;

import java.io.IOException;
import java.io.InputStream;

/** An opened download connection whose body can be read; release frees it after reading. */
public interface HttpResponse extends ConnectResult {
    InputStream getInputStream() throws IOException;

    void release();
}

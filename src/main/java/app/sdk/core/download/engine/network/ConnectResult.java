package app.sdk.core.download.engine.network;

import java.io.IOException;

/** An opened (head) connection: its status code and response headers, and a way to drop it. */
public interface ConnectResult {
    String getHeader(String name);

    int getResponseCode() throws IOException;

    void cancel();
}

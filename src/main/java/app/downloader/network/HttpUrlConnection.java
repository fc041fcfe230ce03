package app.downloader.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import app.sdk.core.download.engine.network.HttpResponse;

/** A download response read through the platform's HttpURLConnection (net_lib 0 in the monitor). */
public class HttpUrlConnection implements HttpResponse {
    private final HttpURLConnection connection;

    public HttpUrlConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public void cancel() {
        connection.disconnect();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public void release() {
        connection.disconnect();
    }
}

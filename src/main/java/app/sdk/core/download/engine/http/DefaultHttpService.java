package app.sdk.core.download.engine.http;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.downloader.network.HttpUrlConnection;
import app.sdk.core.download.engine.network.HttpResponse;
import app.sdk.core.download.engine.network.HttpService;

/** The built-in HttpService: HttpURLConnection with the given request headers. */
public class DefaultHttpService implements HttpService {

    @Override
    public HttpResponse openConnection(int chunkIndex, String url, List<HttpHeader> headers) throws IOException {
        return open("GET", url, headers);
    }

    /** Opens url with the method (GET or HEAD) and headers; the connection is made here. */
    public static HttpResponse open(String method, String url, List<HttpHeader> headers) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (headers != null) {
            for (HttpHeader header : headers) {
                if (header != null && header.getName() != null) {
                    connection.addRequestProperty(header.getName(), header.getValue());
                }
            }
        }
        connection.connect();
        return new HttpUrlConnection(connection);
    }
}

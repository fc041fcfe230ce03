package app.sdk.core.download.engine.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/** Opens the GET connection for one chunk of a download. */
public interface HttpService {
    HttpResponse openConnection(int chunkIndex, String url, List<HttpHeader> headers) throws IOException;
}

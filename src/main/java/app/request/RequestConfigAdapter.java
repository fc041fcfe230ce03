package app.request;

import app.net.config.RequestConfig;
import app.request.source.RequestSource;

/** A request config made from a request source, which it keeps. */
public class RequestConfigAdapter extends RequestConfig {
    public final RequestSource source;

    public RequestConfigAdapter(RequestSource source) {
        this.source = source;
    }
}

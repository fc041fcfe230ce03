package app.net.config;

import java.util.Map;

/** A request ready to send: where, how, and its headers, params and cookies. */
public class RequestConfig {
    public String url;
    public String type;
    public long version;
    public String method;
    public long timeout;
    public int retryCount;
    public Map<String, String> headers;
    public Map<String, String> params;
    public String cookies;
}

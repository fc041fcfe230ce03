package app.net.config;

import java.util.Map;

/**
 * One network request as the network layer takes it: where, how, and with which headers, params and
 * cookies. AppUtils.toRequestConfig fills it from a request source.
 */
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

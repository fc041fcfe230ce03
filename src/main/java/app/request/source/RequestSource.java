package app.request.source;

import org.json.JSONObject;

/** A request as a config describes it; headers and params as JSON objects. */
public class RequestSource {
    public String url;
    public String type;
    public String method;
    public long timeout;
    public int retryCount;
    public JSONObject headers;
    public JSONObject params;
    public String cookies;
}

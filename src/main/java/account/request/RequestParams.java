/*
 * Describes one HTTP request: URL, method string, parameter map and an optional app key and
 * secret, all final. needCookie defaults to false and addCommonParams to true; both can be set
 * after construction.
 */
package account.request;

import java.util.Map;

public class RequestParams {
    public final String method;
    public final String url;
    public final Map<String, String> params;
    public final String appKey;
    public final String appSecret;
    public boolean needCookie;
    public boolean addCommonParams = true;

    public RequestParams(String url, String method, Map<String, String> params, String appKey, String appSecret) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * Unsigned form: appKey and appSecret are left null.
     */
    public RequestParams(String url, String method, Map<String, String> params) {
        this(url, method, params, null, null);
    }
}

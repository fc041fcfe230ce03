/*
 * Plain data holder for a request's URL, ticket, cookie and flags; `enabled` starts true.
 */
package app.net.request;

public class RequestInfo {
    public boolean enabled = true;
    public boolean secure;
    public String url;
    public String ticket;
    public String cookie;
}

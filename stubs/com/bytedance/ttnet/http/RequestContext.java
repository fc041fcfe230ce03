// Stand-in for the vendor's network stack SDK: per-request timeouts in milliseconds.
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public long socket_connect_timeout;
    public long socket_read_timeout;
    public long socket_write_timeout;
    public long protect_timeout;
}

// Stand-in for the vendor's image request retry interceptor: keeps the retry timeouts and the
// response verification switches it is given.
package com.facebook.net;

import java.util.List;

public class RetryInterceptManager {
    private static final RetryInterceptManager INSTANCE = new RetryInterceptManager();
    private volatile boolean open;
    private volatile List<Integer> connectTimeouts;
    private volatile List<Integer> readTimeouts;
    private volatile boolean contentTypeOpen;
    private volatile boolean contentLengthOpen;
    private volatile boolean md5Open;

    public static RetryInterceptManager inst() {
        return INSTANCE;
    }

    public void open(List<Integer> connectTimeouts, List<Integer> readTimeouts) {
        this.connectTimeouts = connectTimeouts;
        this.readTimeouts = readTimeouts;
        open = true;
    }

    public void close() {
        open = false;
    }

    public void setContentTypeOpen(boolean open) {
        contentTypeOpen = open;
    }

    public void setContentLengthOpen(boolean open) {
        contentLengthOpen = open;
    }

    public void openMd5(boolean open) {
        md5Open = open;
    }
}

// Stand-in for the Lynx JS bridge promise (com.lynx.jsbridge.Promise): settles a JS call.
package com.lynx.jsbridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}

// Stand-in for the vendor's performance monitor SDK: reports a state that should not be reached.
package com.bytedance.services.apm.api;

import java.util.Map;

public interface IEnsure {
    boolean ensureNotReachHere(String msg);

    boolean ensureNotReachHere(String msg, Map<String, String> extra);

    boolean ensureNotReachHere(Throwable t);

    boolean ensureNotReachHere(Throwable t, String msg);

    boolean ensureNotReachHere(Throwable t, String msg, Map<String, String> extra);

    void reportLogException(Throwable t, String msg);
}

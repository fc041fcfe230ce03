// Stand-in for the network kernel's base library (a Chromium base fork): a single-thread promise of one value.
package com.ttnet.org.chromium.base;

import java.util.ArrayList;
import java.util.List;

public class Promise<T> {
    public interface Function<A, R> {
        R apply(A argument);
    }

    public interface AsyncFunction<A, R> {
        Promise<R> apply(A argument);
    }

    public static class UnhandledRejectionException extends RuntimeException {
        public UnhandledRejectionException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private int state; // 0 pending, 1 fulfilled, 2 rejected
    private T result;
    private Exception rejectReason;
    private final List<Callback<T>> fulfillCallbacks = new ArrayList<>();
    private final List<Callback<Exception>> rejectCallbacks = new ArrayList<>();

    public void then(Callback<T> onFulfill, Callback<Exception> onReject) {
        if (state == 1) {
            onFulfill.onResult(result);
        } else if (state == 2) {
            onReject.onResult(rejectReason);
        } else {
            fulfillCallbacks.add(onFulfill);
            rejectCallbacks.add(onReject);
        }
    }

    public void fulfill(T value) {
        if (state != 0) {
            throw new IllegalStateException("Promise already settled");
        }
        state = 1;
        result = value;
        for (Callback<T> callback : fulfillCallbacks) {
            callback.onResult(value);
        }
        fulfillCallbacks.clear();
        rejectCallbacks.clear();
    }

    public void reject(Exception reason) {
        if (state != 0) {
            throw new IllegalStateException("Promise already settled");
        }
        state = 2;
        rejectReason = reason;
        for (Callback<Exception> callback : rejectCallbacks) {
            callback.onResult(reason);
        }
        fulfillCallbacks.clear();
        rejectCallbacks.clear();
    }
}

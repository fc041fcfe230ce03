/*
 * Chains an async step. onResult applies asyncFunction to a result and settles the outer promise
 * with the outcome of the promise it returns.
 */
package app.promise.callbacks;

import com.ttnet.org.chromium.base.Callback;
import com.ttnet.org.chromium.base.Promise;

public final class PromiseChainCallback implements Callback{
    public final Promise.AsyncFunction asyncFunction;
    public final Promise promise;

    @Override
    public final void onResult(Object result) {
        Promise.AsyncFunction asyncFunction = this.asyncFunction;
        Promise promise = this.promise;
        try{
            // Rejections from the inner promise are cast to Exception. A synchronous throw from
            // apply goes straight to the catch below.
            asyncFunction.apply(result).then(promise::fulfill, error -> promise.reject((Exception) error));
        } catch (Exception ex) {
            promise.reject(ex);
        }
    }

    public PromiseChainCallback(Promise.AsyncFunction asyncFunction, Promise promise) {
        super();
        this.asyncFunction = asyncFunction;
        this.promise = promise;
    }
}

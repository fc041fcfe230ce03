/*
 * Maps a result through function and fulfills the promise with the mapped value. If function
 * throws, the promise is rejected with that exception instead.
 */
package app.promise.callbacks;

import com.ttnet.org.chromium.base.Callback;
import com.ttnet.org.chromium.base.Promise;

public final class PromiseFulfillCallback implements Callback {
    public final Promise promise;
    public final Promise.Function function;

    @Override
    public final void onResult(Object t) {
        Promise promise = this.promise;
        Promise.Function function = this.function;

        try {
            promise.fulfill(function.apply(t));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    public PromiseFulfillCallback(Promise promise, Promise.Function function) {
        super();
        this.promise = promise;
        this.function = function;
    }
}

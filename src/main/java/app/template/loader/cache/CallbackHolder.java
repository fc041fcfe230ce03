/*
 * Wrapper that carries a single ResultCallback reference, set once at construction.
 */
package app.template.loader.cache;

import external.callback.ResultCallback;

public final class CallbackHolder {
    
    public final ResultCallback callback;
    
    public CallbackHolder(ResultCallback callback) {
        this.callback = callback;
    }
    
}

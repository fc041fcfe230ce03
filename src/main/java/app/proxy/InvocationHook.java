package app.proxy;

import java.lang.reflect.Method;

public abstract class InvocationHook {

    /**
     * Called before the target method; a non-null result replaces the call to the target.
     */
    public Object beforeInvoke(Object target, Method method, Object[] args) {
        // Null means no replacement, so the target method still runs.
        return null;
    }

    /**
     * Called after the target method; the returned value becomes the result of the call.
     */
    public Object afterInvoke(Object target, Method method, Object[] args, Object invokeRst) {
        // Keeps the target's result unchanged.
        return invokeRst;
    }
}

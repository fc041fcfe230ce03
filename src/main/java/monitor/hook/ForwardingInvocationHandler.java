package monitor.hook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import monitor.api.Listener;
import monitor.impl.AssociationStartMonitor;

/**
 * Proxy handler that reports each call to the listener, then forwards it unchanged to the wrapped
 * instance.
 */
public class ForwardingInvocationHandler implements InvocationHandler {
    public Object base;
    public Listener listener;

    public ForwardingInvocationHandler(Object base, Listener listener) {
        this.base = base;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Listener current = listener;
        // A non-null listener must be an AssociationStartMonitor; any other Listener causes a
        // ClassCastException.
        if (current != null) {
            ((AssociationStartMonitor) current).dispatchHookCall(method.getName(), args);
        }

        // 调用原生方法
        try {
            return method.invoke(base, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}

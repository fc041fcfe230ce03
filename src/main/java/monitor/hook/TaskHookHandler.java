package monitor.hook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import monitor.api.Listener;
import monitor.impl.AssociationStartMonitor;

/**
 * Same forwarding as ForwardingInvocationHandler, used for the task manager proxy; a non-null
 * listener must be an AssociationStartMonitor.
 */
public class TaskHookHandler implements InvocationHandler {
    public Object base;
    public Listener listener;

    public TaskHookHandler(Object base, Listener listener) {
        this.base = base;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Listener current = this.listener;
        if (current != null) {
            ((AssociationStartMonitor) current).dispatchHookCall(method.getName(), args);
        }
        try {
            return method.invoke(this.base, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}

// Stand-in for the vendor's network dispatcher: a background thread that runs one API call (the subclass's run()).
package com.bytedance.frameworks.baselib.network.dispatcher;

public abstract class ApiThread extends Thread {
    /** The priority is the caller's priority enum; a LOW one runs at the lowest thread priority. */
    public ApiThread(String name, Enum<?> priority) {
        super(name == null ? "ApiThread" : name);
        if (priority != null && "LOW".equals(priority.name())) {
            setPriority(Thread.MIN_PRIORITY);
        }
    }

    @Override
    public abstract void run();
}

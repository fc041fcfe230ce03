package monitor.model;

import app.event.BaseModel;

/**
 * One reported component access; target holds a component, URI or provider name string.
 */
public class MonitorEvent extends BaseModel {
    public HookedMethod type;
    public String callerPackage;
    public String target;
    public boolean foreground;
    public long timestamp;
    public String processName;
    public StackTraceElement[] stackTrace;
}

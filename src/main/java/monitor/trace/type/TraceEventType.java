/*
 * Lists the kinds of trace event; METHOD is marked deprecated.
 */
package monitor.trace.type;

/**
 * 事件类型
 */
public enum TraceEventType {
    @Deprecated METHOD,
    METHOD_CALL,
    METHOD_DEFINE,
    NEW,
}

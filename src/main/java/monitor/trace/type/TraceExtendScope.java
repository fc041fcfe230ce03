/*
 * Deprecated enumeration of extension scopes used by tracing.
 */
package monitor.trace.type;

/**
 * 扩展作用域
 */
@Deprecated
public enum TraceExtendScope {
    SELF,
    EXTEND_ALL,
    EXTEND_DIRECT,
    EXTEND_LEAF,
    ANONYMOUS,
}

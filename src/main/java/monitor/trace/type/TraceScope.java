/*
 * Enumerates trace scopes, repeating the constants of TraceExtendScope after METHOD.
 */
package monitor.trace.type;

/**
 * 事件作用域
 */
public enum TraceScope {
    ALL,
    PACKAGE,
    CLASS,
    METHOD,
    EXTEND_ALL,
    EXTEND_DIRECT,
    EXTEND_LEAF,
    ANONYMOUS,
}

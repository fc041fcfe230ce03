package app.common.util;

/** How many common parameters NetUtil adds to a request URL or map (NetworkHooks uses L1). */
public enum ParamLevel {
    L1
}

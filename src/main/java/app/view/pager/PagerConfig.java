/*
 * Holds one global mutable switch, enabled, which starts out false.
 */
package app.view.pager;

/**
 * pager配置类
 */
public final class PagerConfig {
    public static boolean enabled = false;
}

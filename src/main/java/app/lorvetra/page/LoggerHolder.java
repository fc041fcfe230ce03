/*
 * Static, mutable LogDelegate slot shared across the process, null until some code assigns it.
 */
package app.lorvetra.page;

import app.lorvetra.page.support.log.LogDelegate;

public final class LoggerHolder {

    public static LogDelegate instance;
}

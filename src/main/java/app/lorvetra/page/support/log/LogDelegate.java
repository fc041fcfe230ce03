package app.lorvetra.page.support.log;

/** Where the lorvetra pages log to; LoggerHolder holds the one in use (EmptyLogger drops all). */
public interface LogDelegate {
}

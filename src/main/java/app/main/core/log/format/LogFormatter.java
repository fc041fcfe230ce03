package app.main.core.log.format;

/** Turns a value of type T into the text a log line shows. */
public interface LogFormatter<T> {
    String format(T value);
}

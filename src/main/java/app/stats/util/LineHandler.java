package app.stats.util;

/** Receives a file's lines one by one; returns false to stop reading. */
public interface LineHandler {
    boolean ok(String line);
}

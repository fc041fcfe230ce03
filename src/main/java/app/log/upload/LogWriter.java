/*
 * Keeps process-wide logging state in static fields: a writer, its file, a singleton instance and
 * an unbounded blocking queue of LogUtils.
 */
package app.log.upload;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.LinkedBlockingQueue;

import org.jetbrains.annotations.NotNull;

public final class LogWriter {

    public static FileWriter writer = null;
    public static File file = null;
    @NotNull
    public static final LogWriter INSTANCE = new LogWriter();

    public static final LinkedBlockingQueue<LogUtils> queue = new LinkedBlockingQueue<>();


}

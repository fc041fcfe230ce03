/*
 * Holds the owner and target objects of a trace event; create() derives a file name from the trace
 * path before constructing the event.
 */
package monitor.trace;

public class TraceEvent2 {

    public TraceEvent2(Object now, Object config, String traceFilePath, String dir, String text,
            String text2) {
        this.target = config;
        this.owner = now;
    }

    public static TraceEvent2 create(Object now,
            Object config,
            String traceFilePath,
            String text,
            String text2) {
        // The name is the text after the last '/', so "a/b.trace" gives "b.trace", and a path with
        // no '/' is kept whole.
        String fileName = traceFilePath.substring(traceFilePath.lastIndexOf("/") + 1);
        return new TraceEvent2(now, config, traceFilePath, fileName, text, text2);
    }

    public Object target;
    public Object owner;

}

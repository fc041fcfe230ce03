/*
 * Static counters for loads and errors plus a start time, all starting at zero.
 */
package debug.panel;

public final class LoadStats {

    public static int loadCount = 0;

    public static int errorCount = 0;

    public static long startTime = 0;

}

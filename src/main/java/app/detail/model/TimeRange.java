/*
 * Time window with a fixed end, an adjustable start and a count that starts at zero.
 */
package app.detail.model;

public final class TimeRange {

    public int count;
    public final long endTime;
    public long startTime;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}

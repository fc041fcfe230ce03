/*
 * Mutable record of a start and end position with a count; nothing enforces start <= end.
 */
package d.c.f0.stats;

public final class Range {
    public int count;
    public long end;
    public long start;
}

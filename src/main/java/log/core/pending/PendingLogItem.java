package log.core.pending;

import app.log.convert.LogConverter;

/**
 * One log call that TLog keeps in PendingLogRegistry until ALog is ready: its priority, tag and
 * message, and the kind and payload that format it.
 */
public class PendingLogItem {
    public int level;
    public String tag;
    public String message;
    public LogConverter.FormatKind formatKind;
    public Object payload;
    public String text;
}

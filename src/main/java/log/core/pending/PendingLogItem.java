package log.core.pending;

import app.log.convert.LogConverter;

/** One log call kept until the logger is ready: level, tag, message, and the payload with how to format it. */
public class PendingLogItem {
    public int level;
    public String tag;
    public String message;
    public LogConverter.FormatKind formatKind;
    public Object payload;
    public String text;
}

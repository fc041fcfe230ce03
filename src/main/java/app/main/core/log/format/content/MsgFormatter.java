package app.main.core.log.format.content;

import app.main.core.log.format.LogFormatter;

/** A plain message is logged as it is. */
public class MsgFormatter implements LogFormatter<String> {
    @Override
    public String format(String msg) {
        return msg;
    }
}

/*
 * Renders stack frames as an indented tree. A single frame becomes one line; several frames each
 * get their own line after a leading newline.
 */
package app.log.format.stacktrace;

import app.main.core.log.format.LogFormatter;
import app.util2.StringLogUtils;

public class StackTraceFormatter implements LogFormatter<StackTraceElement[]> {

    @Override
    public String format(StackTraceElement[] stackTrace) {

        StringBuilder stringBuilder = new StringBuilder(256);
        String formatResult = null;

        // Null or empty input leaves formatResult null, so the caller gets null rather than an
        // empty string.
        if (stackTrace == null || stackTrace.length == 0) {
        } else if (stackTrace.length == 1) {
            // A single frame gets a plain dash and no leading newline.
            String traceStr = "\t─ ";
            traceStr = StringLogUtils.createBuilderWithString(traceStr)
                    .append(stackTrace[0].toString()).toString();
            formatResult = traceStr;
        } else {
            // For frames a, b and c, the output is "\n\t├ a\n\t├ b\n\t└ c". Every frame but the
            // last gets a branch mark and a newline; the last gets a corner mark with no trailing
            // newline.
            for (int i = 0, N = stackTrace.length; i < N; i++) {
                if (i == 0)
                    stringBuilder.append("\n");
                if (i != N - 1) {
                    stringBuilder.append("\t├ ");
                    stringBuilder.append(stackTrace[i].toString());
                    stringBuilder.append("\n");
                } else {
                    stringBuilder.append("\t└ ");
                    stringBuilder.append(stackTrace[i].toString());
                }
            }
            formatResult = stringBuilder.toString();
        }

        return formatResult;
    }
}

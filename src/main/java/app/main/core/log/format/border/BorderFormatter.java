package app.main.core.log.format.border;

import app.main.core.log.format.LogFormatter;

/** Frames the given lines in a box: a top rule, each line after "║ ", a bottom rule. */
public class BorderFormatter implements LogFormatter<String[]> {
    private static final String RULE = "════════════════════════════════════════════════════════";

    @Override
    public String format(String[] lines) {
        StringBuilder sb = new StringBuilder("╔").append(RULE).append('\n');
        if (lines != null) {
            for (String line : lines) {
                if (line == null) {
                    continue;
                }
                for (String part : line.split("\n")) {
                    sb.append("║ ").append(part).append('\n');
                }
            }
        }
        return sb.append("╚").append(RULE).toString();
    }
}

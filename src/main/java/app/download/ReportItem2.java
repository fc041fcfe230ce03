package app.download;

/**
 * A setting reported with a download event, as "prefix_suffix".
 */
public class ReportItem2 {
    public final String prefix;
    public final String suffix;

    public ReportItem2(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }
}

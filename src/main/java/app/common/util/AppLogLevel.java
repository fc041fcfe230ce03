package app.common.util;

/** The common-parameter level of applog report requests (ReportThread). */
public enum AppLogLevel {
    DEFAULT
}

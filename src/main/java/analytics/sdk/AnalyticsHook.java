/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package analytics.sdk;

public interface AnalyticsHook {
}

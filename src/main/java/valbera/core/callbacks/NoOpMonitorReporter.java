/*
 * A MonitorReporter whose two methods return at once and ignore their arguments, so durations and
 * events reported through it are dropped.
 */
package valbera.core.callbacks;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class NoOpMonitorReporter implements MonitorReporter {
  @Override
  public void monitorDuration(@Nullable String name, @Nullable JSONObject extra, @Nullable JSONObject attrs) {}
  
  @Override
  public void monitorEvent(@Nullable String event, @Nullable JSONObject dims, @Nullable JSONObject metrics, @Nullable JSONObject labels) {}
}

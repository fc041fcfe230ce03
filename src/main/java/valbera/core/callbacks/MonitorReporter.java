/*
 * Reports duration samples and events with dimension, metric and label JSON objects, and every
 * argument may be null.
 */
package valbera.core.callbacks;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface MonitorReporter {
    void monitorDuration(@Nullable String name, @Nullable JSONObject extra, @Nullable JSONObject attrs);
    
    void monitorEvent(@Nullable String event, @Nullable JSONObject dims, @Nullable JSONObject metrics, @Nullable JSONObject labels);
}

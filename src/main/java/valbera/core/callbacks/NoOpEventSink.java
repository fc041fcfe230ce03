/*
 * An EventSink that ignores every event and data object it receives.
 */
package valbera.core.callbacks;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class NoOpEventSink implements EventSink {
  @Override
  public void sendEvent(@Nullable String eventName, @Nullable JSONObject data) {}
}

/*
 * Turns a non-null resource request into fallback info, which may be null.
 */
package valbera.core.callbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import loader.request.FallbackInfo;
import loader.request.LynxResourceRequest;

public interface ResourceLoader {
  @Nullable
  FallbackInfo loadResource(@NotNull LynxResourceRequest request);
}

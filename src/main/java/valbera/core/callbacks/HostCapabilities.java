/*
 * Describes a host's display and runtime flags and its loader name, and attaches it to an activity
 * with an API marker.
 */
package valbera.core.callbacks;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import valbera.core.api.ApiMarker;

public interface HostCapabilities {
  void attachTo(@NotNull Activity activity, @NotNull ApiMarker apiMarker);
  
  boolean isDebuggable();
  
  boolean isTransparent();
  
  boolean isFullscreen();
  
  boolean isAttached();
  
  boolean isAccelerated();
  
  boolean isCacheEnabled();
  
  @NotNull
  String getLoaderName();
}

/*
 * Supplies the parts of a video player: a controller built from optional JSON and an element, a
 * container attached to a parent, and the player view.
 */
package app.video;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface VideoViewProvider {
  @Nullable VideoController createController(@Nullable JSONObject source, @Nullable VideoElement view);

  void attachContainer(@NotNull ViewGroup parent);

  @Nullable ViewGroup getContainer();

  @Nullable View createView(boolean forceCreate);
}

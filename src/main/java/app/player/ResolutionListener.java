/*
 * Deprecated callback invoked with a Resolution and an int state value.
 */
package app.player;

import com.ss.ttvideoengine.Resolution;

@Deprecated
public interface ResolutionListener {
    @Deprecated
    void onResolutionChanged(Resolution resolution, int state);
}

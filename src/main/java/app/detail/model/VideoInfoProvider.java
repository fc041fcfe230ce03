/*
 * Contract for reading a video's title, duration and follow state, and for recording landscape
 * use. The title may be null.
 */
package app.detail.model;

import org.jetbrains.annotations.Nullable;

public interface VideoInfoProvider {

    @Nullable
    String getVideoTitle();

    double getVideoDuration();

    boolean isFollowing();

    void setHasBeenLandScape(boolean hasBeenLandScape);
}

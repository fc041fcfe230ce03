/*
 * Sets a nullable source URL on a DetailHost, then opens or closes that source.
 */
package video.player.api;

import d.c.d1.a.model.DetailHost;

import org.jetbrains.annotations.Nullable;

public interface PlayerSourceControl extends DetailHost {
    void setSourceUrl(@Nullable String url);

    void openSource();

    void closeSource();
}

/*
 * Starts, stops and flushes rendering on a DetailHost, with a readiness check.
 */
package video.player.api;

import d.c.d1.a.model.DetailHost;

public interface PlayerRenderControl extends DetailHost {
    boolean isRenderReady();

    void startRender();

    void stopRender();

    void flushRender();
}

/*
 * Seeks forward, backward or to the start on a DetailHost, with a seekable check.
 */
package video.player.api;

import d.c.d1.a.model.DetailHost;

public interface PlayerSeekControl extends DetailHost {
    boolean isSeekable();

    void seekForward();

    void seekBackward();

    void seekToStart();
}

/*
 * Combines the lifecycle, volume, state, surface, playback and progress interfaces with DetailHost
 * into one type, and adds no methods of its own.
 */
package video.player.api;

public interface PlayerController
        extends video.player.api.PlayerLifecycle,
                d.c.d1.a.model.DetailHost,
                video.player.api.PlayerVolumeControl,
                video.player.api.PlayerStateQuery,
                video.player.api.PlayerSurfaceHolder,
                video.player.api.PlaybackListener,
                video.player.api.PlayerProgressListener {
}

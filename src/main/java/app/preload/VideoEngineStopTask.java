/*
 * Runnable that, when run, calls TTVideoEngine.K0 with the video id and then
 * PreloadManager.preloadByUrl with the id, source, extra and position.
 */
package app.preload;

import com.ss.ttvideoengine.TTVideoEngine;

public final class VideoEngineStopTask implements Runnable {
    public final String videoId;
    public final int position;
    public final String source;
    public final String extra;

    @Override // java.lang.Runnable
    public final void run() {
        TTVideoEngine.K0(this.videoId);
        // position goes in the same slot VideoEngineReleaseTask uses for mode.
        PreloadManager.preloadByUrl(this.videoId, this.source, this.extra, this.position);
    }

    public VideoEngineStopTask(String videoId, int position, String source, String extra) {
        this.videoId = videoId;
        this.position = position;
        this.source = source;
        this.extra = extra;
    }
}

/*
 * Runnable that, when run, calls TTVideoEngine.K0 with the video id and then
 * PreloadManager.preloadByUrl with the id, source, extra and mode.
 */
package app.preload;

import com.ss.ttvideoengine.TTVideoEngine;

public final class VideoEngineReleaseTask implements Runnable {
    public final String videoId;
    public final Object tag;
    public final int mode;
    public final String source;
    public final String extra;

    @Override // java.lang.Runnable
    public final void run() {
        TTVideoEngine.K0(this.videoId);
        // mode fills preloadByUrl's fourth argument, the slot VideoEngineStopTask fills with its
        // position.
        PreloadManager.preloadByUrl(this.videoId, this.source, this.extra, this.mode);
    }

    public VideoEngineReleaseTask(String videoId, Object tag, int mode, String source, String extra) {
        this.videoId = videoId;
        this.tag = tag;
        this.mode = mode;
        this.source = source;
        this.extra = extra;
    }
}

/*
 * Deprecated callback reporting a new video size as an int width and an int height.
 */
package app.player;

@Deprecated
public interface VideoSizeListener {
    @Deprecated
    void onVideoSizeChanged(int width, int height);
}

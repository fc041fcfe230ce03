package video.playback.api;

import com.ss.ttvideoengine.net.TTVNetClient;

/**
 * The play-info client that small-video engines are given, one per engine: it fetches play info
 * through the app's network stack rather than the engine's own.
 */
public class NetworkClient2 extends TTVNetClient {
}

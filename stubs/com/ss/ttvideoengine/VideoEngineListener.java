// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineListener {
    void onPlaybackStateChanged(TTVideoEngine engine, int state);
    void onLoadStateChanged(TTVideoEngine engine, int state);
    void onVideoSizeChanged(TTVideoEngine engine, int width, int height);
    void onBufferingUpdate(TTVideoEngine engine, int percent);
    void onPrepare(TTVideoEngine engine);
    void onPrepared(TTVideoEngine engine);
    void onRenderStart(TTVideoEngine engine);
    void onStreamChanged(TTVideoEngine engine, int type);
    void onCompletion(TTVideoEngine engine);
    void onError(Error error);
    default void onVideoStatusException(int status) {}
}

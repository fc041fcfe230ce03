// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine.model;

public class VideoModel {
    private VideoRef videoRef;

    public VideoRef getVideoRef() { return videoRef; }
    public void setVideoRef(VideoRef ref) { videoRef = ref; }
}

// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine;

public enum Resolution {
    Undefine("", "unknown"), Standard("360p", "adapt_lowest"), High("480p", "adapt_low"), SuperHigh("720p", "adapt"),
    ExtremelyHigh("1080p", "adapt_high"), FourK("4k", "adapt_4k");

    private final String video, audio;

    Resolution(String video, String audio) { this.video = video; this.audio = audio; }

    public static Resolution[] getAllResolutions() { return values(); }

    /** The definition name for a stream type (VideoRef.TYPE_VIDEO or TYPE_AUDIO). */
    public String toString(int type) { return type == com.ss.ttvideoengine.model.VideoRef.TYPE_VIDEO ? video : audio; }

    @Override
    public String toString() { return video; }
}

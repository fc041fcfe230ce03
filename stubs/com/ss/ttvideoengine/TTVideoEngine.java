// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine;

import android.content.Context;
import android.view.Surface;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.net.TTVNetClient;
import java.util.HashMap;
import java.util.Map;

public class TTVideoEngine {
    /** Encoded option reader of the debug panel. */
    public static class s {
        public byte[] e(int key) { return new byte[0]; }
    }

    /** The engine's message handler; here every message is run in place. */
    public static class Handler {
        public boolean a(boolean wait) { return false; }
        public boolean b() { return false; }
        public void f(int what, int arg1, int arg2, Object obj) {}
        public void i(int what, int arg1, int arg2, Object obj) {}
    }

    /** Subtitle languages of the current source. */
    public static class SubtitleInfo {
        public int[] supportSubtitleLangs = new int[0];
    }

    public static int t7;

    public final Context context;
    public final int engineType;
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private VideoEngineListener listener;
    private VideoInfoListener videoInfoListener;
    private String tag;
    private String directUrl;
    private String localUrl;
    private String videoId;
    private VideoModel videoModel;
    private int startTime;
    private int position;
    private boolean cacheControl;
    private TTVNetClient netClient;
    private PlaybackParams playbackParams;

    public boolean n;
    public boolean z0;
    /** Playback state: 0 stopped, 1 playing, 2 paused, 3 error. */
    public int B0;
    public Surface e1;
    public app.player.ResolutionListener b1;
    public app.player.SubInfoListener X0;
    public SubInfo q4;
    public VideoEngineInfoListener Z0;
    public DataSource V0;
    public String p2;
    public Resolution v1 = Resolution.Standard;
    public String O3 = "";
    public boolean K2;
    public SubtitleInfo i1 = new SubtitleInfo();
    public final Handler r6 = new Handler();
    public final Map<String, String> s6 = new HashMap<>();
    public int C6;
    public String P0 = "";
    public float volumeLeft = 1f, volumeRight = 1f;
    public boolean muted, looping;

    public TTVideoEngine(Context context, int engineType) {
        this.context = context;
        this.engineType = engineType;
    }

    public static void K0(String key) {}
    public static long L0(String key) { return 0L; }

    public void setListener(VideoEngineListener l) { listener = l; }
    public void B1(VideoInfoListener l) { videoInfoListener = l; }
    public void setTag(String t) { tag = t; }
    public void setIntOption(int key, int value) { intOptions.put(key, value); }
    public int k(int key) { Integer v = intOptions.get(key); return v == null ? -1 : v; }
    public void q1(int key, long value) { intOptions.put(key, (int) value); }
    public void l1(int key, int value) { intOptions.put(1000 + key, value); }
    public void setCacheControlEnabled(boolean enabled) { cacheControl = enabled; }
    public void setNetworkClient(TTVNetClient client) { netClient = client; }
    public void setPlaybackParams(PlaybackParams params) { playbackParams = params; }
    public void setDirectURL(String url) { directUrl = url; }
    public void o1(String url, String backup) { directUrl = url; }
    public void setLocalURL(String url) { localUrl = url; }
    public void A1(String id) { videoId = id; }
    public void C1(VideoModel model) { videoModel = model; }
    public void w1(Object preloaderItem) {}
    public void m1(DataSource source, Object spadea, Object mdl2) { V0 = source; }
    public void u1(int apiVersion, String authorization) {}
    public void setEncodedKey(String key) {}
    public void n1(String key) {}
    public void setStartTime(int ms) { startTime = ms; }
    public void x1(Surface surface) { e1 = surface; }
    public void r1(boolean loop) { looping = loop; }
    public void p1(boolean mute) { muted = mute; }
    public void D1(float left, float right) { volumeLeft = left; volumeRight = right; }
    public void H0(Resolution r) { v1 = r; }
    public void f(Resolution r, Map<Integer, Object> params) { v1 = r; }
    public void v(boolean async, int codecId) {}
    public String[] F1() { return new String[0]; }
    public boolean n() { return false; }
    public boolean h1() { return false; }

    /** Starts: with no real decoder the engine goes straight to the playing state. */
    public void play() {
        B0 = 1;
        position = startTime;
        if (listener != null) {
            listener.onPrepared(this);
            listener.onRenderStart(this);
            listener.onPlaybackStateChanged(this, 1);
        }
    }

    public void pause() {
        B0 = 2;
        if (listener != null) listener.onPlaybackStateChanged(this, 2);
    }

    public void stop() {
        B0 = 0;
        if (listener != null) listener.onPlaybackStateChanged(this, 0);
    }

    /** Releases the engine. */
    public void j1() { stop(); listener = null; e1 = null; }

    public void seekTo(int ms, SeekCompletionListener l) {
        position = ms;
        if (l != null) l.onCompletion(true);
    }

    public int getCurrentPlaybackTime() { return position; }
    public int M0() { return position; }
    public int getDuration() { return 0; }
    public int U0() { return 0; }
    public float T0() { return 0f; }
    public float P0() { return 0f; }
}

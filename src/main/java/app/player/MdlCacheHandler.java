/*
 * Android Handler that records media-loader cache hits, sent as message 10, on its looper's
 * thread. The message key is compared with the audio and video ids in engine.s6 to set per-track
 * hit sizes in the playback stats. It is then checked against the collections k3 and j3 to add the
 * hit to the accumulated a5, update totalHitCacheSize, log the hit and emit an info event. Other
 * message codes get only the base Handler behavior.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineInfos;

import app.player.stats.PlaybackStats;
import app.player.stats.StatsHolder;
import app.player.stats.StatsImpl;
import app.util2.StringLogUtils;

public class MdlCacheHandler extends Handler {

    public final TTVideoEngine engine;

    /**
     * Binds to the given looper, so handleMessage runs on that looper's thread; the engine
     * reference is final for the handler's life.
     */
    public MdlCacheHandler(TTVideoEngine videoEngine, Looper looper) {
        super(looper);
        engine = videoEngine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // message 10: MDL cache hit, obj is the cache key and arg1 the hit size
        if (msg.what == 10) {
            String key = (String) msg.obj;
            // arg1 is an int widened to long, so one message reports at most Integer.MAX_VALUE.
            long hitSize = msg.arg1;

            String videoId = engine.s6.get("video");
            String audioId = engine.s6.get("audio");

            // When O0 is 5 the message is dropped before any stats or counters change, although
            // the id lookups above have already run.
            if (engine.O0 == 5) {
                return;
            }

            // Audio is checked first, so a key equal to both ids is recorded only as an audio hit,
            // and an empty id never matches. Stats are written only when n1 is set and its stats
            // object is non-null.
            if (!TextUtils.isEmpty(audioId) && audioId.equals(key)) {
                StatsHolder statsEngine = engine.n1;
                if (statsEngine != null) {
                    PlaybackStats stats = ((StatsImpl) statsEngine).stats;
                    if (stats != null) {
                        stats.audioHitCacheSize = hitSize;
                    }
                }
            } else if (!TextUtils.isEmpty(videoId) && videoId.equals(key)) {
                StatsHolder statsEngine = engine.n1;
                if (statsEngine != null) {
                    PlaybackStats stats = ((StatsImpl) statsEngine).stats;
                    if (stats != null) {
                        stats.videoHitCacheSize = hitSize;
                    }
                }
            }

            // k3 is tested before j3, so a key in both adds to a5 once and emits only the
            // file-path event. For example, hits of 300 and then 200 for keys in k3 raise a5, and
            // therefore totalHitCacheSize, by 500.
            if (engine.k3 != null && engine.k3.contains(key)) {
                engine.a5 += hitSize;

                StatsHolder statsEngine = engine.n1;
                if (statsEngine != null) {
                    PlaybackStats stats = ((StatsImpl) statsEngine).stats;
                    if (stats != null) {
                        stats.totalHitCacheSize = engine.a5;
                    }
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("using mdl cache, key :");
                stringBuilder.append(key);
                stringBuilder.append(" size = ");
                stringBuilder.append(hitSize);
                stringBuilder.append(" vid = ");
                // P0 is logged as the vid, with an empty string substituted when it is null or
                // empty.
                StringLogUtils.appendAndLog(stringBuilder, !TextUtils.isEmpty(engine.P0) ? engine.P0 : "", "TTVideoEngine");

                // The event fires when s6 holds fewer than two ids, or when the key is one of s6's
                // values, and only if Z0 is set.
                if (engine.s6.size() <2 || (engine.s6.size() >= 2 && engine.s6.values().contains(key))) {
                    if (engine.Z0 != null) {
                        VideoEngineInfos videoEngineInfos = new VideoEngineInfos();
                        videoEngineInfos.setKey("mdlfilepathhitcachesize");
                        videoEngineInfos.mUsingMDLPlayFilePath = key;
                        videoEngineInfos.mHitCacheSize = hitSize;
                        // When r6.b() is true, the info goes to r6.i with code 412 instead of
                        // straight to Z0.onVideoEngineInfos.
                        if (engine.r6.b()) {
                            engine.r6.i(412, 0, 0, videoEngineInfos);
                        } else {
                            engine.Z0.onVideoEngineInfos(videoEngineInfos);
                        }
                    }
                }

            } else if (engine.j3 != null && engine.j3.contains(key)) {
                engine.a5 += hitSize;

                StatsHolder statsEngine = engine.n1;
                if (statsEngine != null) {
                    PlaybackStats stats = ((StatsImpl) statsEngine).stats;
                    if (stats != null) {
                        stats.totalHitCacheSize = engine.a5;
                    }
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("using mdl cache, key :");
                stringBuilder.append(key);
                stringBuilder.append(" size = ");
                stringBuilder.append(hitSize);
                stringBuilder.append(" vid = ");
                StringLogUtils.appendAndLog(stringBuilder, !TextUtils.isEmpty(engine.P0) ? engine.P0 : "", "TTVideoEngine");

                // Same gate as the k3 branch, but the event carries the key as a task key under
                // mdlhitcachesize instead of as a file path.
                if ((engine.s6.size() <2 || engine.s6.values().contains(key)) && engine.Z0 != null) {
                    VideoEngineInfos videoEngineInfos = new VideoEngineInfos();
                    videoEngineInfos.setKey("mdlhitcachesize");
                    videoEngineInfos.mUsingMDLPlayTaskKey = key;
                    videoEngineInfos.mHitCacheSize = hitSize;
                    if (engine.r6.b()) {
                        engine.r6.i(412, 0, 0, videoEngineInfos);
                    } else {
                        engine.Z0.onVideoEngineInfos(videoEngineInfos);
                    }
                }
            }
        }
    }

}

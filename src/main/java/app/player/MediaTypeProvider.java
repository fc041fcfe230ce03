/*
 * Builds a map from each VideoInfo's string value 15 to its media type, reading the video info
 * source of a weakly held TTVideoEngine on every call.
 */
package app.player;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player.source.VideoInfoSource;
import app.settings.PlayerSettings;

public class MediaTypeProvider implements MediaTypeSource {

    public WeakReference<TTVideoEngine> engineRef;
    public PlayerSettings callback;

    public MediaTypeProvider(TTVideoEngine engine, PlayerSettings setting, PlayerSettings callback1) {
        engineRef = new WeakReference<>(engine);
        callback = null;
    }

    @Override
    public final Map<String, Integer> getMediaTypeMap() {
        // Returns null when the engine has been collected or has no source in i1, but returns an
        // empty map when the source has no data or an empty list, so callers can tell these cases
        // apart.
        TTVideoEngine engine = engineRef.get();
        if (engine == null) {
            return null;
        }
        VideoInfoSource videoInfoSource = engine.i1;
        if (videoInfoSource == null) {
            return null;
        }
        Map<String, Integer> mediaTypeMap = new HashMap<>();
        if (videoInfoSource.hasData()) {
            List<VideoInfo> videoInfoList = videoInfoSource.getVideoInfoList();
            if (videoInfoList != null && videoInfoList.size() > 0) {
                for (VideoInfo info : videoInfoList) {
                    int mediaType = info.getMediatype();
                    // Entries with the same value-15 string overwrite each other, so the last
                    // VideoInfo in list order wins; HashMap also accepts a null key here.
                    mediaTypeMap.put(info.getValueStr(15), mediaType);
                }
            }
        }
        return mediaTypeMap;
    }

}

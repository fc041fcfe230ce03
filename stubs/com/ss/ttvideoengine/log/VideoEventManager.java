// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine.log;

import org.json.JSONArray;

/** Queue of the engine's play events; the stand-in engine queues none. */
public class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();
    private VideoEventListener listener;
    private JSONArray events = new JSONArray();
    private JSONArray eventsV2 = new JSONArray();

    public void setListener(VideoEventListener l) { listener = l; }

    public synchronized JSONArray popAllEvents() { JSONArray a = events; events = new JSONArray(); return a; }

    public synchronized JSONArray popAllEventsV2() { JSONArray a = eventsV2; eventsV2 = new JSONArray(); return a; }
}

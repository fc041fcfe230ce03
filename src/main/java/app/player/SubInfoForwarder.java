/*
 * SubInfo subclass that forwards subtitle info callbacks to engine.X0's onSubInfo and ignores load
 * and switch completion events. Forwarding happens only when X0 is set and C6 is positive.
 * Otherwise an error is logged and the callback is dropped.
 */
package app.player;

import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SubInfoForwarder extends SubInfo {

    public final TTVideoEngine engine;

    public SubInfoForwarder(TTVideoEngine videoEngine) {
        engine = videoEngine;
    }

    @Override
    public void onSubLoadFinished(int error) {

    }

    @Override
    public void onSubLoadFinished2(int error, String track) {
    }

    @Override
    public void onSubSwitchCompleted(int error, int mapId) {

    }

    @Override
    public void onSubInfoCallback(int type, int pts, String info) {
        if (engine.X0 != null && engine.C6 > 0) {
            engine.X0.onSubInfo(type, pts, info);
        } else {
            TTVideoEngineLog.e("TTVideoEngine", "mSubInfoListener is null");
        }
    }

    @Override
    public void onSubInfoCallback2(int type, String query) {
        // This variant parses query as JSON for info and pts. A missing field falls back to
        // optString's empty string or optInt's 0, and malformed JSON is logged and returns without
        // notifying X0.
        if (engine.X0 != null && engine.C6 > 0) {
            JSONObject queries;
            try {
                queries = new JSONObject(query);
            } catch (JSONException e) {
                TTVideoEngineLog.e("TTVideoEngine", "construct json failed");
                return;
            }
            String info = queries.optString("info");
            int pts = queries.optInt("pts");
            engine.X0.onSubInfo(type, pts, info);
        } else {
            TTVideoEngineLog.e("TTVideoEngine", "mSubInfoListener is null");
        }
    }

}

/*
 * Implements ILooperMessageDumper by delegating to the static getters of DeepLinkType.
 * dumpMessages merges history, the message currently dispatching and up to 100 pending messages
 * into one JSON object. dumpPendingMessages asks for 50 pending messages instead.
 */
package com.bytedance.crash;

import android.os.SystemClock;

import com.bytedance.services.apm.api.ILooperMessageDumper;

import sdk.core.crash.looper.DeepLinkType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NpthOther$2 implements ILooperMessageDumper {
    @Override
    public JSONObject dumpDispatchingMessage() {
        return DeepLinkType.getDispatchingMessage();
    }

    @Override
    public JSONArray dumpHistoryMessages() {
        return DeepLinkType.getHistoryMessages();
    }

    @Override
    public JSONObject dumpMessages() {
        // A single uptime reading is taken and passed as the time argument to getPendingMessages.
        long uptimeMillis = SystemClock.uptimeMillis();
        JSONObject result = new JSONObject();
        JSONArray historyMessages = DeepLinkType.getHistoryMessages();
        JSONObject dispatchingMessage = DeepLinkType.getDispatchingMessage();
        JSONArray pendingMessages = DeepLinkType.getPendingMessages(100, uptimeMillis);
        // If a put throws, the keys added before it stay and the partly filled object is still
        // returned.
        try {
            result.put("history_message", historyMessages);
            result.put("current_message", dispatchingMessage);
            result.put("pending_messages", pendingMessages);
        } catch (JSONException e) {
        }
        return result;
    }

    @Override
    public JSONArray dumpPendingMessages() {
        return DeepLinkType.getPendingMessages(50, SystemClock.uptimeMillis());
    }
}

package d.a.a.push.model;

import android.content.Context;

import com.ss.android.common.lib.MobClickCombiner;

import org.json.JSONObject;

/**
 * Sends one v1 event off the caller's thread.
 */
public class EventTask extends Thread {
    private final String event;
    private final String tag;
    private final String label;
    private final long value;
    private final long extValue;
    private final JSONObject extJson;
    private final Context context;

    public EventTask(String event, String tag, String label, long value, long extValue, JSONObject extJson, Context context) {
        super("EventTask");
        this.event = event;
        this.tag = tag;
        this.label = label;
        this.value = value;
        this.extValue = extValue;
        this.extJson = extJson;
        this.context = context;
    }

    @Override
    public void run() {
        MobClickCombiner.onEvent(context, event, tag, label, value, extValue, extJson);
    }
}

/*
 * Folds one session's foreground or background duration into a per-session JSON record kept in a
 * per-process SharedPreferences file. The record is reported through StatsReporter and saved. The
 * owner is then flushed if notifyAfter is set. The session id is taken from the owner's settings,
 * so every save for the same stored value adds to the same record.
 */
package app.push.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.util.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

import d.c.s0.log.BDPushLog;

public class SessionStatsSaveTask implements Runnable {
    public final StatsReporter owner;
    public final StatsSession session;
    public final boolean forceSync;
    public final boolean notifyAfter;

    public SessionStatsSaveTask(StatsReporter owner, StatsSession session, boolean notifyAfter, boolean forceSync) {
        this.owner = owner;
        this.session = session;
        this.notifyAfter = notifyAfter;
        this.forceSync = forceSync;
    }

    @Override
    public void run() {
        // The file name ends with the current process name, so each process keeps its own
        // statistics file.
        final SharedPreferences provider = owner.context.getSharedPreferences(new StringBuilder().append("ttpush_statistics_").append(ToolUtils.getCurProcessName(owner.context)).toString(), Context.MODE_PRIVATE);
        JSONObject stat = null;
        if (session == null)
            return;
        // Overwrites the session's own id with the owner's stored setting, so the record key
        // follows that stored value.
        session.sessionId = owner.settings.f();

        // Example: a session id of abc gives the key push_stats_abc.
        final String key = new StringBuilder().append("push_stats_").append(session.sessionId).toString();
        final String statText = provider.getString(key, null);
        if (statText != null) {
            // Unparseable stored text leaves stat null, so a fresh record is built and overwrites
            // the old one.
            try {
                stat = new JSONObject(statText);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }
        try {
            // A new record gets the session id, the process name and a single duration field
            // chosen by the background flag.
            if (stat == null) {
                stat = new JSONObject();
                stat.put("session", session.sessionId);
                stat.put("process", ToolUtils.getCurProcessName(owner.context));
                if (session.background) {
                    stat.put("bg_duration", session.duration());
                } else {
                    stat.put("fg_duration", session.duration());
                }
                StatsReporter.reportSession(owner, session, stat);
            } else {
                if (session.background) {
                    // optLong returns 0 for a missing field; example: stored bg_duration 3000 plus
                    // a 2000 duration saves 5000.
                    stat.put("bg_duration", stat.optLong("bg_duration") + session.duration());
                } else {
                    stat.put("fg_duration", stat.optLong("fg_duration") + session.duration());
                }
                StatsReporter.reportSession(owner, session, stat);
            }
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        String message = "save: " + stat;
        BDPushLog.logDebug("push_proc_stat", message);
        // apply writes the record back asynchronously, replacing whatever was stored under this
        // key.
        provider.edit().putString(key, stat.toString()).apply();
        // When notifyAfter is set, the owner is flushed with forceSync once the record has been
        // saved.
        if (notifyAfter)
            owner.flush(forceSync);
    }
}

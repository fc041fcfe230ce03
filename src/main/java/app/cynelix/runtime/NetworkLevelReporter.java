/*
 * Runnable that moves a shared SituationTracker to the situation matching a new NetworkQuality and
 * reports the change through AppLogNewUtils. run reads the tracker's current situation and start
 * time, maps the quality's ordinal to a Situation and writes it back. It then logs either a
 * same_net error or a duration event carrying the old and new levels, the device connection type,
 * the top activity name and the time since session start. Tracker fields are read and written here
 * without any locking.
 */
package app.cynelix.runtime;

import android.app.Activity;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.lib.AppLogNewUtils;

import com.bytedance.common.utility.NetworkUtils;
import app.cynelix.strategy.NetworkQuality;
import app.cynelix.runtime.SituationTracker.Situation;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

/**
 * Moves the tracker to the situation matching newLevel and logs the change as a
 * cynelix_network_level event.
 */
public final class NetworkLevelReporter implements Runnable {


    public NetworkLevelReporter(SituationTracker networkState, NetworkQuality newLevel) {
        this.networkState = networkState;
        this.newLevel = newLevel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Situation newSituation;
        try {
            Situation oldSituation = this.networkState.situation;
            // In the background situation the tracker is left unchanged and nothing is logged, so
            // network changes arriving then are dropped.
            if (oldSituation == Situation.BACKGROUND) {
                return;
            }
            // Captured before any update so the reported duration covers the whole old situation.
            long oldStartTime = this.networkState.situationStartTime;
            // Maps by ordinal position, so the NetworkQuality constants must keep this order: 0
            // becomes EXCELLENT and 5 becomes FAKE, while any ordinal above 5 throws
            // NoWhenBranchMatchedException.
            switch (this.newLevel.ordinal()) {
                case 0:
                    newSituation = Situation.EXCELLENT;
                    break;
                case 1:
                    newSituation = Situation.GOOD;
                    break;
                case 2:
                    newSituation = Situation.GENERAL;
                    break;
                case 3:
                    newSituation = Situation.SLOW;
                    break;
                case 4:
                    newSituation = Situation.OFFLINE;
                    break;
                case 5:
                    newSituation = Situation.FAKE;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            this.networkState.situation = newSituation;
            // For an unchanged situation the start time is kept, so the running duration keeps
            // growing, and only a same_net error is logged.
            if (oldSituation == this.networkState.situation) {
                JSONObject params = new JSONObject();
                params.put("type", "error");
                params.put("msg", "same_net");
                AppLogNewUtils.onEventV3("cynelix_network_level", params);
                return;
            }
            // Example: an old start of 10,000 ms and a current time of 25,000 ms give net_duration
            // 15,000.
            this.networkState.situationStartTime = System.currentTimeMillis();
            String oldLevel = oldSituation.getValue();
            String currentLevel = this.networkState.situation.getValue();
            long duration = this.networkState.situationStartTime - oldStartTime;
            JSONObject params = new JSONObject();
            params.put("type", "duration");
            params.put("net_duration", duration);
            params.put("net_level", oldLevel);
            params.put("new_net_level", currentLevel);
            params.put("device_net_connect",
                    NetworkUtils.getNetworkType(AbsApplication.getAppContext()).toString());
            Activity topActivity = ActivityStack.getTopActivity();
            // cur_activity is null when no activity is on the stack.
            String activityName = topActivity != null ? topActivity.getClass().getSimpleName() : null;
            params.put("cur_activity", activityName);
            // Measured from the tracker's sessionStartTime to this change, not from the last level
            // change.
            params.put("session_duration",
                    this.networkState.situationStartTime - this.networkState.sessionStartTime);
            AppLogNewUtils.onEventV3("cynelix_network_level", params);
        } catch (Throwable throwable) {
            // Any failure, including a JSONException from put, leaves run unchanged instead of
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    // rethrows the throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public final SituationTracker networkState;

    public final NetworkQuality newLevel;
}

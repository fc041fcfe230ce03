/*
 * Turns activity lifecycle callbacks into session events, keeping static state shared by all
 * instances. Each resume starts a session named after the activity class and sends it to
 * SessionManager. Each pause sends a clone carrying the measured duration and remembers its name
 * as the previous session for the next one. A count of started activities clears that name once no
 * activity remains started.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.sdk.AnalyticsHook;

import app.monitor2.SessionManager;
import app.util2.StringLogUtils;

import app.event.SessionEvent;

import java.util.HashMap;
import java.util.HashSet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static SessionEvent currentSession;

    public static String sessionName;

    public static long lastActiveTime;

    public static int activityCount;

    public static final HashSet<Integer> activeActivities;

    static {
        new HashMap<>();
        activeActivities = new HashSet<>(8);
    }

    public ActivityTracker(AnalyticsHook adapter) {

    }

    // 结束 Session
    public static void endSession(Activity activity) {
        if (currentSession != null) {
            sessionName = currentSession.name;
            long lastTime = System.currentTimeMillis();
            lastActiveTime = lastTime;
            SessionEvent refSession = (SessionEvent) currentSession.clone();
            refSession.setTimestamp(lastTime);
            long duration = lastTime - currentSession.timestamp;
            // E.g. a session started at 1000 ms and ended at 4000 ms gets 3000; a zero or negative
            // span is reported as 1000.
            refSession.duration = duration <= 0 ? 1000 : duration;
            SessionManager.receive(refSession);
            currentSession = null;
            if (activity != null) {
                activity.isChild();
            }
        }
    }

    // 开启 Session
    public static SessionEvent startSession(String name, String path, long startT, String sessionName) {
        SessionEvent session = new SessionEvent();
        if (!TextUtils.isEmpty(path)) {
            session.name = StringLogUtils.concatThreeStrings(name, ":", path);
        } else {
            session.name = name;
        }
        session.setTimestamp(startT);
        // -1 marks the start event, which has no duration yet; endSession later sends a separate
        // copy carrying the real one.
        session.duration = -1;
        session.previousName = sessionName == null ? "" : sessionName;
        SessionManager.receive(session);
        return session;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activeActivities.add(activity.hashCode());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activeActivities.remove(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        endSession(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long sessionStartT = System.currentTimeMillis();
        currentSession = startSession(activity.getClass().getName(), "", sessionStartT, sessionName);
        // The hash added in onActivityCreated is removed on the first resume, giving isBack 0;
        // later resumes of the same activity find nothing to remove and give 1.
        currentSession.isBack = !activeActivities.remove(activity.hashCode()) ? 1 : 0;
        if(!activity.isChild()){
            activity.getWindow().getDecorView().hashCode();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the last started activity stops, the previous-session name and time are cleared, so
        // the next session's previousName is empty.
        if (--activityCount <= 0 && sessionName != null) {
            sessionName = null;
            lastActiveTime = 0;
        }
    }
}

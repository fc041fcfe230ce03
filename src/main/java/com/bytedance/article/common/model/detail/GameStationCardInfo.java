/*
 * Holds the settings for a game card shown while a video plays, read from a JSON object by
 * fromJson and written back under the same keys by toJson so it can be stored and restored.
 * fromJson computes a validity flag once from the icon, title, subtitle and jump link, and
 * isShowGameCard combines that flag with the server's show flag. getRealShowUpTimeSeconds turns
 * the trigger settings into a second offset capped at the video length. addShowedTimes counts
 * displays, which isOnceShowed and the saved showed_times reflect. Optional show and click
 * trackers are parsed by the nested EventTracker.
 */
package com.bytedance.article.common.model.detail;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import org.json.JSONObject;

public class GameStationCardInfo {

    public final static int SHOW_UP_CONDITION_PERCENT = 1; // 以百分比的方式触发
    public final static int SHOW_UP_CONDITION_SECONDS = 2; // 以视频播放多少秒的方式触发
    private static final String TAG = "GameStationCardInfo";

    private boolean mIsShowGameCard;
    private String mGameIcon;
    private String mGameId;
    private String mCardId;
    private String mGameTitle;
    private String mGameSubTitle;
    private String mButtonText;
    private String mGameStationJumpUrl;
    private int mShowedTimes; // 已展示次数
    private EventTracker mShowEventTracker;
    private EventTracker mClickEventTracker;
    private int mShowUpCondition; //展示触发条件：1为按照视频百分比，其他按照秒数
    private int mShowUpPercent;
    private int mShowUpSeconds;
    /**
     * Read from ratelimit_interval and only stored, written back and returned here; this class
     * gives it no unit.
     */
    private int mRateLimitInterval;
    /**
     * Set once at the end of fromJson; there are no setters, so it stays in step with the checked
     * fields.
     */
    private boolean mValid;

    /**
     * The object must not be null. Missing keys never throw: optString gives "", optInt gives 0
     * and optBoolean gives false, so an empty object yields an invalid card with condition 0,
     * which is treated as seconds mode.
     */
    public static GameStationCardInfo fromJson(final JSONObject object) {
        GameStationCardInfo info = new GameStationCardInfo();
        info.mIsShowGameCard = object.optBoolean("is_show_game_card");
        info.mGameIcon = object.optString("game_icon");
        info.mGameId = object.optString("game_id");
        info.mCardId = object.optString("card_id");
        info.mGameTitle = object.optString("game_main_title");
        info.mGameSubTitle = object.optString("game_sub_title");
        info.mButtonText = object.optString("button_text");
        info.mGameStationJumpUrl = object.optString("game_station_schema");
        info.mShowUpCondition = object.optInt("showup_condition");
        info.mShowUpPercent = object.optInt("showup_percent");
        info.mShowUpSeconds = object.optInt("showup_seconds");
        info.mRateLimitInterval = object.optInt("ratelimit_interval");
        info.mShowedTimes = object.optInt("showed_times");
        // A negative stored count is clamped to 0 so isOnceShowed and later increments start from
        // a sane base.
        if (info.mShowedTimes < 0) {
            info.mShowedTimes = 0;
        }
        // Without this block both trackers stay null, and each one can also be null alone when its
        // event is absent or has no name.
        final JSONObject trackerEvents = object.optJSONObject("client_tracker_events");
        if(trackerEvents != null) {
            info.mShowEventTracker = EventTracker.formJson(trackerEvents.optJSONObject("show_event"));
            info.mClickEventTracker = EventTracker.formJson(trackerEvents.optJSONObject("click_event"));
        }
        // Runs last because isValid reads the fields set above.
        info.mValid = isValid(info);
        return info;
    }

    /**
     * Only these four strings are required; game id, card id and button text may be empty.
     */
    private static boolean isValid(GameStationCardInfo info) {
        return !(TextUtils.isEmpty(info.mGameIcon) || TextUtils.isEmpty(info.mGameTitle) || TextUtils.isEmpty(info.mGameSubTitle) || TextUtils.isEmpty(info.mGameStationJumpUrl));
    }

    /**
     * Changes only the in-memory count; it persists only when toJson is saved.
     */
    public void addShowedTimes() {
        ++mShowedTimes;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public String getCardId() {
        return mCardId;
    }

    public EventTracker getClickEventTracker() {
        return mClickEventTracker;
    }

    public String getGameIcon() {
        return mGameIcon;
    }

    public String getGameId() {
        return mGameId;
    }

    public String getGameStationJumpUrl() {
        return mGameStationJumpUrl;
    }

    public String getGameSubTitle() {
        return mGameSubTitle;
    }

    public String getGameTitle() {
        return mGameTitle;
    }

    public int getRateLimitInterval() {
        return mRateLimitInterval;
    }

    /**
     * Percent mode: a 200 s video at 30 percent gives 200*30/100 = 60, and integer division
     * truncates, so 45*33/100 = 14. Any other condition uses showup_seconds, so 90 on a 60 s video
     * is capped to 60.
     */
    public int getRealShowUpTimeSeconds(int videoDurationSec) {
        int realSec;
        if(mShowUpCondition == SHOW_UP_CONDITION_PERCENT) {
            realSec = videoDurationSec * mShowUpPercent / 100;
        } else {
            realSec = mShowUpSeconds;
        }
        return realSec <= videoDurationSec ? realSec : videoDurationSec;
    }

    public EventTracker getShowEventTracker() {
        return mShowEventTracker;
    }

    public int getShowUpCondition() {
        return mShowUpCondition;
    }

    public int getShowUpPercent() {
        return mShowUpPercent;
    }

    public int getShowUpSeconds() {
        return mShowUpSeconds;
    }

    public int getShowedTimes() {
        return mShowedTimes;
    }

    public boolean isOnceShowed() {
        return mShowedTimes > 0;
    }

    /**
     * Needs both the server flag and the four required strings.
     */
    public boolean isShowGameCard() {
        return mIsShowGameCard && mValid;
    }

    /**
     * Returns null after logging if a put fails.
     */
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("is_show_game_card", mIsShowGameCard);
            object.put("game_icon", mGameIcon);
            object.put("game_id", mGameId);
            object.put("card_id", mCardId);

            object.put("game_main_title", mGameTitle);
            object.put("game_sub_title", mGameSubTitle);
            object.put("button_text", mButtonText);
            object.put("game_station_schema", mGameStationJumpUrl);
            object.put("showup_condition", mShowUpCondition);
            object.put("showup_percent", mShowUpPercent);
            object.put("showup_seconds", mShowUpSeconds);
            object.put("ratelimit_interval", mRateLimitInterval);
            object.put("showed_times", mShowedTimes);

            // The events block is written only when at least one tracker exists. org.json's put
            // with a null value removes the key, so a missing tracker is simply absent and reads
            // back as null.
            if (this.mShowEventTracker != null || this.mClickEventTracker != null) {
                final JSONObject eventsObject = new JSONObject();
                eventsObject.put("show_event",
                        mShowEventTracker != null ? mShowEventTracker.toJson() : null);
                eventsObject.put("click_event",
                        mClickEventTracker != null ? mClickEventTracker.toJson() : null);
                object.put("client_tracker_events", eventsObject);
            }
            return object;
        } catch (Exception e) {
            Logger.e(TAG, "toJson, e = " + e);
        }
        return null;
    }

    /**
     * An immutable event name, optional params and an override flag. The private constructor means
     * instances come only from formJson.
     */
    public final static class EventTracker {

        public final String eventName;
        public final JSONObject eventParams;
        public final boolean overrideClientEvent;

        private EventTracker(String eventName, JSONObject eventParams,
                boolean overrideClientEvent) {
            this.eventName = eventName;
            this.eventParams = eventParams;
            this.overrideClientEvent = overrideClientEvent;
        }

        /**
         * Returns null for a null object or an empty event_name. event_params is read through
         * optString, so a string or a nested object both parse. If the key is missing, "" fails to
         * parse, the exception is logged and params stay null. override_client_event defaults to
         * false.
         */
        public static EventTracker formJson(final JSONObject object) {
            if (object == null) {
                return null;
            }
            final String eventName = object.optString("event_name");
            if (TextUtils.isEmpty(eventName)) {
                return null;
            }
            JSONObject eventParams = null;
            try {
                eventParams = new JSONObject(object.optString("event_params"));
            } catch (Exception e) {
                Logger.e(TAG, "parser event_params, e = " + e);
            }
            return new EventTracker(eventName, eventParams,
                    object.optBoolean("override_client_event", false));
        }

        public JSONObject toJson() {
            try {
                final JSONObject object = new JSONObject();
                object.put("event_name", eventName);
                // Params are stored as text, the form formJson parses back.
                object.put("event_params", eventParams != null ? eventParams.toString() : null);
                object.put("override_client_event", overrideClientEvent);
                return object;
            } catch (Exception e) {
                Logger.e(TAG, "toJson, e = " + e);
            }
            return null;
        }
    }
}

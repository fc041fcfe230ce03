/*
 * Lazily created singleton holding share icon timing options parsed from a JSON string in
 * SmallVideoSettings. updateSettings reparses that string and overwrites only the fields whose
 * keys are present, so callers must invoke it to pick up new values; until then the field defaults
 * apply.
 */
package app.detail.control;

import org.json.JSONObject;

import app.settings.SmallVideoSettings;

public class ShareIconConfig {

    public boolean showAfterDigg = false;

    public JSONObject settings;

    public int afterPlayTimes = 2;

    public int verticalAfterPlayTimes = 2;

    public int wechatClickAction = 0;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile ShareIconConfig sInstance;

    public static ShareIconConfig getInstance() {
        if (sInstance == null) {
            synchronized (ShareIconConfig.class) {
                if (sInstance == null) {
                    sInstance = new ShareIconConfig();
                }
            }
        }
        return sInstance;
    }

    public final void updateSettings() {
        // Starts empty, so a null or unparsable timing string leaves every option unchanged.
        JSONObject object = new JSONObject();
        String timing = SmallVideoSettings.tiktokAppSettings.getShortVideoShareIconAppearTiming();
        if (timing != null) {
            try {
                object = new JSONObject(timing);
            } catch (Exception e) {
                // do nothing
            }
        }
        if (object != this.settings) {
            this.settings = object;
            JSONObject appearSettings = this.settings;
            if (appearSettings != null) {
                // Absent keys keep their previous value. Example: {"after_play_times":3} sets
                // afterPlayTimes to 3 and leaves the other options untouched; a present but
                // non-numeric value yields optInt's default of 0.
                if (appearSettings.has("after_digg")) {
                    this.showAfterDigg = this.settings.optBoolean("after_digg");
                }
                if (this.settings.has("after_play_times")) {
                    this.afterPlayTimes = this.settings.optInt("after_play_times");
                }
                if (this.settings.has("vertical_after_play_times")) {
                    this.verticalAfterPlayTimes = this.settings.optInt("vertical_after_play_times");
                }
                if (this.settings.has("vertical_after_play_times")) {
                    this.verticalAfterPlayTimes = this.settings.optInt("vertical_after_play_times");
                }
                if (this.settings.has("wechat_click_action")) {
                    this.wechatClickAction = this.settings.optInt("wechat_click_action");
                }
            }
        }
    }
}

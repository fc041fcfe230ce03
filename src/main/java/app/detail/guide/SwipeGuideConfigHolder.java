/*
 * Builds the single SwipeGuideConfig once, when this class is first loaded, from a JSON string in
 * the app settings. Later changes to that setting are not picked up by config.
 */
package app.detail.guide;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.SmallVideoSettings;

public final class SwipeGuideConfigHolder {

    public static final SwipeGuideConfig config;

    static {
        SwipeGuideConfig out = config = new SwipeGuideConfig();
        final SmallVideoSettings ins = SmallVideoSettings.instance;
        JSONObject in = new JSONObject();
        String string = SmallVideoSettings.appSettings.getTTHuoshanSwipeStrongPrompt();
        // A null or malformed string leaves an empty object, so every field takes its default:
        // delay 10, loop count 1, prompts 1, threshold 10, assumeSwiped false and no styles.
        if (string != null) {
            try {
                in = new JSONObject(string);
            } catch (Exception ignored) {
            }
        }
        out.showAfterDelay = in.optInt("show_after_delay", 10);
        out.showAfterLoopCount = in.optInt("show_after_loop_count", 1);
        out.promptPerVideoCount = in.optInt("prompt_per_video_count", 1);
        out.consecutiveClickPlayThreshold = in.optInt("consecutive_click_play_threshold", 10);
        in.optInt("style", 0);
        out.assumeSwiped = in.optBoolean("assume_swiped", false);
        final JSONArray array = in.optJSONArray("style_config");
        final List<SwipeGuideConfig.StyleConfig> configs = out.styleConfigs;
        // Entries of style_config that are not objects are skipped. Each object becomes a
        // StyleConfig whose style and count default to 0.
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); ++i) {
                final JSONObject cfg = array.optJSONObject(i);
                if (cfg != null) {
                    configs.add(new SwipeGuideConfig.StyleConfig(cfg, null));
                }
            }
        }
    }
}

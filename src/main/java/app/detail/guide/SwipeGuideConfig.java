package app.detail.guide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Settings of the swipe guide prompt, read from a JSON setting.
 */
public final class SwipeGuideConfig {
    /**
     * The delay before a guide layer is shown.
     */
    public int showAfterDelay;
    /**
     * The loop count after which a guide layer is shown.
     */
    public int showAfterLoopCount;
    /**
     * The number of prompts per video.
     */
    public int promptPerVideoCount;
    /**
     * The threshold of consecutive click-to-play actions.
     */
    public int consecutiveClickPlayThreshold;
    /**
     * One entry of the style_config array; a missing style or count reads as 0.
     */
    public static class StyleConfig {
        public final int style, count;
        /**
         * The stub argument is never read, so null is accepted.
         */
        public StyleConfig(JSONObject in, GuideStub stub) {
            style = in.optInt("style", 0);
            count = in.optInt("count", 0);
        }
    }
    /**
     * A config for styles.
     */
    public List<StyleConfig> styleConfigs = new ArrayList<>();
    /**
     * Whether the user is assumed to have swiped already.
     */
    public boolean assumeSwiped;
}

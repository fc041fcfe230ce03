/*
 * Settings model for swipe and slide gestures, plus two runtime flags, swipeGuideDisabled and
 * guideShown, which are not settings fields and which the converter leaves false. copy() and
 * clone() return shallow field copies, which are fully independent here since every field is a
 * primitive. The converter and the provider set different defaults for some fields, so which one
 * built an instance matters.
 */
package app.deeplink;

import androidx.annotation.NonNull;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideUpConfig implements Cloneable {

    @SettingsField
    public int swipeType;
    @SettingsField
    public boolean verticalLeftSlide;
    @SettingsField
    public int slideToProfile;
    @SettingsField
    public double touchDirectionAngle;
    @SettingsField
    public boolean openInterceptTouchEvent = false;
    public boolean swipeGuideDisabled = false;
    public boolean guideShown = false;
    @SettingsField
    public int videoIndexForGuide;
    @SettingsField
    public int showCountForRightGuide;
    @SettingsField
    public int flingDistanceOnVerticalImmerse;//上下滑切换沉浸分类时的距离限制
    @SettingsField
    public int minVelocityOnVerticalImmerse;

    @NonNull
    public SlideUpConfig copy() throws CloneNotSupportedException {
        return (SlideUpConfig) super.clone();
    }

    /**
     * A disabled guide forces type 0 whatever swipeType holds; for example, swipeType 2 with
     * swipeGuideDisabled true returns 0.
     */
    public int getEffectiveSwipeType() {
        if (swipeGuideDisabled) {
            return 0;
        } else {
            return swipeType;
        }
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "SlideUpConfig{" +
                "detailSwipeUpOption=" + swipeType +
                ", vertical_left_slide=" + verticalLeftSlide +
                ", huoShanVideoIndexForSwipeGuide=" + videoIndexForGuide +
                ", showCountForRightGuide=" + showCountForRightGuide +
                '}';
    }

    public static class SlideUpConfigConverter implements ITypeConverter {

        @Override
        public SlideUpConfig to(String file2obj) {
            SlideUpConfig model = new SlideUpConfig();
            // Seeded before parsing so that it stays 5 when the JSON is malformed or has no
            // user_info object.
            model.videoIndexForGuide = 5;
            try {
                JSONObject jsonResult = new JSONObject(file2obj);
                model.swipeType = jsonResult.optInt("swipe_type", 0);
                model.verticalLeftSlide = jsonResult.optBoolean("vertical_left_slide", false);
                model.slideToProfile = jsonResult.optInt("slide_to_profile", 0);
                // A missing angle becomes 45 here, but the provider leaves it 0.0.
                model.touchDirectionAngle = jsonResult.optDouble("touch_direction_angle", 45);
                model.openInterceptTouchEvent = jsonResult.optBoolean("open_intercept_touch_event");
                JSONObject huoShanUserJSON = jsonResult.optJSONObject("user_info");
                // showCountForRightGuide gets 5 only when user_info exists without that key; with
                // no user_info at all it stays 0.
                if (huoShanUserJSON != null) {
                    model.videoIndexForGuide = huoShanUserJSON.optInt("video_index_for_guide", 5);
                    model.showCountForRightGuide = huoShanUserJSON.optInt("show_count_for_right_guide", 5);
                }
                // These two are read from the top level with defaults 5 and 80, while the provider
                // leaves both 0.
                model.flingDistanceOnVerticalImmerse = jsonResult.optInt("fling_distance_on_vertical_immerse_category", 5);
                model.minVelocityOnVerticalImmerse = jsonResult.optInt("minimum_velocity_on_vertical_immerse_category", 80);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        public String from(Object obj2file) {
            // Returns null for any model.
            return null;
        }

    }

    public static class SlideUpConfigProvider implements IDefaultValueProvider<SlideUpConfig> {

        @Override
        public SlideUpConfig create() {
            // Sets the four named fields to the converter's defaults, while touchDirectionAngle
            // and the two immerse limits stay at zero.
            SlideUpConfig model = new SlideUpConfig();
            model.videoIndexForGuide = 5;
            model.swipeType = 0;
            model.verticalLeftSlide = false;
            model.slideToProfile = 0;
            return model;

        }
    }
}

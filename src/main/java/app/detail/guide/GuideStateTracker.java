/*
 * Decides whether the small-video swipe guides should appear, and records each showing in
 * SharedPreferences so that later checks can cap repeats. For feed-ad detail types, each check
 * compares a per-direction counter with a limit from the ad small-video service, or with 1 when
 * that service is absent. Other types use a fixed cap of three for force-right and a stored flag
 * for force-vertical. The record methods raise these counters and set the in-memory state. The
 * counters live in two different preference files, so a check only sees increments written to the
 * file it reads.
 */
package app.detail.guide;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.ugc.detail.detail.ui.TikTokParams;

import detail.util.DetailTypeUtils;

public class GuideStateTracker {

    public static final String GUIDE_HAS_SHOW = "has_show";
    public static final String EVER_SHOWN_SPEED_SLIDE_FORCE_RIGHT_PREFERENCE = "small_video_force_guide";
    public static final String FORCE_RIGHT_SLIDE_SHOW = "force_right_slide_show";
    public static final String FORCE_VERTICAL_SLIDE_SHOW = "force_vertical_slide_show";
    /**
     * These key names hold separate counts in the slide_horizontal files and in the
     * small_video_force_guide file, so the guide limits and the force-guide limits are tracked
     * apart.
     */
    public static final String FLAG_SHOW_FEED_AD_VERTICAL = "show_feed_ad_vel";
    public static final String FLAG_SHOW_FEED_AD_HORIZONTAL = "show_feed_ad_hor";
    @NonNull
    public final TikTokParams params;
    /**
     * Starts at 0. recordForceRightSlide sets it to 1 and recordVerticalSlideGuide sets it to 2,
     * and the latest call wins.
     */
    public int state = 0;

    public GuideStateTracker(@NonNull TikTokParams params) {
        this.params = params;
    }

    /**
     * Non-feed-ad types never show this guide. For feed ads, with a stored count of 0 and a limit
     * of 1 the result is true; once the count reaches 1 it is false.
     */
    public final boolean shouldShowGuide(boolean isVerticalSlide) {
        if (DetailTypeUtils.isFeedAdType(params.getDetailType())) {
           if (isVerticalSlide) {
               // Special detail types read feed_card_slide_horizontal and all others read
               // tab_slide_horizontal, so markGuideShown must be given the matching name for its
               // increment to count here.
               int showVerticalGuideNumber = AbsApplication.getInst().getSharedPreferences((!isSpecialDetailType() ? "tab_" : "feed_card_") + "slide_horizontal",Context.MODE_PRIVATE).getInt(FLAG_SHOW_FEED_AD_VERTICAL, 0);
               IAdSmallVideoService impl = ServiceManager.getService(IAdSmallVideoService.class);
               // When no ad service is registered, the limit falls back to 1, which allows a
               // single showing.
               int feedDrawAdVerticalGuideCount = impl != null ? impl.getFeedDrawAdVerticalGuideCount() : 1;
               return showVerticalGuideNumber < feedDrawAdVerticalGuideCount;
           } else {
               int showHorizontalGuideNumber = AbsApplication.getInst().getSharedPreferences((!isSpecialDetailType() ? "tab_" : "feed_card_") + "slide_horizontal",
                       Context.MODE_PRIVATE).getInt(FLAG_SHOW_FEED_AD_HORIZONTAL, 0);
               IAdSmallVideoService impl = ServiceManager.getService(IAdSmallVideoService.class);
               int feedDrawAdHorizontalGuideCount = impl != null ? impl.getFeedDrawAdHorizontalGuideCount() : 1;
               return showHorizontalGuideNumber < feedDrawAdHorizontalGuideCount;
           }
        } else {
            return false;
        }
    }

    /**
     * Feed ads use the horizontal counter in small_video_force_guide. Other types allow the guide
     * while FORCE_RIGHT_SLIDE_SHOW is below 3, that is at stored counts 0, 1 and 2.
     */
    public boolean shouldShowForceRightGuide(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(EVER_SHOWN_SPEED_SLIDE_FORCE_RIGHT_PREFERENCE, Context.MODE_PRIVATE);
        if (DetailTypeUtils.isFeedAdType(params.getDetailType())) {
            int showForceRightNumber = preferences.getInt(FLAG_SHOW_FEED_AD_HORIZONTAL, 0);
            IAdSmallVideoService impl = ServiceManager.getService(IAdSmallVideoService.class);
            int feedDrawAdForceRightGuideCount = impl != null ? impl.getFeedDrawAdHorizontalGuideCount() : 1;
            return showForceRightNumber < feedDrawAdForceRightGuideCount;
        } else {
            int highSpeedForceSlideRightTime = preferences.getInt(FORCE_RIGHT_SLIDE_SHOW, 0);
            return highSpeedForceSlideRightTime < 3;
        }
    }

    public boolean shouldShowForceVerticalGuide(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(EVER_SHOWN_SPEED_SLIDE_FORCE_RIGHT_PREFERENCE, Context.MODE_PRIVATE);
        if (DetailTypeUtils.isFeedAdType(params.getDetailType())) {
            int showForceVerticalNumber = preferences.getInt(FLAG_SHOW_FEED_AD_VERTICAL, 0);
            IAdSmallVideoService impl = ServiceManager.getService(IAdSmallVideoService.class);
            int feedDrawAdForceVerticalGuideCount = impl != null ? impl.getFeedDrawAdVerticalGuideCount() : 1;
            return showForceVerticalNumber < feedDrawAdForceVerticalGuideCount;
        } else {
            // A missing key reads as true, so the guide is allowed until false is stored.
            return preferences.getBoolean(FORCE_VERTICAL_SLIDE_SHOW, true);
        }
    }

    /**
     * Types 5, 30, 36 and 37 select the feed_card_ preference file in shouldShowGuide.
     */
    public final boolean isSpecialDetailType() {
        return params.getDetailType() == 5 || params.getDetailType() == 30 || params.getDetailType() == 36 || params.getDetailType() == 37;
    }

    public void recordForceRightSlide(Context context) {
        state = 1;
        SharedPreferences preferences = context.getSharedPreferences(EVER_SHOWN_SPEED_SLIDE_FORCE_RIGHT_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int highSpeedForceSlideRightTime = preferences.getInt(FORCE_RIGHT_SLIDE_SHOW, 0);
        editor.putInt(FORCE_RIGHT_SLIDE_SHOW, highSpeedForceSlideRightTime + 1);
        if (DetailTypeUtils.isFeedAdType(params.getDetailType())) {
            int showForceRightNumber = preferences.getInt(FLAG_SHOW_FEED_AD_HORIZONTAL, 0);
            // The feed-ad counter goes through its own editor and is applied before the main
            // editor, which carries only FORCE_RIGHT_SLIDE_SHOW.
            preferences.edit().putInt(FLAG_SHOW_FEED_AD_HORIZONTAL, showForceRightNumber + 1).apply();
        }
        editor.apply();
    }


    public final void markGuideShown(Context context, String preferenceName, boolean isVertical) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(GUIDE_HAS_SHOW, true);
        if (DetailTypeUtils.isFeedAdType(params.getDetailType())) {
            // The old value is read from the same file before the incremented value is written.
            editor.putInt(isVertical ? FLAG_SHOW_FEED_AD_VERTICAL : FLAG_SHOW_FEED_AD_HORIZONTAL, preferences.getInt(isVertical ? FLAG_SHOW_FEED_AD_VERTICAL : FLAG_SHOW_FEED_AD_HORIZONTAL,
                    0) + 1);
        }
        editor.apply();
    }

    public void recordVerticalSlideGuide(Context context) {
        state = 2;
        if (DetailTypeUtils.isFeedAdType(params.getDetailType())) {
            SharedPreferences preferences = context.getSharedPreferences(EVER_SHOWN_SPEED_SLIDE_FORCE_RIGHT_PREFERENCE, Context.MODE_PRIVATE);
            int showVerticalGuideNumber = preferences.getInt(FLAG_SHOW_FEED_AD_VERTICAL, 0);
            preferences.edit().putInt(FLAG_SHOW_FEED_AD_VERTICAL, showVerticalGuideNumber + 1).apply();
        }
    }
}

/*
 * Lazily created singleton that decides which SlideUpConfig is in force: the head of slideQueue
 * when it holds any entry, otherwise the config from TiktokAppSettings. Every query reads fields
 * from that chosen config at call time, except getSwipeRatio, which caches the angle on first use.
 */
package app.deeplink;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.smallvideo.settings.TiktokAppSettings;

import java.util.ArrayDeque;
import java.util.Deque;

public class SlideUpConfigManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile SlideUpConfigManager sInstance = null;
    /**
     * -1 marks the ratio as not yet read.
     */
    public double swipeRatio = -1.0;
    /**
     * peek() reads the head, so a config pushed to the front overrides settings until it is
     * removed.
     */
    public final Deque<SlideUpConfig> slideQueue = new ArrayDeque<>();

    public static SlideUpConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (SlideUpConfigManager.class) {
                if (sInstance == null)
                    sInstance = new SlideUpConfigManager();
            }
        }
        return sInstance;
    }

    /**
     * An entry with swipeGuideDisabled true reads as type 0, so a swipeType of 2 then returns
     * false here.
     */
    public boolean isSwipeType2() {
        SlideUpConfig slideUpConfig = slideQueue.peek();
        if (slideUpConfig != null) {
            return slideQueue.peek().getEffectiveSwipeType() == 2;
        } else {
            return SettingsManager.obtain(TiktokAppSettings.class).getSlideUpConfig().getEffectiveSwipeType() == 2;
        }
    }

    public boolean isSwipeType3() {
        SlideUpConfig slideUpConfig = slideQueue.peek();
        if (slideUpConfig != null) {
            return slideUpConfig.getEffectiveSwipeType() == 3;
        } else {
            return SettingsManager.obtain(TiktokAppSettings.class).getSlideUpConfig().getEffectiveSwipeType() == 3;
        }
    }

    public boolean isSwipeType0() {
        SlideUpConfig slideUpConfig = slideQueue.peek();
        if (slideUpConfig != null) {
            return slideUpConfig.getEffectiveSwipeType() == 0;
        } else {
            return SettingsManager.obtain(TiktokAppSettings.class).getSlideUpConfig().getEffectiveSwipeType() == 0;
        }
    }

    public boolean isVerticalLeftSlide() {
        SlideUpConfig slideUpConfig = slideQueue.peek();
        if (slideUpConfig != null) {
            return slideUpConfig.verticalLeftSlide;
        } else {
            return SettingsManager.obtain(TiktokAppSettings.class).getSlideUpConfig().verticalLeftSlide;
        }
    }

    public SlideUpConfig getSlideUpConfig() { return config(); }

    private SlideUpConfig config() {
        SlideUpConfig slideUpConfig = slideQueue.peek();
        return slideUpConfig != null ? slideUpConfig : SettingsManager.obtain(TiktokAppSettings.class).getSlideUpConfig();
    }

    /** The touch direction angle in degrees, read once and kept in swipeRatio. */
    public double getSwipeRatio() {
        // Later queue changes do not affect a cached value; only a negative cached angle is read
        // again on the next call.
        if (swipeRatio < 0) swipeRatio = config().touchDirectionAngle;
        return swipeRatio;
    }

    public int getFlingDistance() {
        return config().flingDistanceOnVerticalImmerse;
    }

    public int getMinimumVelocity() {
        return config().minVelocityOnVerticalImmerse;
    }
}

/*
 * Lets page script drive Lottie views by key through three native calls: startAnim, stopAnim and
 * resetAnim. Each call reads the view key from the first array element and resolves it through
 * findLottieView. The paused state lives in the view tag R.id.lottie_is_paused: stopAnim sets it
 * true, a resuming startAnim sets it false, and resetAnim clears it to null. startAnim reads that
 * tag to choose between resuming and restarting.
 */
package com.ss.android.lorvetra.module;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.annotations.LorveTraNativeMethod;
import com.ss.android.lorvetra.annotations.LorveTraNativeModule;
import com.ss.android.lorvetra.views.lottie.core.NoRecycleBitmapLottieAnimationView;

import app.lorvetra.page.PageContext;
import app.lorvetra.page.event.PageException;
import app.lorvetra.lottie.LottieView;

import java.util.Map;

import org.json.JSONArray;

/**
 * Lottie动画
 */

@LorveTraNativeModule(name = "LottieManager")
public class LottieManagerModule {

    public PageContext lorveTraContext;

    public LottieManagerModule(@NonNull PageContext lorveTraContext) {
        this.lorveTraContext = lorveTraContext;
    }

    /**
     * 找到lottie_view
     */
    @Nullable
    public final NoRecycleBitmapLottieAnimationView findLottieView(String key) {
        // The page registry may have no view map yet, and then every key resolves to null.
        Map<String, View> viewMap = lorveTraContext.registry.views;
        if (viewMap == null) {
            return null;
        }
        View v = viewMap.get(key);
        // Only a registered LottieView gives a result, which is its inner raw view; other view
        // types and unknown keys give null.
        return v instanceof LottieView ? ((LottieView) v).getRawLottieView() : null;
    }

    /**
     * 播放动画
     */
    @LorveTraNativeMethod(name = "startAnim")
    public void startAnimation(@Nullable JSONArray array) throws PageException {
        if (array == null || array.length() <= 0) {
            return;
        }
        String key = array.optString(0);
        NoRecycleBitmapLottieAnimationView lottieView = findLottieView(key);
        if (lottieView == null) {
            // stopAnim and resetAnim return quietly when the view is missing, but here the missing
            // view is raised to the page as an error.
            throw new PageException();
        }
        Object lottieIsPausedObj = lottieView.getTag(R.id.lottie_is_paused);
        // Only a Boolean true counts as paused; false, null or any other tag restarts from the
        // minimum frame.
        if (lottieIsPausedObj instanceof Boolean && ((Boolean)lottieIsPausedObj).booleanValue()) {
            // 从暂停处继续播放
            lottieView.lottieDrawable.resumeAnimation();
            lottieView.enableOrDisableHardwareLayer();
            lottieView.setTag(R.id.lottie_is_paused, false);
        } else {
            lottieView.setFrame((int)lottieView.getMinFrame());
            lottieView.playAnimation();
        }
    }

    /**
     * 暂停动画
     */
    @LorveTraNativeMethod(name = "stopAnim")
    public void stopAnimation(@Nullable JSONArray array) {
        if (array == null || array.length() <= 0) {
            return;
        }
        String key = array.optString(0);
        NoRecycleBitmapLottieAnimationView lottieView = findLottieView(key);
        if (lottieView == null) {
            return;
        }
        // Pausing an idle view does nothing, so the tag is set true only when there was playback
        // to resume.
        if (lottieView.isAnimating()) {
            // 暂停播放
            lottieView.lottieDrawable.pauseAnimation();
            lottieView.enableOrDisableHardwareLayer();
            lottieView.setTag(R.id.lottie_is_paused, true);
        }
    }

    /**
     * 取消播放动画
     */
    @LorveTraNativeMethod(name = "resetAnim")
    public void cancelAnimation(@Nullable JSONArray array) {
        if (array == null || array.length() <= 0) {
            return;
        }
        String key = array.optString(0);
        NoRecycleBitmapLottieAnimationView lottieView = findLottieView(key);
        if (lottieView == null) {
            return;
        }
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        lottieView.setFrame((int)lottieView.getMinFrame());
        // Clearing the tag makes the next startAnim play from the minimum frame instead of
        // resuming.
        lottieView.setTag(R.id.lottie_is_paused, null);
    }
}

package app.detail.video;

import android.view.Surface;

import app.detail.control.DetailParams;

import com.ss.android.detail.NewDetailGestureView;

import org.jetbrains.annotations.Nullable;

/**
 * 视频视图接口
 *
 * 定义视频视图展示和控制的统一接口。
 */
public interface DetailVideoView extends PlayerStateListener {

    /**
     * 获取视频渲染表面
     *
     * @return 渲染表面，可能为 null
     */
    @Nullable
    Surface getSurface();

    /**
     * 设置静音状态
     *
     * @param muted 是否静音
     */
    void setMuted(boolean muted);

    /**
     * 设置交互状态
     *
     * @param enabled 是否可交互
     */
    void setInteractive(boolean enabled);

    /**
     * 设置全屏状态
     *
     * @param fullscreen 是否全屏
     */
    void setFullscreen(boolean fullscreen);

    /**
     * 设置视图回调
     *
     * @param callback 回调，可为 null
     */
    void setCallback(@Nullable DetailParams callback);

    /**
     * 视频回调接口
     *
     * 定义视频视图与外部交互的回调方法。
     */
    interface DetailVideoCallback extends NewDetailGestureView.GestureCallback {

        /**
         * 返回回调
         */
        void onBackPressed();
    }
}

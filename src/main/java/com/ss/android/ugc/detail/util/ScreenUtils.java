/*
 * Reads the display's full pixel size and its diagonal in inches, the current window's pixel size,
 * and whether an activity is in multi-window mode. getDevicePhysicalSize builds on
 * getRealScreenSize. The window-size methods log any failure through the ITLogService obtained
 * from ServiceManager and fall back to UIUtils screen sizes. isInMultiWindowMode logs failures and
 * reports false.
 */
package com.ss.android.ugc.detail.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;

/**
 * 屏幕相关的方法
 */
public class ScreenUtils {

    private static final String TAG = "ScreenUtils";

    /**
     * 获取设备物理大小（英寸）
     *
     * @return 屏幕尺寸
     */
    public static double getDevicePhysicalSize(Context context) {
        // Pixels divided by dots per inch give inches per side. For example, 1080x2340 at 400 dpi
        // is 2.7 by 5.85 inches, and sqrt(7.29 + 34.22) is about 6.44 inches diagonal. Because
        // xdpi and ydpi are floats, the division is not truncated to an integer.
        int[] realScreenSize = getRealScreenSize(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //分别获取屏幕宽度对应的平方与屏幕高度对应的平方
        double x = Math.pow(realScreenSize[0] / dm.xdpi, 2);
        double y = Math.pow(realScreenSize[1] / dm.ydpi, 2);

        //开根号
        return Math.sqrt(x + y);
    }

    /**
     * 获取设备真正的尺寸
     *
     * @return 返回值是一个int型数组可以调用方法 xxx[0]获取宽，xxx[1]获取高
     */
    public static int[] getRealScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getMetrics(new DisplayMetrics());
        // getRealSize includes system decoration areas such as the navigation bar and follows the
        // current orientation, so width and height swap when the screen rotates.
        display.getRealSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        //得到屏幕的宽高
        size[0] = screenWidth;
        size[1] = screenHeight;
        return size;
    }

    /**
     * 获取窗口高度
     */
    public static int getRealWindowHeight(Activity contextRef) {
        try {
            DisplayMetrics metric = new DisplayMetrics();
            // getMetrics gives the area available to the app, which can be smaller than
            // getRealScreenSize because system decorations are excluded.
            contextRef.getWindowManager().getDefaultDisplay().getMetrics(metric);
            return metric.heightPixels;
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, "func: getRealWindowHeight", e);
            // On any exception the failure is logged and the UIUtils screen height is returned
            // instead, so callers always get a number.
            return UIUtils.getScreenHeight(contextRef);
        }
    }

    /**
     * 获取窗口宽度
     */
    public static int getRealWindowWidth(Activity contextRef) {
        try {
            DisplayMetrics metric = new DisplayMetrics();
            contextRef.getWindowManager().getDefaultDisplay().getMetrics(metric);
            return metric.widthPixels;
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, "func: getRealWindowWidth", e);
            return UIUtils.getScreenWidth(contextRef);
        }
    }

    /**
     * 判断是否在多窗口模式
     */
    public static boolean isInMultiWindowMode(Context context) {
        boolean result = false;
        try {
            // isInMultiWindowMode exists only from API 24 (N) and only on an Activity, so older
            // devices and non-activity contexts report false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof Activity) {
                result = ((Activity) context).isInMultiWindowMode();
            }
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, "func: isInMultiWindowMode", e);
        }
        return result;
    }
}

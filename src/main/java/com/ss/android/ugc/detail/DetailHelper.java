/*
 * Holds process-wide static state for the detail screen: the current position, the display mode,
 * the immersive video id and start duration, and a JSON string of mutable fields. The class is
 * abstract and has only static members, so it is used without instances. setMutableField caches
 * the JSON's group_id, and updateDiggNum rewrites the like counts only for that same group.
 */
package com.ss.android.ugc.detail;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DetailHelper {

    public static final  String PLUGIN_DOWNLOAD_BANNER_HOUSHAN_URL = "http://d.huoshanzhibo.com/kStC/";
    public static final  String PLUGIN_DOWNLOAD_BANNER_AWEME_URL = "https://d.douyin.com/jjnV/";
    public static final  String PLUGIN_DOWNLOAD_HOUSHAN_URL = "http://d.huoshanzhibo.com/y4fX/";
    public static final  String PLUGIN_DOWNLOAD_AWEME_URL = "https://d.douyin.com/fWRb/";
    public static final String TAG = "DetailHelper";
    public static final int HUOSHAN_SOURCE = 16;
    public static final int AWEME_SOURCE = 19;
    public static final int SELF_SOURCE = 21;
    public static final String EXTRA_LIVE_DETAIL_PAGE_ID = "tiktok_page_id";
    /**
     * Starts at 1001, the same value INVALID_MEDIA_ID starts with.
     */
    private static long immerseSmallVideoMediaId = 1001;
    private static int immerseSmallVideoStartDuration;
    /**
     * Set only by setMutableField, and used by updateDiggNum to check that an update targets the
     * stored JSON.
     */
    private static long sGroupId;
    private static String sMutableField;
    private static int sCurrentPos;
    private static int sDisplayMode;
    public static long INVALID_MEDIA_ID = 1001;
    public static final int MORE = 0;
    public static final int SHARE = 1;
    public static final int DETAIL_AD = 3;

    public static final int POSITION_NORMAL = 0;
    public static final int POSITION_TOP = 1;
    public static final int POSITION__BOTTOM = 2;

    public static String getMutableField() {
        return sMutableField;
    }

    public static long getImmerseSmallVideoMediaId() {
        return immerseSmallVideoMediaId;
    }

    public static int getImmerseSmallVideoStartDuration() {
        return immerseSmallVideoStartDuration;
    }

    public static int getCurrentPos() {
        return sCurrentPos;
    }

    public static void setCurrentPosition(int position) {
        sCurrentPos = position;
    }


    public static int getDisplayMode() {
        return sDisplayMode;
    }

    public static void setDisplayMode(int mode) {
        sDisplayMode = mode;
    }

    public static void setImmerseSmallVideoMediaId(long mediaId) {
        immerseSmallVideoMediaId = mediaId;
    }

    public static void setImmerseSmallVideoStartDuration(int duration) {
        immerseSmallVideoStartDuration = duration;
    }

    /**
     * The string is stored before parsing. If parsing fails, or the argument is null, sGroupId
     * keeps its previous value.
     */
    public static void setMutableField(String mutableField) {
        sMutableField = mutableField;
        if (mutableField != null) {
            try {
                // optLong returns 0 when group_id is missing, so a later updateDiggNum with
                // groupId 0 would match.
                sGroupId = new JSONObject(sMutableField).optLong("group_id", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For example, with the stored string {"group_id":5,"digg_count":1}, updateDiggNum(5, 2, 1)
     * stores the JSON with digg_count 2 and user_digg 1 added. A call with any other groupId
     * leaves the string unchanged.
     */
    public static void updateDiggNum(long groupId, int diggCount, int userDigg) {
        if (groupId == sGroupId && sMutableField != null) {
            try {
                JSONObject mutableField = new JSONObject(sMutableField);
                mutableField.put("digg_count", diggCount);
                mutableField.put("user_digg", userDigg);
                sMutableField = mutableField.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                ServiceManager.getService(ITLogService.class).e(TAG, "func: updateDiggNum", e);
            }
        }
    }

}

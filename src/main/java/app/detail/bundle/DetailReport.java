/*
 * Process-wide singleton that gathers detail-page report values into one shared Bundle. Each
 * setter adds its key only when given a usable value, so missing data leaves any earlier value for
 * that key in place. collectPerfParams adds a memory snapshot and the current time, then returns
 * that same Bundle rather than a copy.
 */
package app.detail.bundle;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public class DetailReport {

    public Bundle params = new Bundle();

    public volatile static DetailReport instance;

    /**
     * Double-checked locking: because the field is volatile, an instance built inside the lock is
     * visible to threads that skip the lock.
     */
    public static DetailReport getInstance() {
        if (instance == null) {
            synchronized (DetailReport.class) {
                if (instance == null) {
                    instance = new DetailReport();
                }
            }
        }
        return instance;
    }

    public Bundle collectPerfParams() {
        Runtime rt = Runtime.getRuntime();
        params.putLong("pre_mem_free", rt.freeMemory());
        params.putLong("pre_mem_usg", rt.totalMemory());
        params.putLong("go_detail_time", System.currentTimeMillis());
        return params;
    }

    public void setEnterType(int type) {
        params.putInt("enter_detail_type", type);
    }

    public void setImageInfo(String imageInfo) {
        if (!TextUtils.isEmpty(imageInfo))
            params.putString("image_info", imageInfo);
    }

    public void setVideoList(ArrayList<String> videoList) {
        if (videoList != null && videoList.size() > 0) {
            params.putStringArrayList("video_list", videoList);
            videoList.size();
        }
    }

    public void addMutableField(String mutableField) {
        if (!TextUtils.isEmpty(mutableField))
            params.putString("mutable_field", mutableField);
    }

    public void addCategoryName(String categoryName) {
        if (!TextUtils.isEmpty(categoryName))
            params.putString("category_name", categoryName);
    }

    public void setShowComment(int showComment) {
        // -1 means no value here, so show_comment is neither written nor cleared; any other
        // number, for example 0 or 1, is stored.
        if (showComment != -1) {
            params.putInt("show_comment", showComment);
        }
    }

}

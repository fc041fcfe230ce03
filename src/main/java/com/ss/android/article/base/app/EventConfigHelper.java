/*
 * Maps v1 click labels and categories to v3 category and label names, and exposes four log-sending
 * flags that come from the LogV3Model returned by the LogV1V3Settings getter. A single lazily
 * created instance holds the flags. Its constructor tries to load them once, and each flag getter
 * retries the load until a non-null model has been read. Until then the getters return fixed
 * defaults: false for three flags and true for isSendEventV3.
 */
package com.ss.android.article.base.app;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.settings.SettingsManager;

import app.click.category.ClickCategoryKt;
import app.click.category.LogV3Model;

public final class EventConfigHelper {

    private static final int PREFIX_LENGTH = 6;

    private static final String TAG = "EventConfigHelper";

    private boolean mIsAsyncSendV1;

    private static EventConfigHelper mConfigHelper;

    /**
     * Becomes true only after a non-null model has been copied into the four flag fields, and it
     * never goes back to false. The getters rely on it to tell a loaded false from a default
     * false.
     */
    private boolean mIsInited;

    private boolean mIsOnlySendEventV3;

    private boolean mIsParamsURLDecode;

    private boolean mIsSendEventV3;

    // 获取对应的v3分类名
    public static String getCategoryNameV3(String label) {
        // Null, empty and "unknown" labels all yield "unknown". After the four fixed mappings, any
        // longer label loses its first six characters, so "click_video" (11 chars) becomes
        // "video". A label of six characters or fewer that matches no fixed case also yields
        // "unknown".
        if (!StringUtils.isEmpty(label) && !"unknown".equals(label)) {
            if (StringUtils.equal(label, "click_headline")) {
                return "__all__";
            }
            if (StringUtils.equal(label, "click_widget")) {
                return "news_local";
            }
            if (StringUtils.equal(label, "click_inner_channel")) {
                return "thread_aggr";
            }
            if ("click_search".equals(label)) {
                return "__search__";
            }
            if (label.length() > PREFIX_LENGTH) {
                return label.substring(PREFIX_LENGTH);
            }
        }
        return "unknown";
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Creating it already
     * runs one settings load attempt.
     */
    public static synchronized EventConfigHelper getInstance() {
        if (mConfigHelper == null) {
            mConfigHelper = new EventConfigHelper();
        }
        return mConfigHelper;
    }

    // 获取对应的v3 label名
    public static String getLabelV3(String category, boolean inFeed) {
        // The checks run in order, so the fixed notification, related, search and inner-channel
        // labels win over the inFeed split. Outside the feed, the category passes through
        // unchanged except "click_ugc_story", which becomes "click_category". In the feed,
        // "click_headline" and "click_widget" are kept, and any other value, such as
        // "click_video", becomes "click_category".
        if (!StringUtils.isEmpty(category) && !"unknown".equals(category)) {
            if (StringUtils.equal(category, "click_lockscreen")) {
                return "click_lockscreen";
            }
            if (StringUtils.equal(category, "click_apn") || StringUtils.equal(category,
                    "click_news_notify")) {
                return "click_news_notify";
            }
            if (StringUtils.equal(category, "click_news_alert")) {
                return "click_news_alert";
            }
            if (TextUtils.equals(category, "click_related") || TextUtils.equals(category,
                    "click_search")) {
                return category;
            }
            if (StringUtils.equal(category, "click_inner_channel")) {
                return "click_inner_channel";
            }
            if (StringUtils.equal(category, "click_infinite_inner_flow")) {
                return category;
            }
            if (!inFeed) {
                if (StringUtils.equal(category, "click_ugc_story")) {
                    return "click_category";
                }
                return category;
            } else if (StringUtils.equal(category, "click_headline")) {
                return "click_headline";
            } else {
                if (StringUtils.equal(category, "click_widget")) {
                    return category;
                }
                return "click_category";
            }
        }
        return "unknown";
    }

    /**
     * If the settings are not yet available, mIsInited stays false and every flag getter tries the
     * load again.
     */
    private EventConfigHelper() {
        tryInitEventSettings();
    }

    public boolean isIsAsyncSendV1() {
        if (!mIsInited) {
            tryInitEventSettings();
        }
        if (mIsInited) {
            return mIsAsyncSendV1;
        }
        return false;
    }

    public boolean isOnlySendEventV3() {
        if (!mIsInited) {
            tryInitEventSettings();
        }
        if (mIsInited) {
            return mIsOnlySendEventV3;
        }
        return false;
    }

    public boolean isParamsURLDecode() {
        if (!mIsInited) {
            tryInitEventSettings();
        }
        if (mIsInited) {
            return mIsParamsURLDecode;
        }
        return false;
    }

    /**
     * Unlike the other three flags, this one defaults to true while no model could be read.
     */
    public boolean isSendEventV3() {
        if (!mIsInited) {
            tryInitEventSettings();
        }
        if (mIsInited) {
            return mIsSendEventV3;
        }
        return true;
    }

    /**
     * Any exception from the settings lookup is swallowed, and a null model changes nothing. In
     * both cases the fields keep their previous values and mIsInited stays false. All four flags
     * are copied before mIsInited is set.
     */
    public void tryInitEventSettings(){
        try {
            LogV3Model model = SettingsManager.obtain(LogV1V3Settings.class).getLogV1V3Settings();
            if (model != null){
                mIsSendEventV3 = model.isSendEventV3;
                mIsOnlySendEventV3 = model.isOnlySendEventV3;
                mIsParamsURLDecode = model.isParamsUrlDecode;
                mIsAsyncSendV1 = model.isAsyncSendV1;
                mIsInited = true;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Like the two-argument overload, except that "click_infinite_inner_flow" and "click_headline"
     * get no special case. An in-feed category other than "click_widget" is resolved from
     * categoryName through ClickCategoryKt.toClickCategory instead of becoming "click_category".
     */
    public static String getLabelV3(String category, boolean inFeed, String categoryName) {
        if (!StringUtils.isEmpty(category) && !"unknown".equals(category)) {
            if (StringUtils.equal(category, "click_lockscreen")) {
                return "click_lockscreen";
            }
            if (StringUtils.equal(category, "click_apn") || StringUtils.equal(category,
                    "click_news_notify")) {
                return "click_news_notify";
            }
            if (StringUtils.equal(category, "click_news_alert")) {
                return "click_news_alert";
            }
            if (TextUtils.equals(category, "click_related") || TextUtils.equals(category,
                    "click_search")) {
                return category;
            }
            if (StringUtils.equal(category, "click_inner_channel")) {
                return "click_inner_channel";
            }
            if (!inFeed) {
                if (StringUtils.equal(category, "click_ugc_story")) {
                    return "click_category";
                }
                return category;
            } else if (StringUtils.equal(category, "click_widget")) {
                return category;
            } else {
                return ClickCategoryKt.toClickCategory(categoryName);
            }
        }
        return "unknown";
    }
}

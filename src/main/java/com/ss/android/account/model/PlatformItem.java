/*
 * Describes a third-party login platform. Each has a fixed name, a display string resource, and
 * mutable account state such as uid, nickname, avatar, expiry times and login flags. A fixed set
 * of shared static instances is listed in ALL, and getByName returns one of those constants by
 * exact name. State set on a returned item is therefore seen by every other holder of the same
 * constant.
 */
package com.ss.android.account.model;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

public class PlatformItem {
    public final String mName;
    public final int mVerbose;
    public String mSecPlatformUid;
    public String mPlatformUid;
    public String mAvatar;
    public String mNickname;
    public boolean mRecommendShowed;
    public boolean mSelected;
    public boolean mPublishSelected;
    public boolean mLogin;
    public long mExpire;
    public long mExpireIn;
    public long mModifyTime;
    public long mNotTipExpiredTime = -1L;
    /**
     * setLogin always sets this to the same value as mLogin, but setSyncLogin can later change it
     * on its own.
     */
    private boolean syncLogin = false;


    public static final PlatformItem QZONE = new PlatformItem("qzone_sns", R.string.ss_pname_qzone);
    public static final PlatformItem MOBILE = new PlatformItem("mobile", R.string.ss_pname_mobile);
    public static final PlatformItem WEIXIN = new PlatformItem("weixin", R.string.ss_pname_weixin);
    public static final PlatformItem HUAWEI = new PlatformItem("huawei", R.string.ss_pname_huawei);
    public static final PlatformItem TELECOM = new PlatformItem("telecom", R.string.ss_pname_telecom);
    public static final PlatformItem EMAIL = new PlatformItem("email", R.string.ss_pname_email);
    /**
     * DOUYIN and AWEME share one display string and differ only by name, so getByName is the only
     * way to tell them apart.
     */
    public static final PlatformItem DOUYIN = new PlatformItem("aweme", R.string.ss_pname_douyin);
    public static final PlatformItem AWEME = new PlatformItem("aweme_v2", R.string.ss_pname_douyin);


    private static final PlatformItem[] ALL = new PlatformItem[]{
            QZONE, MOBILE, WEIXIN, HUAWEI, TELECOM, EMAIL, DOUYIN, AWEME
    };

    /**
     * Login starts false through setLogin, which also clears syncLogin. Both uid fields and the
     * nickname start as empty strings, while the avatar starts as null.
     */
    public PlatformItem(String name, int verbose) {
        mName = name;
        mVerbose = verbose;
        setLogin(false);
        mSelected = false;
        mPublishSelected = false;
        mNickname = "";
        mAvatar = null;
        mRecommendShowed = false;
        mPlatformUid = "";
        mSecPlatformUid = "";
    }

    /**
     * A linear, case-sensitive search of ALL. For example, "aweme_v2" returns AWEME, while
     * "Aweme", null or an unknown name logs a warning and returns null.
     */
    public static PlatformItem getByName(final String platformName) {
        for (PlatformItem item : ALL) {
            if (TextUtils.equals(item.mName, platformName)) {
                return item;
            }
        }
        Logger.w("PlatformItem", "Could not find platform by name " + platformName);
        return null;
    }

    public boolean isLogin() {
        return mLogin;
    }

    public boolean isSyncLogin() {
        return syncLogin;
    }

    /**
     * Returns this so calls can be chained, and also sets syncLogin to the same value.
     */
    public PlatformItem setLogin(boolean login) {
        mLogin = login;
        setSyncLogin(login);
        return this;
    }

    public void setSyncLogin(boolean syncLogin) {
        this.syncLogin = syncLogin;
    }

}

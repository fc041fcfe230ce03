/*
 * Runs enter and exit transition animations through the interceptor's ActivityTrans when one is
 * set. The animation type starts as its normal type, or 0 without one, and in onCreate may be
 * replaced by the ACTIVITY_TRANS_TYPE intent extra. The enter animation runs in onCreate and the
 * exit animation after finish, both with the same type, unless the OVERRIDE_ACTIVITY_TRANS extra
 * is true.
 */
package com.bytedance.android.gaia.activity;

import android.os.Bundle;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.activity.slideback.AbsSlideBackActivity;

public class SSActivity extends AbsSlideBackActivity {
    public static final String ACTIVITY_TRANS_TYPE = "activity_trans_type";
    public static final String OVERRIDE_ACTIVITY_TRANS = "delay_override_activity_trans";
    public int mActivityAnimType;
    public boolean mIsOverrideAnimation;


    public SSActivity() {
        mActivityAnimType = BaseAppInterceptor.INSTANCE.getActivityTrans() != null ? BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType() : 0x0;
        this.mIsOverrideAnimation = false;
    }

    @Override
    public void finish() {
        super.finish();
        if (!this.mIsOverrideAnimation && BaseAppInterceptor.INSTANCE.getActivityTrans() != null) {
            BaseAppInterceptor.INSTANCE.getActivityTrans().finishActivityAnim(this, this.mActivityAnimType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Slide is turned off except in lite mode; BaseActivity sets it again in onCreateHook
        // after this runs.
        if (!BaseAppInterceptor.INSTANCE.getUseInLite()) {
            setSlideable(false);
        }
        super.onCreate(savedInstanceState);
        mIsOverrideAnimation = getIntent().getBooleanExtra(OVERRIDE_ACTIVITY_TRANS, false);
        if (BaseAppInterceptor.INSTANCE.getActivityTrans() != null) {
            // The intent extra is read only while the type is still the normal one, so a type set
            // by a subclass is kept; without the extra the type stays normal.
            if (mActivityAnimType == BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType()) {
                mActivityAnimType = getIntent().getIntExtra(ACTIVITY_TRANS_TYPE, BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType());
            }
            if (!mIsOverrideAnimation) {
                BaseAppInterceptor.INSTANCE.getActivityTrans().startActivityAnim(this, this.mActivityAnimType);
            }
        }
    }
}

/*
 * Integer resource identifiers for the config_slideAnimTime values, all compile-time constants,
 * with a private constructor blocking instantiation.
 */
package com.bytedance.android.gaia.trans;

public final class R$integer {
    public static final int config_slideAnimTime = 2131296261;
    public static final int config_slideAnimTime_150 = 2131296262;
    public static final int config_slideAnimTime_180 = 2131296263;
    public static final int config_slideAnimTime_200 = 2131296264;
    public static final int config_slideAnimTime_240 = 2131296265;
    public static final int config_slideAnimTime_280 = 2131296266;
    public static final int config_slideAnimTime_450 = 2131296267;
    public static final int config_slideAnimTime_500 = 2131296268;

    private R$integer() {
    }
}

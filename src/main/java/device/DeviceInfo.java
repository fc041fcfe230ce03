package device;

import android.os.Build;

import kotlin.jvm.JvmField;

/** 设备信息. */
public final class DeviceInfo {

    /** 获取设备制造商品牌. */
    @JvmField public static final String brand = Build.BRAND;
    /** 获取设备型号. */
    @JvmField public static final String model = Build.MODEL;
    /** Android SDK Int. */
    @JvmField public static final int sdkInt = Build.VERSION.SDK_INT;
}

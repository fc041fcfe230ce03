/*
 * Holds three double coefficients as settings fields, each starting from its initializer value.
 */
package app.deeplink;

import com.bytedance.platform.settingsx.annotation.SettingsField;

public final class CoefficientConfig {

    @SettingsField
    public double coefficientA = 4.04330129E-9;
    @SettingsField
    public double coefficientB = 1.64405979E-2;
    @SettingsField
    public double coefficientC = 225511.28;
}

/*
 * Holds two boolean switches that Gson fills from the settings keys named in the annotations; both
 * start false until the settings supply values.
 */
package app.platform.settings;

import androidx.annotation.NonNull;

import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

public class PlatformOptimizeConfig {
  @SerializedName("enable_get_network_type_optimize")
  @SettingsField
  public boolean enableGetNetworkTypeOptimize = false;

  @SerializedName("enable_touch_delegate_helper_optimize")
  @SettingsField
  public boolean enableTouchDelegateHelperOptimize = false;

  @NonNull
  @Override
  public String toString() {
    // Prints the touch-delegate switch before the network-type one, e.g.
    // PlatformOptimizeConfig{enableTouchDelegateHelperOptimize=false,
    // enableGetNetworkTypeOptimize=false}.
    StringBuilder sb = new StringBuilder("PlatformOptimizeConfig{");
    {
      sb.append("enableTouchDelegateHelperOptimize=").append(enableTouchDelegateHelperOptimize);
      sb.append(", enableGetNetworkTypeOptimize=").append(enableGetNetworkTypeOptimize);
      sb.append("}");
    }
    return sb.toString();
  }
}

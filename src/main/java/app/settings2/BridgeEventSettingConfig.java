/*
 * Settings model for bridge event checks. Gson maps its fields from the JSON keys in
 * SerializedName, and each field is marked as a settings field. Its toString prints the values
 * under those same JSON keys.
 */
package app.settings2;

import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util2.StringLogUtils;

public class BridgeEventSettingConfig {



    // 是否检查 L0 参数
    @SerializedName("check_l0_params")
    @SettingsField
    public int checkL0Params = 0;

    // 是否检查下载App的HostUrl
    @SerializedName("check_download_app_host_url")
    @SettingsField
    public int checkDownloadAppHostUrl ;

    // 下载App的HostUrl列表
    @SerializedName("download_app_host_url_list")
    @SettingsField
    public List<String> downloadAppHostUrlList;

    @Override
    public String toString() {
        // Each value is labelled with its JSON key, not its field name, so the text matches the
        // settings payload.
        StringBuilder sb = StringLogUtils.createBuilderWithString("BridgeEventSettingConfig{check_l0_params=");
        sb.append(checkL0Params);
        sb.append(", check_download_app_host_url=");
        sb.append(checkDownloadAppHostUrl);
        sb.append(", download_app_host_url_list=");
        // A null list is appended as the text "null".
        sb.append(downloadAppHostUrlList);
        sb.append('}');
        return sb.toString();
    }
}

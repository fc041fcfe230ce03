/*
 * Holds four boolean logging settings, marked as settings fields. LogV3ModelConverter fills them
 * from JSON keys and LogV3SettingsProvider fills them with defaults. toString lists all four on
 * one line for logs.
 */
package app.click.category;

import com.bytedance.platform.settingsx.annotation.SettingsField;

import app.util2.StringLogUtils;

public class LogV3Model {
    @SettingsField
    public boolean isAsyncSendV1;
    @SettingsField
    public boolean isOnlySendEventV3;
    @SettingsField
    public boolean isParamsUrlDecode;
    @SettingsField
    public boolean isSendEventV3;

    public String toString() {

        StringBuilder sb = StringLogUtils.createBuilderWithString("LogV1V3Model{isSendEventV3=");
        sb.append(this.isSendEventV3);
        sb.append(", isOnlySendEventV3=");
        sb.append(this.isOnlySendEventV3);
        sb.append(", isParamsURLDecode=");
        sb.append(this.isParamsUrlDecode);
        // Unlike the other separators in this string, this one has no space after the comma.
        sb.append(",isAsyncSendV1=");
        sb.append(this.isAsyncSendV1);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Supplies the default LogV3Model: event V3 sending is on and the other three flags are off, the
 * same values the converter uses for absent JSON keys.
 */
package app.click.category;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class LogV3SettingsProvider implements IDefaultValueProvider<LogV3Model> {
    public LogV3Model create() {
        LogV3Model model = new LogV3Model();
        model.isSendEventV3 = true;
        model.isOnlySendEventV3 = false;
        model.isParamsUrlDecode = false;
        model.isAsyncSendV1 = false;
        return model;
    }
}

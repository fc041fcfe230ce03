/*
 * Builds the fallback retry settings that the converter also returns when a setting is unusable.
 * The dynamic strategy and MD5 checks are off, while length and content-type checks are on. It
 * sets connect timeouts of 3000, 5000 and 15000 and read timeouts of 5000, 5000 and 15000. Each
 * call returns a new model, so callers may change it without affecting others.
 */
package app.retry;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

import java.util.ArrayList;

public class RetrySettingDefaultProvider implements IDefaultValueProvider<RetrySettingModel> {
    @Override
    public RetrySettingModel create() {
        RetrySettingModel settingModel = new RetrySettingModel();
        settingModel.useDynamicStrategy = false;
        settingModel.connectTimeOuts = new ArrayList<Integer>(3);
        settingModel.connectTimeOuts.add(3000);
        settingModel.connectTimeOuts.add(5000);
        settingModel.connectTimeOuts.add(15000);
        settingModel.readTimeOuts = new ArrayList<Integer>(3);
        settingModel.readTimeOuts.add(5000);
        settingModel.readTimeOuts.add(5000);
        settingModel.readTimeOuts.add(15000);
        settingModel.enableMd5Verify = false;
        settingModel.enableContentTypeVerify = true;
        settingModel.enableXLengthVerify = true;
        return settingModel;
    }
}

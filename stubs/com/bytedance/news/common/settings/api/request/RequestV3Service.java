// Stand-in for the vendor's settings SDK: fetches the server settings with request parameters.
package com.bytedance.news.common.settings.api.request;

import com.bytedance.news.common.settings.api.Response;
import com.bytedance.news.common.settings.api.model.SettingsRequestModel;

public interface RequestV3Service {
    Response requestV3(SettingsRequestModel model);
}

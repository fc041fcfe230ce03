// Stand-in for the vendor's settings SDK: extra query parameters of a settings request.
package com.bytedance.news.common.settings.api.model;

public class SettingsRequestModel {
    public String urlParams;
}

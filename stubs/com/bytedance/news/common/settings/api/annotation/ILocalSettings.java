// Stand-in for the vendor's settings SDK: marks a settings interface kept on the device only.
package com.bytedance.news.common.settings.api.annotation;

public interface ILocalSettings {
}

// Stand-in for the vendor's settings SDK: fetches the server settings.
package com.bytedance.news.common.settings.api;

public interface RequestService {
    Response request();
}

// Stand-in for the vendor's account service SDK: the account service the app registers with ServiceManager.
package com.bytedance.services.account.api;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface IAccountService extends IService {
    SpipeDataService getSpipeData();

    JSONObject getConfigObject(String authType);
}

/*
 * Service contract with a single operation that opens the privacy dialog settings screen from a
 * given context.
 */
package com.ss.android.common.yuzhuang;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface IPrivacySettingService extends IService {
  void startPrivacyDialogSettingActivity(Context context);
}

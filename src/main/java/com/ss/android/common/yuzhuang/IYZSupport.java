/*
 * Service contract covering channel type, first-launch confirmation dialogs, login and network
 * gating, private API access, and flags that defer plugin downloads and anti-spam setup. It also
 * holds shared extra keys, a broadcast action name, and constants for strategies and channels.
 */
package com.ss.android.common.yuzhuang;

import android.app.Activity;
import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

import app.core.base.module.misc.LoginParams;

public interface IYZSupport extends IService {
  String KEY_ORIGIN_INTENT = "origin_intent";
  String KEY_ORIGIN_ACTIVITY = "origin_activity";
  String BROADCAST_KILL_APPLICATION =
          "com.ss.android.article.news.newmedia.killApplication";


  /**
   * Strategy codes, where 0 is the original strategy and 1 and 2 are the auto-play variants.
   */
  int ORIGINAL_STRATEGY = 0;
  int FIRST_REFRESH_AUTO_PLAY_STRATEGY = 1;
  int SECOND_REFRESH_AUTO_PLAY_STRATEGY = 2;

  /**
   * The channel masks are distinct bits (1 and 2), so both can be combined in one int and tested
   * with bitwise AND.
   */
  int YIDONG_CHANNEL_MASK = 1;
  int HUAWEI_CHANNEL_MASK = 2;

  int getChannelType();

  String getDialogType();

  void onAppStart();

  void onAppExit();

  void tryDismissConfirmDialog(Context context);

  boolean isAllowLogin(LoginParams loginParams);

  @Deprecated
  boolean isAllowNetwork();

  void disableShowApiWarning(Context context);

  boolean isEnableShowSettingPushSwitcher();

  void tryShowConfirmDialogFirstLaunch(Activity handlerActivity, BeforeLaunchDialogCallback callback,
                                       boolean forceShow);

  void tryShowConfirmDialogFirstLaunch(Activity handlerActivity,
                                       BeforeLaunchDialogCallback callback);

  int isBottomDialogStrategy();

  /**
   * Each pending setter records a flag that the matching isPending getter reports.
   */
  void pendingPluginDownload(boolean pendingPlugin);

  boolean isPendingPluginDownload();

  boolean isPrivateApiAccessEnable();

  void setPrivateApiAccessEnable(boolean enable);

  int getPrivacyStyle();

  boolean isTimeEnableUpdate();

  void pendingAntiSpamManager(boolean isPending);

  boolean isPendingAntiSpamManager();
}

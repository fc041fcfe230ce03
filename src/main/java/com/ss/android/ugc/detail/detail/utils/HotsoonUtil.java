/*
 * Sends a user from a video to the original author's profile in an external app, chosen by the
 * media's group source, and checks whether packages are installed. jumpExternalInfoPage reduces
 * the group source modulo 100 and builds a deep link for one of two packages. If that package is
 * installed, the link opens directly, or after a confirmation dialog for the aweme source. If the
 * package is missing, the user gets a store download dialog or a fallback to the media's own
 * profile URL.
 */
package com.ss.android.ugc.detail.detail.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.ss.android.theme.ThemeConfig;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.model.Media;

import app.util2.StringLogUtils;

public class HotsoonUtil {
  public static final int GET_ONLY_FROM_ANDROID = 16777216;

  /** 抖音包名 */
  public static final String AWEME_PACKAGE = "com.ss.android.ugc.aweme";
  /** 火山包名 */
  public static final String HUOSHAN_PACKAGE = "com.ss.android.ugc.live";

  /**
   * Returns false for a null context or an empty package name. It also returns false when
   * getPackageInfo throws, as PackageManager does for an unknown package, so a lookup failure
   * reads as not installed.
   */
  public static boolean isAppInstalled(Context context, String pkg) {
    if (context == null) {
      return false;
    } else if (StringUtils.isEmpty(pkg)) {
      return false;
    } else {
      PackageManager pm = context.getPackageManager();
      boolean isInstalled = false;

      try {
        PackageInfo packageInfo = pm.getPackageInfo(pkg, GET_ONLY_FROM_ANDROID);
        isInstalled = packageInfo != null;
      } catch (Exception ignored) {
      }

      return isInstalled;
    }
  }

  /**
   * 根据来源跳转到外部主页（火山/抖音）
   * */
  public static void jumpExternalInfoPage(Context context, Media media) {
    // Delegates with onlyJumpExternal false, so this entry point never uses the aweme detail-page
    // link or the download dialog.
    jumpExternalInfoPage(context, media, false);
  }

  /**
   * Offers to open the store page for the aweme package. If no activity can handle the market URI,
   * the exception is caught and only printed.
   */
  private static void showDownloadAwemeDiaglog(final Context context) {
    ThemeConfig.getThemedAlertDlgBuilder(context)
        .setTitle("下载抖音短视频")
        .setPositiveButton("去下载", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            try {
              Intent intent = new Intent("android.intent.action.VIEW");
              intent.setData(Uri.parse("market://details?id=" + AWEME_PACKAGE));
              context.startActivity(intent);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {

          }
        })
        .show();
  }

  private static void showGoToAwemeDiaglog(final Context context, final String url) {
    // Nothing is shown for an empty URL. The positive button hands the URL to the small-video base
    // service to open.
    if (StringUtils.isEmpty(url)) {
      return;
    }
    ThemeConfig.getThemedAlertDlgBuilder(context)
        .setCustomTitle(View.inflate(context, R.layout.smallvideo_aweme_custom_title, null))
        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            ServiceManager.getService(ISmallVideoBaseDepend.class).startActivity(context, url, null);
          }
        })
        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
          }
        })
        .show();
  }

  public static void jumpExternalInfoPage(Context context, Media mMedia, boolean onlyJumpExternal) {
    if (context != null && mMedia != null) {
      String url = null;
      String pkg = null;
      String originUserId = mMedia.getOriginUserId();
      // Only the last two digits of the source matter. For example, 119 % 100 = 19 selects the
      // aweme package and 216 % 100 = 16 the huoshan package; any other value leaves pkg null.
      int groupSource = mMedia.getGroupSource() % 100;
      // True only when the caller asked for the external jump and the source is 19. It switches
      // the link to the video's detail page, or to the download dialog when the app is absent.
      boolean awemeAppFirst = onlyJumpExternal && groupSource == 19;
      if (!TextUtils.isEmpty(originUserId)) {
        if (groupSource == 19) {
          url = StringLogUtils.concatStrings("snssdk1128://user/profile/", originUserId);
          pkg = AWEME_PACKAGE;
        } else if (groupSource == 16) {
          url = StringLogUtils.concatStrings("snssdk1112://profile?id=", originUserId);
          pkg = HUOSHAN_PACKAGE;
        }
      }
      if (pkg != null && isAppInstalled(context, pkg)) {
        if (awemeAppFirst) {
          // Stays -1 when the media has no UGC entity. The group_id in raw_data is preferred over
          // the media's own group id.
          long groupId = -1;
          UGCVideoEntity ugcVideoEntity = mMedia.getUgcVideoEntity();
          if (ugcVideoEntity != null) {
            UGCVideoEntity.UGCVideo videoData = ugcVideoEntity.raw_data;
            if (videoData == null) {
              groupId = mMedia.getGroupId();
            } else {
              groupId = videoData.group_id;
            }
          }
          url = StringLogUtils.concatStringLong("snssdk1128://aweme/detail/", groupId);
        }
        // Source 19 always goes through the confirmation dialog, while source 16 opens the link at
        // once.
        if (groupSource == 19) {
          showGoToAwemeDiaglog(context, url);
        } else {
          ServiceManager.getService(ISmallVideoBaseDepend.class).startActivity(context, url, null);
        }
      } else {
        if (awemeAppFirst) {
          showDownloadAwemeDiaglog(context);
        } else {
          // Reached when no package matched, originUserId was empty, or the package is not
          // installed without awemeAppFirst. An empty profile URL means nothing is opened.
          String profileUrl = mMedia.getOriginProfileUrl();
          if (!TextUtils.isEmpty(profileUrl)) {
            ServiceManager.getService(ISmallVideoBaseDepend.class).startActivity(context, profileUrl, null);
          }
        }
      }
    }
  }
}

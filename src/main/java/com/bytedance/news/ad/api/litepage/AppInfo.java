/*
 * App details for an ad page, mapped from JSON by Gson through the SerializedName keys and passed
 * between components as a Parcelable. Only showType, name, source, version, the two page URLs,
 * stars, tags, desc and iconUrl go through a Parcel, so a copy read from one loses autoDownload,
 * the delay, rewardInfos, eventParams and the processing flag. checkData fills empty texts with
 * placeholders, prefixes the version and reconciles the auto-download and delay settings.
 */
package com.bytedance.news.ad.api.litepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.annotations.SerializedName;

import app.util2.StringLogUtils;

import java.util.List;

public class AppInfo implements Parcelable {
  public static final String VERSION_NAME_PREFIX = "版本号：v";
  
  private static final String DEFAULT_APP_NAME = "应用名称获取中";
  
  private static final String DEFAULT_APP_SOURCE = "开发者信息获取中";
  
  private static final String DEFAULT_APP_VERSION = "版本号：努力获取中";
  
  private static final String DEFAULT_PERMISSION_URL = "https://static-cdn.example/obj/ad-app-package/permission-page-v1.html";
  
  private static final String DEFAULT_PRIVACY_URL = "https://static-cdn.example/obj/ad-app-package/personal-privacy-page.html";
  
  /**
   * Values for showType; Gson stores any int, and an absent show_type leaves 0, which equals HIDE.
   */
  public static final int HIDE = 0;
  
  public static final int SHOW_CARD = 2;
  
  public static final int SHOW_DIRECT = 1;
  
  @SerializedName("download_on_card_show")
  public boolean autoDownload;
  
  @SerializedName("download_delay_duration")
  public int delayDownloadSec = 0;
  
  @SerializedName("marketing_phrase")
  public String desc;
  
  public EventParams eventParams;
  
  @SerializedName("icon_url")
  public String iconUrl;
  
  /**
   * Set by handleDelayDownloadData so a second call leaves the download settings alone.
   */
  public boolean hasProcessDataForDelayDownload = false;
  
  @SerializedName("app_name")
  public String name;
  
  @SerializedName("ad_qpons")
  public List<Object> rewardInfos;
  
  @SerializedName("show_type")
  public int showType;
  
  @SerializedName("developer_name")
  public String source;

  @SerializedName("app_labels")
  public List<String> tags;
  
  @SerializedName("version_name")
  public String version;
  
  @SerializedName("permission_url")
  public String permissionUrl;
  
  @SerializedName("policy_url")
  public String privacyUrl;
  
  @SerializedName("app_like")
  public String stars;
  
  public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
      public AppInfo createFromParcel(Parcel parcel) {
        return new AppInfo(parcel);
      }
      
      public AppInfo[] newArray(int size) {
        return new AppInfo[size];
      }
    };
  
  public AppInfo() {
  }
  
  /**
   * Fields must be read in exactly the order writeToParcel writes them, or values land in the
   * wrong fields.
   */
  public AppInfo(Parcel parcel) {
    this.showType = parcel.readInt();
    this.name = parcel.readString();
    this.source = parcel.readString();
    this.version = parcel.readString();
    this.permissionUrl = parcel.readString();
    this.privacyUrl = parcel.readString();
    this.stars = parcel.readString();
    this.tags = parcel.createStringArrayList();
    this.desc = parcel.readString();
    this.iconUrl = parcel.readString();
  }
  
  public static void checkData(AppInfo appInfo) {
    if (appInfo == null)
      return; 
    // Example: "1.2.3" becomes "版本号：v1.2.3"; text that already contains the prefix, or is the
    // placeholder, is left as is, so calling checkData twice never doubles it. The texts here are
    // literals rather than the constants, so editing a constant alone does not change this method.
    if (!StringUtils.isEmpty(appInfo.version) && !appInfo.version.contains("版本号：v") && !appInfo.version.equals("版本号：努力获取中"))
      appInfo.version = StringLogUtils.createBuilderWithString("版本号：v").append(appInfo.version).toString(); 
    if (StringUtils.isEmpty(appInfo.permissionUrl))
      appInfo.permissionUrl = "https://static-cdn.example/obj/ad-app-package/permission-page-v1.html"; 
    if (StringUtils.isEmpty(appInfo.privacyUrl))
      appInfo.privacyUrl = "https://static-cdn.example/obj/ad-app-package/personal-privacy-page.html"; 
    if (StringUtils.isEmpty(appInfo.name))
      appInfo.name = "应用名称获取中"; 
    if (StringUtils.isEmpty(appInfo.source))
      appInfo.source = "开发者信息获取中"; 
    // This runs after the prefix step, so the placeholder version is never prefixed.
    if (StringUtils.isEmpty(appInfo.version))
      appInfo.version = "版本号：努力获取中"; 
    handleDelayDownloadData(appInfo);
  }
  
  public int describeContents() {
    return 0;
  }
  
  /**
   * Outcomes: autoDownload true with delay 5 becomes false with delay 5; autoDownload false with
   * delay 5 becomes delay 0; a delay of 0 or less changes nothing. Afterwards, auto-download and a
   * positive delay are never both set.
   */
  private static void handleDelayDownloadData(AppInfo info) {
    if (info.hasProcessDataForDelayDownload)
      return; 
    info.hasProcessDataForDelayDownload = true;
    if (info.autoDownload && info.delayDownloadSec > 0) {
      info.autoDownload = false;
      return;
    } 
    if (!info.autoDownload && info.delayDownloadSec > 0)
      info.delayDownloadSec = 0; 
  }
  
  /**
   * Order mirrors the Parcel constructor; changing one without the other corrupts every field read
   * after the change.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.showType);
    parcel.writeString(this.name);
    parcel.writeString(this.source);
    parcel.writeString(this.version);
    parcel.writeString(this.permissionUrl);
    parcel.writeString(this.privacyUrl);
    parcel.writeString(this.stars);
    parcel.writeStringList(this.tags);
    parcel.writeString(this.desc);
    parcel.writeString(this.iconUrl);
  }
  
  public static class EventParams {}
}

/*
 * Declares the service contract for the user's own area: account and business protocol state,
 * event sending, profile, privacy and guide screens, version refresh and update checks, and
 * subscription setup. It extends IService, hands out an IMineMenuManager through
 * getMineMenuManagerImpl and an IMineSettingsService through getMineSettings, and builds Intents
 * for profile, friend and privacy screens that callers start themselves. Setters such as
 * setAddVApplyCount and setEventSenderEtUrl sit beside matching getters.
 */
package com.bytedance.services.mine.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.article.base.feature.detail2.event.OnQuitSaveDataListener;
import com.ss.android.model.SpipeItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IMineService extends IService {
    boolean acceptBusinessProtocol();

    String accountCancelSchemas();

    void accountDependAdapterInject();

    void addSaveDataListener(OnQuitSaveDataListener onQuitSaveDataListener);

    boolean canAutoUpdate();

    void checkOuterTestUpdate();

    void createAccountTempManager();

    void displayProtocolDialog(Activity context, String addTip);

    int getAddVApplyCount();

    String getEventSenderEtUrl();

    String getEventSenderHost();

    int getMIntervalVersion();

    Class<?> getMineFragmentClass();

    @NotNull
    IMineMenuManager getMineMenuManagerImpl(@NotNull Context context);

    @NotNull
    IMineSettingsService getMineSettings();

    Intent getMyProfileIntentWithCategory(Context context, boolean isOpenPublish, String from, String category);

    List<String> getPermittedList();

    Intent getPrivacyActivityIntent(Context context);

    Intent getProfileAddFriendIntent(Context context);

    Intent getProfileFanFriendIntent(Context context);

    String getProfileUrl();

    String getUserPrivacyExtendOptions();

    Intent getUserProfileIntent(Context context, long uid, String tabName, String from, String category);

    <T> T getVersionRefreshManager(Class<T> cls);

    <T> T getWelfareUriProcessor(Class<T> cls);

    boolean hideSetImageStyleByNetStatusFunction();

    void initOuterTestSdk();

    void initSubscribeManager(Context context);

    void initUserBusinessAllianceInfo();

    void initUserPrivacySettingsLayout(@NonNull LinearLayout linearLayout, @NonNull LayoutInflater layoutInflater);

    /**
     * Returns a boxed Boolean, as does isSplashOrMain, so the declared type admits null and
     * unboxing a null result throws NullPointerException.
     */
    Boolean isLockScreenActivity(Activity activity);

    boolean isSenderEnable();

    boolean isShowingDownloadCenterActivity();

    Boolean isSplashOrMain(Activity activity);

    void loadData(SharedPreferences sharedPreferences);

    void loadDevicePrivacySettingsData();

    void notifyAppHintListeners();

    void onBusinessAllianceHelperDestroy();

    void onVersionRefreshed();

    void saveData(Context context);

    void setAcceptBusinessProtocol(boolean agree);

    void setAddVApplyCount(int mAddVApplyCount);

    void setEventSenderEtUrl(String eventSenderEtUrl);

    boolean shouldHideNightModeOpt();

    boolean shouldShowProfileGuideActivity();

    boolean showAccountCancelEntry();

    void showProfileGuideActivity(Context context, int source);

    boolean showShopIcon();

    void startEventSender();

    void startProfileActivity(Context context, long userId, String ageGroup, String openFrom, String tabName, boolean openPublish);

    void stopEventSender();

    boolean supportSmartRouteJump(String str);

    void tryFetchJs();

    /**
     * needCheck is a boxed Boolean, so it can be passed as null, unlike the primitive flags
     * elsewhere in this interface.
     */
    void tryRefresh(Context context, Boolean needCheck);

    void tryRequestProfileGuideShow(Context context, int source, boolean source2);

    void tryShowForceVersionHint(Context context);

    void updateItemActionExtra(int position, SpipeItem spipeItem);

    void updateUserPrivacySettings(@NonNull LinearLayout linearLayout);
}

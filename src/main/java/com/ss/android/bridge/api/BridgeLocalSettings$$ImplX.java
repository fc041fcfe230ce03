/*
 * Second implementation of the same two switches, built on a shared settings cache and store where
 * each setting is addressed by a fixed integer together with its key name.
 */
package com.ss.android.bridge.api;

import android.content.SharedPreferences;

import app.util3.AppUtils;
import deps.platform.settingsx.local.SettingsMigration;
import deps.platform.settingsx.local.cache.LocalSettingsCache;
import lib.platform.settings.core.guard.ReadyGuard;
import deps.platform.settingsx.local.store.LocalSettingsStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeLocalSettings$$ImplX implements BridgeLocalSettings {

  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  private SharedPreferences mMigrationRecorder;

  private SharedPreferences.Editor mMigrationRecorderEdit;

  private SettingsMigration mMigration;

  public BridgeLocalSettings$$ImplX() {
    ReadyGuard.ensureReady();
    throw null;
  }

  @Override
  public boolean getLocalOldJsToBridgeSdk() {
    Map<String, Object> cachedValues = LocalSettingsCache.values;
    // Reads use the same integer and key as the matching setter, so the two must stay in step.
    LocalSettingsStore.read(-67488792, "old_js_to_new_bridgesdk");
    throw null;
  }

  @Override
  public void setLocalOldJsToBridgeSdk(boolean value)  {
    String jsonObj = null;
    try {
      // Serialises the value through the Boolean converter; any failure is swallowed, leaving
      // jsonObj null.
      jsonObj = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(value));
    } catch (Exception e) {}
    // Passes both the serialised form and the raw boolean to the store.
    LocalSettingsStore.write(-67488792, "old_js_to_new_bridgesdk", jsonObj, value);
    throw null;
  }

  @Override
  public boolean getSkipJsPrivilegeCheck() {
    Map<String, Object> cachedValues = LocalSettingsCache.values;
    // This integer differs from the other setting's and pairs with skip_js_privilege_check in both
    // read and write.
    LocalSettingsStore.read(-262071776, "skip_js_privilege_check");
    throw null;
  }

  @Override
  public void setSkipJsPrivilegeCheck(boolean value)  {
    String jsonObj = null;
    try {
      jsonObj = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(value));
    } catch (Exception e) {}
    LocalSettingsStore.write(-262071776, "skip_js_privilege_check", jsonObj, value);
    throw null;
  }
}

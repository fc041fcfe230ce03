/*
 * Implements MockNetWorkLocalSettings on top of SettingsManager2. Both accessors address the same
 * entry, the numeric id 1443799803 with key "mock_network_type". The setter first passes the value
 * through the String converter from AppUtils and then calls writeSetting.
 */
package com.bytedance.network.util;

import android.content.SharedPreferences;

import font.scale.SettingsMigration;
import lib.platform.settings.core.guard.ReadyGuard;
import app.settings6.SettingsManager2;
import app.store.GlobalStore;
import app.util3.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MockNetWorkLocalSettings$$ImplX implements MockNetWorkLocalSettings {
  /** cache */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  private SharedPreferences mMigrationRecorder;
  private SharedPreferences.Editor mMigrationRecorderEdit;
  private SettingsMigration mMigration;

  public MockNetWorkLocalSettings$$ImplX() {
    ReadyGuard.ensureReady();
    throw null;
  }

  @Override
  public String getMockNetworkType() {
    Map<String, Object> objects = GlobalStore.objectsByName;
    SettingsManager2.readLocalSetting(1443799803, "mock_network_type");
    throw null;
  }

  @Override
  public void setMockNetworkType(String networkType) {
    String converted = null;
    try {
      // If the conversion throws, the exception is dropped, and null is passed to writeSetting as
      // the value.
      converted = AppUtils.getConverter(String.class).from(networkType);
    } catch (Exception e) {}
    SettingsManager2.writeSetting(1443799803, "mock_network_type", converted, converted);
    throw null;
  }
}

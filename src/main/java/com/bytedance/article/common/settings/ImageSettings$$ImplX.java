/*
 * Implements ImageSettings with only a concurrent cache of its own: the no-argument updateSettings
 * empties it, and the SettingsData overload does nothing.
 */
package com.bytedance.article.common.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;

import app.retry.RetrySettingModel;
import lib.platform.settings.core.guard.ReadyGuard;
import app.settings.model.FrescoConfigModel;
import app.settings.model.ToggleConfigModel;
import app.settings.model.TraceConfigModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImageSettings$$ImplX implements ImageSettings {

  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * The list always holds exactly one fixed integer, because each of the three lists appended
   * after it is empty.
   */
  public static List<Integer> needCacheNodes(String rule) {
    List<Integer> itemList = new ArrayList<>();
    itemList.add(-2127468305);
    ArrayList<Integer> indexes0 = new ArrayList<>();
    itemList.addAll(indexes0);
    ArrayList<Integer> indexes1 = new ArrayList<>();
    itemList.addAll(indexes1);
    ArrayList<Integer> indexes2 = new ArrayList<>();
    itemList.addAll(indexes2);
    return itemList;
  }

  @Override
  @Nullable
  public ToggleConfigModel getImgAutoReloadConfig() {
    ReadyGuard.checkReady();
    throw null;
  }

  @Override
  @Nullable
  public TraceConfigModel getPerceptibleConfig() {
    ReadyGuard.checkReady();
    throw null;
  }

  @Override
  @Nullable
  public RetrySettingModel getRetrySettingModel() {
    ReadyGuard.checkReady();
    throw null;
  }

  @Override
  @Nullable
  public FrescoConfigModel getTTFrescoConfig() {
    ReadyGuard.checkReady();
    throw null;
  }

  @Override
  public void updateSettings() {
    // Clearing the map drops every cached entry, whatever its key.
    mCachedSettings.clear();
  }

  @Override
  public void updateSettings(SettingsData data) {
  }

}

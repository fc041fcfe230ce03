/*
 * Caches one SharedPreferences wrapper per file name and offers typed get and set calls on it.
 * getInstance looks in a synchronized map, and on a miss checks again under a class lock before
 * creating, so concurrent first calls for one name end with a single cached helper. Reads go
 * straight to SharedPreferences. Writes use apply, except removePref, which commits and reports
 * whether it succeeded.
 */
package com.ss.android.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A wrapper for SharedPreferences to simplify the work
 * In this wrapper, default instances is saved in local_settings.prefs,
 * and you can add more by calling getInstance and pass in
 * the file name of prefs.
 */
public final class SharePrefHelper {
  private static final String DEFAULT_PREFS_FILE = "local_settings.prefs";
  private SharedPreferences prefs = null;
  private final Context context;

  /**
   * Keyed only by file name, so the Context passed on later calls for the same name is ignored.
   */
  private static Map<String, SharePrefHelper> sCachedHelpers =
      Collections.synchronizedMap(new HashMap<String, SharePrefHelper>());

  private SharePrefHelper(Context context, String name) {
    // MODE_PRIVATE keeps the file readable only by this app.
    prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    this.context = context;
  }

  /** The context the helper was first made with, for callers that open other prefs files. */
  public Context getContext() {
    return context;
  }

  public static SharePrefHelper getInstance(Context context) {
    return getInstance(context, DEFAULT_PREFS_FILE);
  }


  /**
   * The first get avoids the lock on a hit, and the second get under the lock stops two threads
   * from each creating a helper for the same file.
   */
  public static SharePrefHelper getInstance(Context context, String fileName) {
    SharePrefHelper spHelper = sCachedHelpers.get(fileName);
    if (spHelper == null) {
      synchronized (SharePrefHelper.class) {
        spHelper = sCachedHelpers.get(fileName);
        if (spHelper == null) {
          spHelper = new SharePrefHelper(context, fileName);
          sCachedHelpers.put(fileName, spHelper);
        }
      }
    }

    return spHelper;
  }

  /**
   * The Boolean default is unboxed, so passing null throws NullPointerException.
   */
  public boolean getPref(String key, Boolean defaultVal) {
    return prefs.getBoolean(key, defaultVal);
  }

  public String getPref(String key, String defaultVal) {
    return prefs.getString(key, defaultVal);
  }

  public Set<String> getPref(String key, Set<String> defaultVal) {
    return prefs.getStringSet(key, defaultVal);
  }

  public int getPref(String key, int defaultVal) {
    return prefs.getInt(key, defaultVal);
  }

  public long getPref(String key, long defaultVal) {
    return prefs.getLong(key, defaultVal);
  }

  public float getPref(String key, float defaultVal) {
    return prefs.getFloat(key, defaultVal);
  }

  public Map<String, ?> getAll() {
    return prefs.getAll();
  }

  public boolean hasPrefWithKey(String key) {
    return prefs.contains(key);
  }

  /**
   * commit writes synchronously and returns whether it succeeded, unlike the apply used by the
   * setters.
   */
  @SuppressLint("CommitPrefEdits")
  public boolean removePref(String key) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(key);
    return editor.commit();
  }

  /**
   * apply updates the in-memory values at once and writes to disk asynchronously, returning no
   * result.
   */
  public void setPref(String key, boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public void setPref(String key, String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    editor.apply();
  }

  public void setPref(String key, Set<String> value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putStringSet(key, value);
    editor.apply();
  }

  public void setPref(String key, int value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  public void setPref(String key, long value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(key, value);
    editor.apply();
  }

  public void setPref(String key, float value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putFloat(key, value);
    editor.apply();
  }
}

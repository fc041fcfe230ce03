/*
 * Wraps a private SharedPreferences file named after the download that holds two groups of keys.
 * The first tracks progress of the current download: url, md5, path, size, segment count and
 * per-segment flags, finish, decompress state and handler type. The second is the in-use record
 * under use_* keys. clear wipes only the first group, so an installed version survives a restarted
 * download.
 */
package app.download2;

import android.content.Context;
import android.content.SharedPreferences;

import app.adblock2.AppRuntime;

public class DownloadPrefs {
    public final SharedPreferences preferences;

    public DownloadPrefs(String downloadName) {
        Context context = AppRuntime.getHost().context;
        preferences = context.getSharedPreferences(downloadName, 0);
    }

    public void clear() {
        SharedPreferences.Editor edit = preferences.edit();
        int segmentCount = getSegmentCount();
        // segNum defaults to -1 when absent, so no per-segment keys are removed then; with segNum
        // 3, the keys segNum_0 to segNum_2 are removed.
        if (segmentCount > 0) {
            for (int i = 0; i < segmentCount; i++) {
                edit.remove(segmentKey(i));
            }
        }
        edit.remove("url");
        edit.remove("md5");
        edit.remove("path");
        edit.remove("decompress_path");
        edit.remove("version");
        edit.remove("abi");
        edit.remove("segNum");
        edit.remove("size");
        edit.remove("finish");
        edit.remove("decompress_fail_count");
        edit.remove("download_handler_type");
        // All removals are committed together in one apply.
        edit.apply();
    }

    public boolean isFinished() {
        return preferences.getBoolean("finish", false);
    }

    public String getMd5() {
        return preferences.getString("md5", "");
    }

    public String getPath() {
        return preferences.getString("path", "");
    }

    /**
     * -1 means no segment count has been saved yet.
     */
    public int getSegmentCount() {
        return preferences.getInt("segNum", -1);
    }

    public long getSize() {
        return preferences.getLong("size", -1);
    }

    public final String segmentKey(int i) {
        return "segNum_" + i;
    }

    public String getUseMd5() {
        return preferences.getString("use_md5", "");
    }

    /**
     * Writes the whole in-use record in one apply; DownloadManager2 calls this while holding its
     * lock.
     */
    public void saveUseInfo(String url, String md5, String path, String decompressPath, String version, String abi, long size) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("use_url", url);
        edit.putString("use_md5", md5);
        edit.putString("use_path", path);
        edit.putString("use_decompress_path", decompressPath);
        edit.putString("use_version", version);
        edit.putString("use_abi", abi);
        edit.putLong("use_size", size);
        edit.apply();
    }

    public void setSegmentCount(int count) {
        preferences.edit().putInt("segNum", count).apply();
    }

    public void setSegmentDone(int index, boolean result) {
       preferences.edit().putBoolean(segmentKey(index), result).apply();
    }
}

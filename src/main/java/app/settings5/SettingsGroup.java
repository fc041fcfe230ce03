/*
 * Serves int settings for one named group from an in-memory JSON object, from SharedPreferences,
 * or from both, as chosen by the flag bits. getInt calls load before every read, so loading is
 * lazy and repeats until loadState reaches 2. load is synchronized, and the read-write lock guards
 * values against concurrent reads.
 */
package app.settings5;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class SettingsGroup {
    // values are read from an in-memory JSON object, restored from the stored whole config
    public static final int FLAG_ON_SERVER = 1;

    // values are backed by SharedPreferences
    public static final int FLAG_LOCALLY = 1 << 1;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public JSONObject values = null;
    /**
     * 0 means not loaded or failed, 1 loading, 2 loaded. Only the FLAG_LOCALLY path sets 2, so
     * other groups re-enter load on every read.
     */
    public int loadState = 0;
    public SharedPreferences prefs = null;
    /**
     * Saved before the null check so getInt can replay load with it. Until a non-null context is
     * given, load returns false and reads return defaults.
     */
    public Context context = null;

    public final String groupName;
    public final int flags;

    public SettingsGroup(String groupName, int flags) {
        this.groupName = groupName;
        this.flags = flags;
    }

    public synchronized boolean load(Context context) {
        if (loadState == 2) return true;

        this.context = context;

        if (context == null) return false;

        loadState = 1;

        if ((flags & FLAG_LOCALLY) > 0) {
            try {
                prefs = context.getSharedPreferences("com.bd.vod.ST.settings." + groupName, Context.MODE_PRIVATE);

                // With both flags set, values come from the stored "<groupName>_whole" string. An
                // empty string leaves values null; malformed JSON jumps to the catch, which resets
                // loadState to 0 so the next read retries.
                if ((flags & FLAG_ON_SERVER) > 0 && prefs != null) {
                    String wholeConfig = prefs.getString(groupName + "_whole", "");
                    if (!TextUtils.isEmpty(wholeConfig)) {
                        lock.writeLock().lock();
                        try {
                            values = new JSONObject(wholeConfig);
                        } finally {
                            lock.writeLock().unlock();
                        }
                    }
                } else {
                    lock.writeLock().lock();

                    if (values == null) values = new JSONObject();

                    lock.writeLock().unlock();
                }

                loadState = 2;
            } catch (Throwable t) {
                t.toString();
                loadState = 0;
            }
        } else {
            lock.writeLock().lock();

            if (values == null) values = new JSONObject();

            lock.writeLock().unlock();
        }

        // Returns true even after a failed load.
        return true;
    }

    public int getInt(String settingID, int defValue) {
        if (TextUtils.isEmpty(settingID)) return defValue;

        load(context);

        int size = 0;
        int value = defValue;
        
        if ((flags & FLAG_ON_SERVER) > 0) {
            lock.readLock().lock();

            // isNull is true for absent keys and for JSON null, so both keep defValue; optInt
            // gives 0 for non-numeric values.
            if (values != null && !values.isNull(settingID)) {
                value = values.optInt(settingID);
                size = values.length();
            }

            lock.readLock().unlock();
        }

        // Prefs are read only when the key was absent from values, since size then stays 0. E.g.
        // with values {"a":5}, getInt("b",-1) falls back to prefs while getInt("a",-1) returns 5.
        // A present key whose value equals defValue still skips prefs.
        if (size == 0 && (flags & FLAG_LOCALLY) > 0 && value == defValue && prefs != null) {
            value = prefs.getInt(settingID, defValue);
        }

        return value;
    }
}

/*
 * Holds a static instance slot, a lock, a listener list, sync fields, and a map of four named
 * SettingsGroup objects built in the constructor.
 */
package app.settings5;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SettingsManager2 {
    @SuppressLint("StaticFieldLeak") public static SettingsManager2 instance;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ArrayList<Object> listeners = new ArrayList<>();

    public boolean syncEnabled = true;
    public int interval = 10 * 60;
    public Timer timer = null;

    public final HashMap<String, SettingsGroup> settings = new HashMap<>();

    public SettingsManager2() {
        // Adding the flags equals OR-ing them because they are distinct bits, giving 3. "common"
        // has only FLAG_LOCALLY, so its getInt reads prefs and never the JSON values.
        settings.put("vod", new SettingsGroup("vod", SettingsGroup.FLAG_ON_SERVER + SettingsGroup.FLAG_LOCALLY));
        settings.put("mdl", new SettingsGroup("mdl", SettingsGroup.FLAG_ON_SERVER + SettingsGroup.FLAG_LOCALLY));
        settings.put("upload", new SettingsGroup("upload", SettingsGroup.FLAG_ON_SERVER + SettingsGroup.FLAG_LOCALLY));
        settings.put("common", new SettingsGroup("common", SettingsGroup.FLAG_LOCALLY));
    }

}

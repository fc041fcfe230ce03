/*
 * A keep-alive way whose isAvailable returns false and whose start does nothing, so AliveManager's
 * availability filter would drop it.
 */
package push.alive;

import android.content.Context;
import android.database.ContentObserver;

import com.bytedance.common.utility.collection.WeakHandler;

import push.settings.SettingsCallback;

public class NativeAlive implements AliveWay {

    public ContentObserver observer;
    public Context context;
    public WeakHandler handler;
    public SettingsCallback settingsListener;

    /**
     * Stores the given context and handler as passed; the observer and settingsListener fields are
     * not set here.
     */
    public NativeAlive(Context context, WeakHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void start(Context context) {
    }

    @Override
    public boolean isAvailable(Context context) {
        return false;
    }


    @Override
    public String toString() {
        return "Native alive";
    }

}

package mira;

import android.content.pm.ProviderInfo;

import com.bytedance.mira.Mira;
import com.bytedance.mira.MiraInstrumentationCallback;
import com.bytedance.mira.MiraPluginEventListener;
import com.bytedance.mira.log.MiraLogger;

import mira.util.ActivityThreadHelper;
import app.util3.ComponentFilter;
import app.util3.ReflectUtils2;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MiraManager {

    public static volatile MiraManager instance;

    /**
     * Double-checked lazy singleton; volatile makes the instance visible, fully built, to other
     * threads.
     */
    public static MiraManager getInstance() {
        if (instance == null) {
            synchronized (MiraManager.class) {
                if (instance == null) {
                    instance = new MiraManager();
                }
            }
        }
        return instance;
    }

    /**
     * These start as shared immutable empty lists, so assign new lists instead of adding to them.
     */
    public List<InvocationListener> callbacks = Collections.emptyList();
    public List<MiraPluginEventListener> eventListeners = Collections.emptyList();
    public List<PluginListener> pluginListeners = Collections.emptyList();

    public ErrorLogger errorLogger;
    public MessageHandler handler;
    public boolean initialized;

    public List<ReceiverRegistry> receivers = Collections.emptyList();
    public MiraInstrumentationCallback instrumentationCallback;
    public boolean debug;
    public boolean enabled;
    public MiraParam param;
    /** Set once Mira.start has run in this process. */
    public boolean started;

    /** Installs the hooks right away, for a param with autoStart on. */
    public void autoStart() {
        Mira.start();
    }

    /**
     * Removes entries whose classes cannot be found from the bound application's provider list.
     * Every failure is logged and swallowed.
     */
    public final void protectProviders() {
        try {
            List list = null;
            try {
                Object appBindData = null;
                try {
                    // Reads a private ActivityThread field by reflection. A failure leaves the
                    // list null, and the method then returns early.
                    appBindData = ReflectUtils2.readField(ActivityThreadHelper.getActivityThread(), "mBoundApplication");
                } catch (Exception e) {
                    MiraLogger.b("mira/load", "ActivityThreadHelper getAppBindData failed.", e);
                }
                if (appBindData != null) {
                    list = (List) ReflectUtils2.readField(appBindData, "providers");
                }
            } catch (Exception e) {
                MiraLogger.b("mira/init", "ActivityThreadHelper getProviders failed", e);
            }
            if (list == null || list.size() <= 0) {
                return;
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ProviderInfo providerInfo = (ProviderInfo) iterator.next();
                String className = providerInfo.name;
                if (!ComponentFilter.classExists(className)) {
                    MiraLogger.e("mira/init", "MiraManager ContentProvider not exist: " + className);
                    // Removing through the iterator avoids ConcurrentModificationException and
                    // changes the list in place.
                    iterator.remove();
                }
            }
            MiraLogger.c("mira/init", "MiraManager protectProviders, size = " + list.size());
        } catch (Exception e) {
            MiraLogger.b("mira/init", "MiraManager protectProviders failed.", e);
        }
    }
}

package mira.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.bytedance.mira.Mira;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.util3.ReflectUtils2;
import mira.core.res.PluginAssetManager;
import mira.util.ActivityThreadHelper;

/**
 * The host's resources as the plugin loader extends them: the host AssetManager that plugin APK
 * paths are added to, and the live Application, Activity and tint-wrapper contexts whose
 * resources and themes must follow it.
 */
public final class HostManager {
    private static final HostManager INSTANCE = new HostManager();

    public PluginAssetManager pluginAssetManager;
    /** The host AssetManager after plugin paths were added. */
    public AssetManager hostAssets;

    public static HostManager getInstance() {
        return INSTANCE;
    }

    public Resources getHostResources() {
        return Mira.getAppContext().getResources();
    }

    /** Points res at assets: its ResourcesImpl's mAssets (Android N on) or its own mAssets. */
    public void updateAssetManager(Resources res, AssetManager assets) {
        Object impl = ReflectUtils2.getField(res, "mResourcesImpl");
        ReflectUtils2.setField(impl != null ? impl : res, "mAssets", assets);
    }

    /** Drops the context's cached theme so the next getTheme builds it on the new assets. */
    public void updateTheme(Context context) {
        Object base = context;
        if (ReflectUtils2.getField(base, "mTheme") == null && context instanceof ContextWrapper) {
            base = ((ContextWrapper) context).getBaseContext();
        }
        ReflectUtils2.setField(base, "mTheme", null);
    }

    /** The process's Applications: ActivityThread's mAllApplications. */
    public List<Application> getApplications() {
        List<Application> result = new ArrayList<>();
        try {
            Object list = ReflectUtils2.getField(ActivityThreadHelper.getActivityThread(), "mAllApplications");
            if (list instanceof Collection) {
                for (Object o : (Collection) list) {
                    if (o instanceof Application) {
                        result.add((Application) o);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /** The process's live Activities: those of ActivityThread's mActivities records. */
    public HashSet<Activity> getActivities() {
        HashSet<Activity> result = new HashSet<>();
        try {
            Object records = ReflectUtils2.getField(ActivityThreadHelper.getActivityThread(), "mActivities");
            if (records instanceof Map) {
                for (Object record : ((Map) records).values()) {
                    Object activity = ReflectUtils2.getField(record, "activity");
                    if (activity instanceof Activity) {
                        result.add((Activity) activity);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /** Points the activity's resources (and its base context's) at assets; theme too when asked. */
    public void updateActivityResources(Activity activity, boolean updateTheme, AssetManager assets) {
        updateAssetManager(activity.getResources(), assets);
        Context base = activity.getBaseContext();
        if (base != null && base.getResources() != activity.getResources()) {
            updateAssetManager(base.getResources(), assets);
        }
        if (updateTheme) {
            updateTheme(activity);
        }
    }

    /** The cached appcompat TintContextWrappers (TintContextWrapper.sCache of weak references). */
    public List<ContextWrapper> getTintContextWrappers() {
        List<ContextWrapper> result = new ArrayList<>();
        Object cache = ReflectUtils2.getStaticField(androidx.appcompat.widget.TintContextWrapper.class, "sCache");
        if (cache instanceof Collection) {
            for (Object ref : (Collection) cache) {
                Object wrapper = ref instanceof WeakReference ? ((WeakReference) ref).get() : null;
                if (wrapper instanceof ContextWrapper) {
                    result.add((ContextWrapper) wrapper);
                }
            }
        }
        return result;
    }
}

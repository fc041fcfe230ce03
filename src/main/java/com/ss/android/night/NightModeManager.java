/*
 * Switches the app between night and day resources at runtime. setNightMode records the AppCompat
 * default, rewrites the night bits of the application Resources configuration, then notifies
 * registered listeners and posts a NightModeState on the message bus. Before each rewrite,
 * ResourcesCleaner unwraps known wrapper Resources and, below API 24, empties drawable and color
 * caches through reflection. updateConfiguration lets another Context's Resources catch up with
 * the application's uiMode. Listeners are held weakly, and every access to them synchronizes on
 * the map.
 */
package com.ss.android.night;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.LongSparseArray;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.messagebus.MessageBus;

import app.nightmode.NightModeApplier;
import app.nightmode.NightModeState;
import lib.common.util.reflect.helper.Reflector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.WeakHashMap;

public final class NightModeManager {
    /**
     * Shared dummy value for the weak map; only the keys matter, so the map works as a weak set of
     * listeners.
     */
    private static final Object M_FAKE_VALUE = new Object();
    /**
     * Weak keys let a listener be garbage-collected without unregistering; WeakHashMap is not
     * thread-safe, hence the synchronized blocks around every use.
     */
    private static final WeakHashMap<Listener, Object> LISTENERS = new WeakHashMap<>();

    private static final int INT_23 = 23;
    private static final int INT_24 = 24;

    private NightModeManager() {
    }

    /**
     * Reads only the AppCompat default set by setNightMode, not any Resources configuration; an
     * unset or follow-system default reads as false.
     */
    public static boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    public static void updateConfiguration(Context context) {
        Context applContext = context.getApplicationContext();
        Resources resources = context.getResources();
        Configuration appliedConfig = applContext.getResources().getConfiguration();
        Configuration resourcesConfig = resources.getConfiguration();
        // Compares the whole uiMode, so a difference in type bits alone also triggers the update;
        // equal values mean this Resources already matches.
        if (resourcesConfig.uiMode == appliedConfig.uiMode) {
            return;
        }
        // Only the night bits are taken; setNightModeInternal keeps this Resources' own type bits.
        int uiModeValue = appliedConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        ResourcesCleaner.clearResourcesCache(resources);
        setNightModeInternal(resources, uiModeValue);
    }

    @SuppressLint("NewApi")
    private static void cleanCache(Resources resources) {
        // From API 24 nothing is cleared here; updateResourcesMode instead pushes the
        // configuration through ResourcesManager.
        if (Build.VERSION.SDK_INT < INT_24) {
            Object original = Reflector.readField(resources, "sPreloadedDrawables");
            // The preloaded drawables field may hold either an array of LongSparseArray or a
            // single one, so both shapes are handled.
            if (original instanceof LongSparseArray[]) {
                for (LongSparseArray array : (LongSparseArray[]) original) {
                    CollectionUtils.clear(array);
                }
            } else {
                CollectionUtils.clear((LongSparseArray) original);
            }

            CollectionUtils.clear(Reflector.readField(resources, "sPreloadedColorDrawables"));
            CollectionUtils.clear(Reflector.readField(resources, "sPreloadedColorStateLists"));

            // Per-instance caches are cleared only below API 23; the static preloaded caches above
            // are cleared below 24.
            if (Build.VERSION.SDK_INT < INT_23) {
                CollectionUtils.clear(Reflector.readField(resources, "mDrawableCache"));
                CollectionUtils.clear(Reflector.readField(resources, "mColorDrawableCache"));
                CollectionUtils.clear(Reflector.readField(resources, "mColorStateListCache"));
            }
        }
    }

    /**
     * Clears caches, writes the night bits, and on API 24 and up also asks ResourcesManager to
     * apply a configuration carrying those bits; reflection failures are printed and ignored, and
     * true is returned either way.
     */
    private static boolean updateResourcesMode(Resources resources, int uiMode) {
        ResourcesCleaner.clearResourcesCache(resources);
        setNightModeInternal(resources, uiMode);

        if (Build.VERSION.SDK_INT >= INT_24) {
            Configuration configuration = new Configuration();
            configuration.uiMode |= uiMode;
            try {
                Class compatibilityInfoClass = Class.forName("android.content.res.CompatibilityInfo");
                Object resourcesManager = Reflector.invokeStatic("android.app.ResourcesManager", "getInstance");
                Reflector.invokeMethod(
                        resourcesManager,
                        "applyConfigurationToResourcesLocked",
                        configuration,
                        new Reflector.TypedParam<>(compatibilityInfoClass, null));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Checks the application Resources first, then the given context's; either one disagreeing
     * means an update. Example: app already night, activity still day, night requested gives true.
     */
    private static boolean needUpdateNightMode(Context context, int uiMode) {
        Configuration appliedConfig = context.getApplicationContext().getResources().getConfiguration();
        int appliedNightMode = appliedConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (appliedNightMode != uiMode) {
            return true;
        }
        Configuration resourcesConfig = context.getResources().getConfiguration();
        int resNightMode = resourcesConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return resNightMode != uiMode;
    }

    private static void setNightModeInternal(Resources resources, int uiMode) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        // Clears then sets the night bits, leaving type bits alone: uiMode 0x11 (normal, night no)
        // with UI_MODE_NIGHT_YES 0x20 becomes 0x21.
        configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        configuration.uiMode |= uiMode;
        // Null metrics leave the current DisplayMetrics unchanged.
        resources.updateConfiguration(configuration, null);
    }

    public static void setNightMode(Context context, boolean night) {
        // The AppCompat default is set even when Resources already match, so isNightMode follows
        // the latest call.
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        int uiMode = night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        if (!needUpdateNightMode(context, uiMode)) {
            return;
        }


        // Only the application Resources are rewritten; other contexts' Resources catch up through
        // updateConfiguration.
        Resources resources = context.getApplicationContext().getResources();
        updateResourcesMode(resources, uiMode);

        // Callbacks run on the caller's thread while the map lock is held.
        synchronized (LISTENERS) {
            Set<Listener> listeners = LISTENERS.keySet();
            for (Listener listener : listeners) {
                listener.onNightModeChanged(night);
            }
        }


        // Posted only after every listener has been called.
        MessageBus.getInstance().post(new NightModeState(night));

    }

    /**
     * Uses the view's own context Resources, which may differ from the application's.
     */
    public static void updateView(View view) {
        Resources resources = view.getContext().getResources();
        NightModeApplier.applyNightMode(view, resources);
    }

    public static void registerListener(Listener listener) {
        synchronized (LISTENERS) {
            LISTENERS.put(listener, M_FAKE_VALUE);
        }
    }

    public static void unregisterListener(Listener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    public interface Listener {
        void onNightModeChanged(boolean nightMode);
    }

    /**
     * Reflection handles kept in static fields; the two used by clearResourcesCache are looked up
     * lazily on first use and reused.
     */
    public static class ResourcesCleaner {
        public static Field tintResourcesField;
        public static Method getResourcesMethod;

        public static Class activityThreadClass;

        public static Object activityThread;

        public static Field allApplicationsField;

        static {
            try {
                // Resolved once at class load; any failure is printed and leaves these fields
                // null.
                activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod =
                        activityThreadClass.getDeclaredMethod("currentActivityThread");
                currentActivityThreadMethod.setAccessible(true);
                activityThread = currentActivityThreadMethod.invoke(null);
                allApplicationsField = activityThreadClass.getDeclaredField("mAllApplications");
                allApplicationsField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void clearResourcesCache(Resources resources) {
            // Wrapper Resources delegate to an inner instance, so the inner one is cleaned here
            // and the wrapper itself afterwards.
            if ("com.bytedance.frameworks.plugin.core.res.MiraResourcesWrapper".equals(resources.getClass().getName())) {
                try {
                    if (getResourcesMethod == null)
                        getResourcesMethod = resources.getClass().getMethod("getResources");
                    Resources mRealResources = (Resources) getResourcesMethod.invoke(resources);
                    cleanCache(mRealResources);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("android.support.v7.widget.TintResources".equals(resources.getClass().getName())
                    || "androidx.appcompat.widget.TintResources".equals(resources.getClass().getName())) {
                try {
                    if (tintResourcesField == null) {
                        // mResources is declared on the superclass of the TintResources class, not
                        // on the class itself.
                        tintResourcesField = resources.getClass().getSuperclass().getDeclaredField("mResources");
                        tintResourcesField.setAccessible(true);
                    }
                    Resources mRealResources = (Resources) tintResourcesField.get(resources);
                    cleanCache(mRealResources);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs for every input, wrapped or not.
            cleanCache(resources);
        }
    }
}

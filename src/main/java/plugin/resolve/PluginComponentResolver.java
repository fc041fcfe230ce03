/*
 * Keeps an in-memory index of parsed plugin packages and their activities, receivers, services and
 * providers, and answers package-manager style queries against it. resolve parses a plugin's
 * source APK, records its release-build meta-data and registers it through addPackage, which files
 * each component into the matching resolver; removePackage undoes that. Every read or write of the
 * package map and the resolvers synchronizes on the packages map. Single-component lookups try an
 * exact name match, then the resolver's fallback, and convert the parsed component into the
 * framework info type through PluginUtils.
 */
package plugin.resolve;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.mira.Mira;
import com.bytedance.mira.helper.PluginDirHelper;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.mira.pm.ReceiverInfo;

import app.plugin.install.PluginUtils;

import app.core.plugin.executor.DexExecutorHolder;
import app.core.plugin.perf.event.PerfEvent;
import app.core.plugin.perf.event.PerfEventReporter;

import app.core.plugin.resolve.component.ActivityResolver;
import app.core.plugin.resolve.component.ComponentResolver;
import app.core.plugin.resolve.component.ProviderResolver;
import app.core.plugin.resolve.component.ServiceResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class PluginComponentResolver {

    /**
     * Shared instance created when the class loads.
     */
    public static PluginComponentResolver instance = new PluginComponentResolver();

    /**
     * Parsed packages keyed by package name; also the lock that guards this map and all four
     * resolvers.
     */
    public HashMap<String, PackageParser.Package> packages = new HashMap<>();

    public ActivityResolver activityResolver = new ActivityResolver();

    public ServiceResolver serviceResolver = new ServiceResolver();

    /**
     * Receivers are parsed as PackageParser.Activity objects, so they get an ActivityResolver of
     * their own, separate from the one for activities.
     */
    public ActivityResolver receiverResolver = new ActivityResolver();

    public ComponentResolver providerResolver = new ProviderResolver();

    /**
     * Registers every non-null component of the package with its resolver, then records the
     * package under its name. It does not unregister an earlier package of the same name, so
     * resolve calls removePackage before calling this.
     */
    public final void addPackage(PackageParser.Package p) {
        synchronized (packages) {
            List<PackageParser.Activity> activities = p.activities;
            if (activities != null && activities.size() > 0) {
                for (PackageParser.Activity activity : activities) {
                    if (activity != null) {
                        this.activityResolver.addComponent(activity, "activity");
                    }
                }
            }

            List<PackageParser.Activity> receivers = p.receivers;
            if (receivers != null && receivers.size() > 0) {
                for (PackageParser.Activity activity : receivers) {
                    if (activity != null) {
                        this.receiverResolver.addComponent(activity, "receiver");
                    }
                }
            }

            List<PackageParser.Service> services = p.services;
            if (services != null && services.size() > 0) {
                for (PackageParser.Service service : services) {
                    if (service != null) {
                        this.serviceResolver.addComponent(service, "service");
                    }
                }
            }

            List<PackageParser.Provider> providers = p.providers;
            if (providers != null && providers.size() > 0) {
                for (PackageParser.Provider provider : providers) {
                    if (provider != null) {
                        this.providerResolver.addComponent(provider, "provider");
                    }
                }
            }

            this.packages.put(p.packageName, p);
        }

    }

    /**
     * Looks the activity up by exact component name, then by the resolver's fallback match, and
     * builds an ActivityInfo with the given flags from the result; returns null when both lookups
     * fail.
     */
    public ActivityInfo getActivityInfo(ComponentName name, int flags) {
        synchronized (packages) {
            PackageParser.Activity activity = (PackageParser.Activity) this.activityResolver.findByName(name);
            if (activity == null) {
                activity = (PackageParser.Activity) this.activityResolver.findFallback(name);
            }

            if (activity != null) {
                return PluginUtils.generateActivityInfo(activity, flags);
            }
        }
        return null;
    }

    /**
     * A registered package gets its own generated ApplicationInfo. For any other name, and only
     * when GET_META_DATA is requested, it returns the host application's info with the app-level
     * meta-data of each registered plugin package merged in; otherwise null.
     */
    public ApplicationInfo getApplicationInfo2(String packageName, int flags) {
        synchronized (packages) {
            PackageParser.Package p = packages.get(packageName);
            if (p != null) {
                return PluginUtils.generateApplicationInfo(p, flags);
            }
            // Unknown package: host application info with the plugins' meta-data merged in
            if ((flags & PackageManager.GET_META_DATA) != 0) {
                ApplicationInfo info = new ApplicationInfo(Mira.getAppContext().getApplicationInfo());
                // The host may declare no meta-data, so a fresh Bundle is created to merge into.
                if (info.metaData == null) {
                    info.metaData = new Bundle();
                }
                for (PackageParser.Package pkg : packages.values()) {
                    if (PluginManager.getInstance().isPluginPackage(pkg.packageName) && pkg.mAppMetaData != null
                            && !pkg.mAppMetaData.isEmpty()) {
                        // Packages are visited in HashMap order, so when two plugins define the
                        // same key, whichever is visited later wins, and that order is not
                        // defined.
                        info.metaData.putAll(pkg.mAppMetaData);
                    }
                }
                return info;
            }

            return null;
        }
    }

    /**
     * Only registered plugin packages are answered; any other name yields null.
     */
    public PackageInfo getPackageInfo(String packageName, int flags) {
        synchronized (packages) {
            PackageParser.Package p = packages.get(packageName);
            if (p != null) {
                return PluginUtils.generatePackageInfo(p, flags);
            }
        }
        return null;
    }

    public ProviderInfo getProviderInfo(ComponentName name, int flags) {
        synchronized (packages) {
            PackageParser.Provider provider = (PackageParser.Provider) this.providerResolver.findByName(name);
            if (provider == null) {
                provider = (PackageParser.Provider) this.providerResolver.findFallback(name);
            }

            if (provider != null) {
                return PluginUtils.generateProviderInfo(provider, flags);
            }
        }
        return null;
    }

    /**
     * Lists the providers of one registered package, keeping those whose process name equals
     * processName, while a null or empty processName keeps all of them. An unknown package or one
     * without providers yields Collections.EMPTY_LIST, which is immutable, so callers must not add
     * to the result.
     */
    public List<ProviderInfo> queryProviders(String packageName, String processName, int flags) {
        synchronized (packages) {
            PackageParser.Package p = (PackageParser.Package) packages.get(packageName);
            if (p != null) {
                List<PackageParser.Provider> providers = p.providers;
                if (providers != null && providers.size() > 0) {
                    List<ProviderInfo> result = new ArrayList<ProviderInfo>();
                    for (PackageParser.Provider provider : providers) {
                        ProviderInfo info = PluginUtils.generateProviderInfo(provider, flags);
                        if (info != null) {
                            if (TextUtils.isEmpty(processName) ||
                                    TextUtils.equals(processName, info.processName)) {
                                result.add(info);
                            }
                        }
                    }
                    return result;
                }
                return Collections.EMPTY_LIST;
            }
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Same exact-then-fallback lookup as getActivityInfo, but against the receiver resolver.
     */
    public ActivityInfo getReceiverInfo(ComponentName name, int flags) {
        synchronized (packages) {
            PackageParser.Activity receiver = (PackageParser.Activity) this.receiverResolver.findByName(name);
            if (receiver == null) {
                receiver = (PackageParser.Activity) this.receiverResolver.findFallback(name);
            }

            if (receiver != null) {
                return PluginUtils.generateActivityInfo(receiver, flags);
            }
        }

        return null;
    }

    /**
     * Builds one ReceiverInfo per receiver of the package from its class name and copies of its
     * intent filters, so callers cannot change the parsed filters. Unknown packages and packages
     * without receivers yield the immutable empty list.
     */
    public List getReceivers(String packageName) {
        synchronized (packages) {
            PackageParser.Package p = packages.get(packageName);
            if (p != null) {
                List<PackageParser.Activity> activities = p.receivers;
                if (activities != null && activities.size() > 0) {
                    List<ReceiverInfo> result = new ArrayList<ReceiverInfo>();
                    for (PackageParser.Activity receiver : activities) {
                        List<IntentFilter> intentFilters = new ArrayList<IntentFilter>();
                        for (IntentFilter intentFilter : receiver.intents) {
                            intentFilters.add(new IntentFilter(intentFilter));
                        }
                        result.add(new ReceiverInfo(receiver.className, intentFilters));
                    }
                    return result;
                }

            }
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Same exact-then-fallback lookup as getActivityInfo, but against the service resolver,
     * producing a ServiceInfo.
     */
    public ServiceInfo getServiceInfo(ComponentName name, int flags) {
        synchronized (packages) {
            PackageParser.Service service = (PackageParser.Service) this.serviceResolver.findByName(name);
            if (service == null) {
                service = (PackageParser.Service) this.serviceResolver.findFallback(name);
            }

            if (service != null) {
                return PluginUtils.generateServiceInfo(service, flags);
            }
        }

        return null;
    }

    /**
     * Parses the APK at path with a new framework PackageParser and no flags; parse failures
     * surface as PackageParserException.
     */
    public final PackageParser.Package parsePackage2(String path) throws PackageParser.PackageParserException {
        File source = new File(path);
        PackageParser pkgParser2 = new PackageParser();
        return pkgParser2.parsePackage(source, 0);
    }

    /**
     * An explicit component, taken from the intent or else from its selector, resolves to at most
     * one entry through getActivityInfo. Otherwise, an intent naming a registered package is
     * matched only against that package's activities, and any other intent against all indexed
     * activities.
     */
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType,
                                                   int flag) {

        ComponentName comp = intent.getComponent();
        if (comp == null && intent.getSelector() != null) {
            // From here on the selector replaces the intent, so the package and filter matching
            // below also use the selector.
            intent = intent.getSelector();
            comp = intent.getComponent();
        }

        if (comp != null) {
            // An explicit component that is not found yields an empty list; there is no fallback
            // to filter matching.
            List<ResolveInfo> list = new ArrayList<ResolveInfo>(1);
            ActivityInfo ai = getActivityInfo(comp, flag);
            if (ai != null) {
                ResolveInfo ri = new ResolveInfo();
                ri.activityInfo = ai;
                list.add(ri);
            }
            return list;
        }

        synchronized (packages) {
            String pkgName = intent.getPackage();
            // A package name that is not registered falls through to a search over all plugin
            // activities instead of returning nothing.
            if (!TextUtils.isEmpty(pkgName)) {
                PackageParser.Package pkg = packages.get(pkgName);
                if (pkg != null) {
                    return this.activityResolver.queryComponents(intent, resolvedType, pkg.activities, flag);
                }
            }

            return this.activityResolver.queryAllComponents(intent, resolvedType, flag);
        }
    }

    /**
     * Same resolution order as queryIntentActivities, applied to services and filling
     * ResolveInfo.serviceInfo.
     */
    public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType,
                                                 int flag) {
        ComponentName comp = intent.getComponent();
        if (comp == null && intent.getSelector() != null) {
            intent = intent.getSelector();
            comp = intent.getComponent();
        }

        if (comp != null) {
            List<ResolveInfo> list = new ArrayList<ResolveInfo>(1);
            ServiceInfo si = getServiceInfo(comp, flag);
            if (si != null) {
                ResolveInfo ri = new ResolveInfo();
                ri.serviceInfo = si;
                list.add(ri);
            }
            return list;
        }

        synchronized (packages) {
            String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                PackageParser.Package pkg = packages.get(pkgName);
                if (pkg != null) {
                    return this.serviceResolver.queryComponents(intent, resolvedType, pkg.services, flag);
                }
            }

            return this.serviceResolver.queryAllComponents(intent, resolvedType, flag);
        }
    }

    /**
     * Unregisters each component of the named package from its resolver and then drops the
     * package; empty names and unknown packages are ignored. Components are found through the
     * stored package, so anything added to a resolver without a map entry is not reached here.
     */
    public final void removePackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        synchronized (packages) {
            PackageParser.Package p = packages.get(packageName);
            if (p != null) {
                List<PackageParser.Activity> activities = p.activities;
                if (activities != null && activities.size() > 0) {
                    for (PackageParser.Activity activity : activities) {
                        if (activity != null) {
                            this.activityResolver.removeComponent(activity);
                        }
                    }
                }

                List<PackageParser.Activity> receivers = p.receivers;
                if (receivers != null && receivers.size() > 0) {
                    for (PackageParser.Activity activity : receivers) {
                        if (activity != null) {
                            this.receiverResolver.removeComponent(activity);
                        }
                    }
                }

                List<PackageParser.Service> services = p.services;
                if (services != null && services.size() > 0) {
                    for (PackageParser.Service service : services) {
                        if (service != null) {
                            this.serviceResolver.removeComponent(service);
                        }
                    }
                }

                List<PackageParser.Provider> providers = p.providers;
                if (providers != null && providers.size() > 0) {
                    for (PackageParser.Provider provider : providers) {
                        if (provider != null) {
                            this.providerResolver.removeComponent(provider);
                        }
                    }
                }

                packages.remove(packageName);
            }
        }
    }

    /**
     * Rebuilds the index entry for the plugin's current version from its source APK. It removes
     * any old entry, parses the file if it exists, stores the release-build marker on the plugin,
     * registers the package and reports the elapsed time. It returns true even when the source
     * file is missing and nothing gets registered, and returns false only when an Exception is
     * thrown, in which case the package is removed again.
     */
    public boolean resolve(Plugin plugin) {
        try {
            long startTime = System.nanoTime();

            // Removed first so that a reparse replaces, rather than adds to, the components
            // registered for an earlier version.
            removePackage(plugin.mPackageName);

            String sourceFile = PluginDirHelper.getSourceFile(plugin.mPackageName, plugin.mVersionCode);
            if (!TextUtils.isEmpty(sourceFile) && new File(sourceFile).exists()) {
                PackageParser.Package pkg = parsePackage2(sourceFile);
                if (pkg != null) {
                    ApplicationInfo appInfo = pkg.applicationInfo;

                    String releaseBuild;
                    try {
                        // A Bundle without the key yields "empty"; absent meta-data makes this
                        // call throw instead, and the caught error's string form becomes the
                        // stored value.
                        releaseBuild = appInfo.metaData.getString("sld_release_build", "empty");
                    } catch (Throwable e) {
                        releaseBuild = String.valueOf(e);
                    }
                    plugin.mReleaseBuild = releaseBuild;

                    addPackage(pkg);
                }
            }

            // Elapsed time is in nanoseconds, so 2 ms is recorded as 2000000, under a key of
            // package name and version code; a plugin com.x at version 5 gives the key com.x-5.
            long needTime = System.nanoTime() - startTime;
            PerfEvent event = new PerfEvent("mira_ppm_resolve");
            String key = plugin.mPackageName + "-" + plugin.mVersionCode;
            Long value = needTime;
            if (event.stats == null) {
                event.stats = new JSONObject();
            }
            JSONObject stats = event.stats;
            try {
                stats.put(key, value);
            } catch (Throwable e) {
                // timing stats are optional
            }
            // Reporting is submitted as a task to DexExecutorHolder's executor rather than
            // performed inline.
            DexExecutorHolder.executor.execute(new PerfEventReporter(event));
            return true;

        } catch (Exception e) {
            removePackage(plugin.mPackageName);
            MiraLogger.b("mira/ppm", "PluginComponentResolver resolve plugin apk failed: " + plugin.mPackageName, e);
            return false;
        }
    }

    /**
     * Scans the registered packages in HashMap order and returns the first provider whose
     * authority string exactly equals the given one. When two plugins declare the same authority,
     * which of them is returned is therefore not defined; null means no match.
     */
    public ProviderInfo queryProviderByAuthority(String authority, int flag) {
        synchronized (packages) {
            for (PackageParser.Package p : packages.values()) {
                List<PackageParser.Provider> providers = p.providers;
                if (providers != null && providers.size() > 0) {
                    for (PackageParser.Provider provider : providers) {
                        ProviderInfo info = PluginUtils.generateProviderInfo(provider, flag);
                        if (info != null) {
                            if (TextUtils.equals(authority, info.authority)) {
                                return info;
                            }
                        }
                    }
                }
            }

            return null;
        }
    }
}

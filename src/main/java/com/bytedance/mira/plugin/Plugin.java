/*
 * Describes one plugin: its declared configuration, its current lifecycle state, and the code that
 * prepares and installs it on disk. init() runs once per instance under initializeLock. It reads
 * stored ROM, host-version and ABI records from preferences and deletes stale installs when
 * needed. It then adopts the highest installed version that still passes checkVersionValid, or,
 * for a built-in plugin in the main process, copies the bundled jar from assets and installs it.
 * install() checks a candidate APK under installLock, installs it, stores its md5 and installed
 * flag, updates mLifeCycle under the instance monitor, and posts the result through mHandler.
 * Instances are built empty, from JSON config, or from a Parcel that mirrors writeToParcel.
 */
package com.bytedance.mira.plugin;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.mira.Mira;
import com.bytedance.mira.MiraPluginEventListener;
import com.bytedance.mira.helper.PluginDirHelper;
import com.bytedance.mira.log.MiraLogger;

import app.util2.StringLogUtils;
import mira.MiraManager;
import mira.MiraParam;
import mira.util.DeviceCheck;
import deps.core.mira.util.PluginFileUtils;
import support.plugin.framework.prefs.PluginPreferences;
import deps.core.mira.storage.PreferencesHolder;
import deps.core.mira.compat.VersionUtils;
import app.plugin.install.PluginUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件描述，包含插件的初始化、安装以及生命周期状态。
 */
public class Plugin implements Parcelable {
    /**
     * Log prefix. The LIFE_ values below are ordered, and isInstalling, isInstalled and isResolved
     * compare them numerically, so renumbering or inserting a state changes what those checks
     * return.
     */
    private static final String TAG = "Plugin";

    //插件状态：待处理
    public static final int LIFE_PENDING = 1;
    //插件状态：安装中
    public static final int LIFE_INSTALLING = 2;
    //插件状态：安装失败
    public static final int LIFE_INSTALL_FAILED = 3;
    //插件状态：已安装
    public static final int LIFE_INSTALLED = 4;
    //插件状态：解析中
    public static final int LIFE_RESOLVING = 5;
    //插件状态：解析失败
    public static final int LIFE_RESOLVE_FAILED = 6;
    //插件状态：已解析
    public static final int LIFE_RESOLVED = 7;
    //插件状态：已激活
    public static final int LIFE_ACTIVE = 8;

    /**
     * When mPluginType equals this value, isInternalPlugin returns true and isValid also demands a
     * positive mInternalPluginVersion and a non-empty mInternalPluginMD5.
     */
    @Deprecated
    /**
     * 不推荐,使用内置插件的md5和版本号来替代
     */
    public static final int TYPE_INTERNAL = 1;//内置插件,在安装包的assets中有jar包
    /**
     * On its own this makes isInternalPlugin true, which lets init reinstall the plugin from the
     * bundled assets jar.
     */
    @Deprecated
    public boolean mInternalAsSo;
    public String mPackageName;//插件包名
    public String mReleaseBuild;//插件meta-data中的sld_release_build
    /**
     * Stays -1 until init adopts an installed version or install succeeds; getNativeLibraryDir and
     * getPackageVersionDir fall back to the package dir while it is not positive.
     */
    public int mVersionCode = -1;//插件版本号
    /**
     * Compared case-insensitively with the stored md5 when the installed version equals
     * mInternalPluginVersion; isValid rejects having only one of this field and the version set.
     */
    public String mInternalPluginMD5;//内置插件的md5值
    public int mInternalPluginVersion;//内置插件的版本号
    public boolean mDisabledInDebug;//插件是否在Debug模式下禁用
    /**
     * Together with mMaxVersionCode this forms an inclusive range checked in checkVersionValid,
     * checkValid and deleteIfRomUpdate; JSON defaults are 0 and Integer.MAX_VALUE.
     */
    public int mMinVersionCode;//能匹配的最小插件版本
    public int mMaxVersionCode = Integer.MAX_VALUE;//能匹配的最大插件版本
    /**
     * Written inside synchronized(this) in install and through updateVersionLifeCycle, but read
     * without locks by the is* methods, so it is volatile.
     */
    public volatile int mLifeCycle = LIFE_PENDING;//插件状态
    /**
     * postPluginInstalled posts to this handler on both the success and the failure outcome of
     * install, so setHandler has to be called before install can reach either of them.
     */
    private Handler mHandler;//用于发送安装结果回调

    //Deprecated,使用 mInternalPluginVersion和mInternalPluginMD5 来代替
    @Deprecated
    public int mPluginType;
    public boolean mShareRes = true;//是否共享资源
    public String mClassToVerify;//要加载验证的类名
    public String mRouterModuleName;//router的模块名
    public String mRouterRegExp;//router的正则表达式
    /**
     * Filled by the JSON constructor; the Parcel constructor replaces this list with one read from
     * the parcel.
     */
    public List<String> mExtraPackages = new ArrayList<>();//额外的包名列表
    public boolean mLoadAsHostClass;//是否把插件的类加载成宿主的一部分

    //ROM升级后的重装策略
    public int mReinstallIfRomUpdate;
    public boolean mMultiDex; //是否需要MultiDex
    /**
     * Native library entries are deleted after install only when this is true,
     * MiraParam.enableDeleteNative is also true, and the device runs Android M or later.
     */
    public boolean mEnableDeleteNativeEntry; //是否需要在安装后删除 native entry
    /**
     * Volatile so the unlocked first check in init sees a value set by another thread.
     */
    private volatile boolean mInitialized;//插件是否被初始化
    /**
     * Filled lazily from PluginDirHelper.getPackageDir by the delete and scan methods the first
     * time one of them needs it.
     */
    private String mPackageDir;//插件安装目录
    /**
     * Free-form JSON from the plugin config, read through optExtraData; carried through a parcel
     * as a string.
     */
    private JSONObject mExtraData;//插件中自定义的extra数据

    /**
     * Counts install calls that have parsed package info and not yet finished; decremented in
     * install's finally block.
     */
    public AtomicInteger installingCount = new AtomicInteger(0); //正在进行的安装次数
    /**
     * Only the call whose getAndIncrement returns 0 may retry; every later failure deletes the
     * candidate file.
     */
    public AtomicInteger failedCount = new AtomicInteger(0); //安装失败次数,首次失败时重试安装
    /**
     * Notified after every install attempt; installLock serialises installs of this plugin, and
     * initializeLock guards init.
     */
    public Object waitLock = new Object();
    public Object installLock = new Object();
    public Object initializeLock = new Object();

    public Plugin() {
    }

    public Plugin(String packageName, int versionCode) {
        mPackageName = packageName;
        mVersionCode = versionCode;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together. Fields that are not written, such as mShareRes and mClassToVerify, keep their
     * defaults. Extra data that fails to parse becomes null.
     */
    public Plugin(Parcel in) {
        mPackageName = in.readString();
        mReleaseBuild = in.readString();
        mVersionCode = in.readInt();
        mPluginType = in.readInt();
        mExtraPackages = in.createStringArrayList();
        mMinVersionCode = in.readInt();
        mMaxVersionCode = in.readInt();
        mInternalPluginMD5 = in.readString();
        mInternalPluginVersion = in.readInt();
        mLifeCycle = in.readInt();
        mRouterModuleName = in.readString();
        mRouterRegExp = in.readString();
        mInternalAsSo = in.readByte() != 0;
        mReinstallIfRomUpdate = in.readInt();
        mLoadAsHostClass = in.readByte() != 0;
        mDisabledInDebug = in.readByte() != 0;
        mEnableDeleteNativeEntry = in.readByte() != 0;
        try {
            String jsonStr = in.readString();
            mExtraData = jsonStr == null ? null : new JSONObject(jsonStr);
        } catch (Exception e) {
            mExtraData = null;
        }
    }

    /**
     * Missing keys fall back to the given defaults, and optString yields an empty string rather
     * than null, so a missing MD5 counts as empty in isValid and isInternalPlugin. Only a
     * non-string entry in extraPackages throws JSONException.
     */
    public Plugin(JSONObject jo) throws JSONException {
        mPackageName = jo.optString("packageName");
        mPluginType = jo.optInt("pluginType");
        mShareRes = jo.optBoolean("shareRes", true);
        mClassToVerify = jo.optString("classToVerify");
        mInternalPluginMD5 = jo.optString("internalPluginMD5");
        mInternalPluginVersion = jo.optInt("internalPluginVersion", 0);
        mRouterModuleName = jo.optString("routerModuleName");
        mRouterRegExp = jo.optString("routerRegExp");
        mMinVersionCode = jo.optInt("minVersionCode", 0);
        mMaxVersionCode = jo.optInt("maxVersionCode", Integer.MAX_VALUE);
        mLoadAsHostClass = jo.optBoolean("loadAsHostClass", false);
        mDisabledInDebug = jo.optBoolean("disabledInDebug", false);
        mInternalAsSo = jo.optBoolean("internalAsSo", false);
        mReinstallIfRomUpdate = jo.optInt("reinstallIfRomUpdate", 0);
        mEnableDeleteNativeEntry = jo.optBoolean("enableDeleteNativeEntry", false);
        JSONArray ja = jo.optJSONArray("extraPackages");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                mExtraPackages.add(ja.getString(i));
            }
        }
        JSONObject jsonObject = jo.optJSONObject("extraData");
        if (jsonObject != null) {
            mExtraData = jsonObject;
        }
    }

    /**
     * Returns null when there is no extra data or no such key; the unchecked cast means a wrong T
     * fails with ClassCastException at the caller's assignment, not here.
     */
    public <T> T optExtraData(String key) {
        if (mExtraData == null) return null;
        return (T) mExtraData.opt(key);
    }

    /**
     * True only for LIFE_PENDING and LIFE_INSTALLING, the two values below LIFE_INSTALL_FAILED.
     */
    public boolean isInstalling() {
        return mLifeCycle < LIFE_INSTALL_FAILED;
    }

    /**
     * Covers every state from LIFE_INSTALLED up, including LIFE_RESOLVING and LIFE_RESOLVE_FAILED.
     */
    public boolean isInstalled() {
        return mLifeCycle >= LIFE_INSTALLED;
    }

    public boolean isResolved() {
        return mLifeCycle >= LIFE_RESOLVED;
    }

    /**
     * Installed but not resolved: either not tried yet or the last resolve failed.
     */
    public boolean isUnresolved() {
        return mLifeCycle == LIFE_INSTALLED || mLifeCycle == LIFE_RESOLVE_FAILED;
    }

    public boolean isActive() {
        return mLifeCycle == LIFE_ACTIVE;
    }

    public boolean isResolvedExactly() {
        return mLifeCycle == LIFE_RESOLVED;
    }

    @Deprecated
    public boolean isHostModule() {
        return false;
    }

    /**
     * 判断是否是内置插件
     */
    public boolean isInternalPlugin() {
        // Any of three markers makes a plugin built-in: the deprecated type, mInternalAsSo, or a
        // non-empty MD5 together with a positive built-in version.
        return mPluginType == TYPE_INTERNAL || mInternalAsSo ||
                (!TextUtils.isEmpty(mInternalPluginMD5) && mInternalPluginVersion > 0);
    }

    /**
     * 内置插件是否已被标记为离线
     */
    public boolean isOffline() {
        // Requires both that PluginManager lists the package as built-in and that the stored
        // offline flag is set.
        PreferencesHolder holder = PreferencesHolder.getInstance();
        return PluginManager.getInstance().isInternalPlugin(mPackageName) && holder.isOffline(mPackageName);
    }

    /**
     * 判断插件是否未安装
     */
    public boolean isUninstalled() {
        return mLifeCycle < LIFE_INSTALLED;
    }

    /**
     * 判断插件参数是否被正确设置,没有特殊情况返回true
     */
    public boolean isValid() {
        // Checks run in order and return false at the first problem, logging which field was
        // wrong.
        if (TextUtils.isEmpty(mPackageName)) {
            MiraLogger.b("mira", TAG + " isValid missing mPackageName.", null);
            return false;
        }
        //判断内置插件是否设置了 内置插件的版本号和MD5
        if (mPluginType == TYPE_INTERNAL) {
            if (mInternalPluginVersion <= 0) {
                MiraLogger.b("mira",
                        TAG + " isValid[" + mPackageName + "] missing internalPluginVersion.", null);
                return false;
            }
            if (TextUtils.isEmpty(mInternalPluginMD5)) {
                MiraLogger.b("mira",
                        TAG + " isValid[" + mPackageName + "] missing internalPluginMD5.", null);
                return false;
            }
        }
        // Applies to every plugin type: for example version 3 with an empty MD5 fails here, and
        // version 0 with an MD5 fails in the next check.
        if (mInternalPluginVersion > 0 && TextUtils.isEmpty(mInternalPluginMD5)) {
            MiraLogger.b("mira",
                    TAG + " isValid[" + mPackageName + "], mInternalPluginVersion = " + mInternalPluginVersion
                            + " && mInternalPluginMD5 == " + mInternalPluginMD5 + ".",
                    null
            );
            return false;
        }
        if (mInternalPluginVersion <= 0 && !TextUtils.isEmpty(mInternalPluginMD5)) {
            MiraLogger.b("mira",
                    TAG + " isValid[" + mPackageName + "], mInternalPluginVersion = " + mInternalPluginVersion
                            + " && mInternalPluginMD5 == " + mInternalPluginMD5 + ".",
                    null
            );
            return false;
        }
        return true;
    }

    /**
     * 判断某一个版本插件是否已经安装
     *
     * @param version    插件版本
     */
    public boolean isVersionInstalled(int version) {
        // Delegates to the per-version installed flag kept by PreferencesHolder, which install
        // sets and the delete methods clear.
        return PreferencesHolder.getInstance().isVersionInstalled(mPackageName, version);
    }

    /**
     * Looks up the stored host range for the currently adopted mVersionCode, not for any other
     * installed version.
     */
    public int getHostCompatMinVer() {
        return PreferencesHolder.getInstance().getHostMinVersion(this.mPackageName, this.mVersionCode);
    }

    public int getHostCompatMaxVer() {
        return PreferencesHolder.getInstance().getHostMaxVersion(this.mPackageName, this.mVersionCode);
    }

    /**
     * 检查已安装版本是否可用，以及宿主版本和插件兼容性：updateVersionCode是否在 hostVersionCode.min ~ hostVersionCode.MAX 之间
     *
     * @param installVersion   当前安装版本
     * @param updateVersion    宿主的更新版本号
     * @param updateFromLowVer 宿主是否从低版本升级
     * @param abiUpdate        是否需要检查插件与宿主abi的匹配
     * @return 已安装版本是否可用
     */
    private boolean checkVersionValid(int installVersion, int updateVersion, boolean updateFromLowVer, boolean abiUpdate) {
        // installVersion is -1 when getInstalledMaxVersion found nothing, so that case fails here
        // before any preference lookup.
        boolean valid = installVersion >= 0
                && installVersion >= mMinVersionCode
                && installVersion <= mMaxVersionCode;

        if (valid && isInternalPlugin()) {
            // A built-in plugin's installed copy is rejected when it is older than the bundled
            // version. At equal versions its stored md5 must match the bundled MD5, so a modified
            // or different build at the same version is replaced from assets.
            if (installVersion < mInternalPluginVersion) {
                valid = false;
                MiraLogger.e("mira/init", TAG + String.format(
                        " checkVersionValid %s installed ver miss match, maxVer=%s , mInternalPluginVer=%s",
                        mPackageName, installVersion, mInternalPluginVersion));
            } else if (installVersion == mInternalPluginVersion) {
                PreferencesHolder holder = PreferencesHolder.getInstance();
                String installedMd5 = holder.getStoredMd5(mPackageName);
                if (!mInternalPluginMD5.equalsIgnoreCase(installedMd5)) {
                    valid = false;
                    MiraLogger.e("mira/init", TAG + String.format(
                            " checkVersionValid %s installed md5 miss match, md5=%s , mInternalPluginMD5=%s",
                            mPackageName, installedMd5, mInternalPluginMD5));
                }
            }
        }
        // Example: with a stored host range of [100, 200] for the installed version, a host update
        // code of 250 makes the copy invalid; -1 skips this check.
        if (valid && updateVersion != -1) {// 宿主版本号有效时检查宿主兼容范围
            int minVer = PreferencesHolder.getInstance().getHostMinVersion(mPackageName, installVersion);
            int maxVer = PreferencesHolder.getInstance().getHostMaxVersion(mPackageName, installVersion);
            if (updateVersion < minVer || updateVersion > maxVer) {
                valid = false;
                MiraLogger.e("mira/init", TAG + String.format(
                        " checkVersionValid plugin[%s, ver=%s] is not compatible with host[update_ver_code=%s], hostCompatibleVer=[%s,%s]",
                        mPackageName, mVersionCode, updateVersion, minVer, maxVer));
            }
        }
        // After a host ABI change, the installed APK's native code is re-checked against the host
        // ABI and rejected if it no longer matches.
        if (valid && abiUpdate) {
            File sourceFile = new File(PluginDirHelper.getSourceFile(mPackageName, installVersion));
            boolean isHostAbiMatch = PluginFileUtils.isApkMatchHostAbi(sourceFile);
            if (!isHostAbiMatch) {
                valid = false;
                MiraLogger.e("mira/init", TAG + String.format(
                        " checkVersionValid plugin[%s, ver=%s] not match hostAbi",
                        mPackageName, installVersion, updateVersion));
            }
        }
        MiraLogger.c("mira/init", TAG + " checkVersionValid, pkg=" + mPackageName
                + ", ver=" + mVersionCode + ", valid=" + valid);
        return valid;
    }

    /**
     * 宿主标记删除插件时，在主进程中删除已安装的插件并清除标记
     */
    private void deleteIfNeeded() {
        // Deletion runs only in the main process; the DELETED_ flag is removed before the files
        // are deleted, so it is acted on once.
        if (DeviceCheck.isMainProcess(Mira.getAppContext())) {
            PreferencesHolder holder = PreferencesHolder.getInstance();
            boolean deleted = holder.preferences.getBoolean("DELETED_" + mPackageName, false);
            if (deleted) {
                //清除删除标记
                SharedPreferences.Editor editor = holder.preferences.edit();
                editor.remove("DELETED_" + mPackageName);
                editor.apply();
                deleteInstalledPlugin();
                MiraLogger.e("mira/init", TAG + " deleteIfNeeded " + mPackageName);
            }
        }
    }

    /**
     * rom 升级后是否需要删除插件
     */
    private void deleteIfRomUpdate(boolean romUpdate) {
        // Runs only below API 23, in the main process, after a detected ROM change, and with a
        // non-zero policy. Policy 1 first copies the source APK into the download dir under a
        // timestamped name and then deletes. Policy 2 only deletes. Any other non-zero value does
        // nothing.
        if ((mReinstallIfRomUpdate != 0) && romUpdate && Build.VERSION.SDK_INT < 23
                && DeviceCheck.isMainProcess(Mira.getAppContext())) {
            int pluginVer = getInstalledMaxVersion();
            /**
             * 当mReinstallIfRomUpdate=1时，如果满足mMinVersionCode<=pluginVer<=mMaxVersionCode
             * 则把插件源文件复制到下载目录
             */
            if (mReinstallIfRomUpdate == 1 &&
                    pluginVer >= 0 && pluginVer >= mMinVersionCode && pluginVer <= mMaxVersionCode) {
                String sourceFile = PluginDirHelper.getSourceFile(mPackageName, pluginVer);
                try {
                    String copyFileTo = PluginDirHelper.getDownloadDir()
                            + '/' + mPackageName + System.currentTimeMillis() + ".apk";
                    // A failed copy is logged and the deletion below still proceeds.
                    PluginUtils.copyFileLocked(new File(sourceFile), new File(copyFileTo));// copy插件源文件，用以重新安装
                    MiraLogger.c("mira/init", TAG + " deleteIfRomUpdate, copy source to installDir, source="
                            + sourceFile + ", dest=" + copyFileTo);
                } catch (Exception e) {
                    MiraLogger.b("mira/init", TAG + " deleteIfRomUpdate, copy source to installDir failed.", e);
                }
            }
            // rom升级后，删除本地已安装的插件
            if (mReinstallIfRomUpdate == 1 || mReinstallIfRomUpdate == 2) {
                deleteInstalledPlugin();
                MiraLogger.e("mira/init", TAG + " deleteIfRomUpdate, pkg=" + mPackageName);

            }
        }
    }

    /**
     * 删除这个插件在插件目录下的所有内容
     */
    private void deleteInstalledPlugin() {
        // listFiles is used only to visit entries: the filter always returns false. For each
        // version-N dir, for example version-12 giving 12, it clears that version's installed flag
        // before the whole package dir is removed.
        if (TextUtils.isEmpty(mPackageDir)) {
            mPackageDir = PluginDirHelper.getPackageDir(mPackageName);
        }
        File pkgFile = new File(mPackageDir);
        pkgFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.getName().matches("^version-(\\d+)$")) {
                    int versionCode = Integer.parseInt(file.getName().split("-")[1]);
                    PreferencesHolder.getInstance().setPluginInstalled(mPackageName, versionCode, false);
                }
                return false;
            }
        });
        PluginUtils.deleteDirectory(mPackageDir);
    }

    /**
     * 删除其他过期版本的插件
     *
     * @param keepVer 要保留的插件版本
     */
    private void deleteOtherExpiredVer(int keepVer) {
        // Keeps only the version-keepVer dir and the data dir. When init passes 0, no version-0
        // dir is expected, so every version dir is removed and its installed flag cleared.
        if (DeviceCheck.isMainProcess(Mira.getAppContext())) {
            if (TextUtils.isEmpty(mPackageDir)) {
                mPackageDir = PluginDirHelper.getPackageDir(mPackageName);
            }
            final String keepDirName = "version-" + keepVer;
            File pkgDir = new File(mPackageDir);
            pkgDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if (file != null && !keepDirName.equals(file.getName()) && !"data".equals(file.getName())) {
                        PluginUtils.deleteDirectory(file.getAbsolutePath());
                        MiraLogger.e("mira/init", TAG + " deleteOtherExpired " + file.getAbsolutePath());
                        if (file.getName().matches("^version-(\\d+)$")) {
                            int versionCode = Integer.parseInt(file.getName().split("-")[1]);
                            PreferencesHolder.getInstance().setPluginInstalled(mPackageName, versionCode, false);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns the highest N for which a version-N dir exists, preferences mark N installed, and
     * the source APK file exists; otherwise -1. Example: with version-3 and version-5 dirs where
     * version 5 has no source file, it returns 3.
     */
    private int getInstalledMaxVersion() {
        int maxVer = -1;
        if (TextUtils.isEmpty(mPackageDir)) {
            mPackageDir = PluginDirHelper.getPackageDir(mPackageName);
        }
        File pkgFile = new File(mPackageDir);

        File[] files = pkgFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file != null && file.getName().matches("^version-(\\d+)$");
            }
        });
        if (null != files && files.length > 0) {
            for (File f : files) {
                int version = Integer.parseInt(f.getName().split("-")[1]);
                if (version > maxVer) {
                    PreferencesHolder holder = PreferencesHolder.getInstance();
                    if (holder.isVersionInstalled(mPackageName, version)) {
                        String source = PluginDirHelper.getSourceFile(mPackageName, version);
                        if (StringLogUtils.fileExists(source)) {
                            maxVer = version;
                        }
                    }
                }
            }
        }
        MiraLogger.c("mira/init", TAG + " getInstalledMaxVersion, pkg=" + mPackageName + ", maxVer=" + maxVer);
        return maxVer;
    }

    /**
     * Runs on the handler's thread and notifies every listener registered on MiraManager with the
     * package name and result.
     */
    private void postPluginInstalled(final String pkgName, final boolean result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<MiraPluginEventListener> listeners = MiraManager.
                        getInstance().eventListeners;
                if (listeners != null && listeners.size() > 0) {
                    for (MiraPluginEventListener l : listeners) {
                        l.onPluginInstallResult(pkgName, result);
                    }
                }
            }
        });
    }

    /**
     * Copies assets/plugins/<pkg>.jar to <installingDir>/<pkg>.apk and returns that file. Any
     * failure, or a destination that does not exist afterwards, logs and returns null.
     */
    private File releaseCopyFile(String installingDir) {
        try {
            String assetsRelease = "plugins/" + mPackageName + ".jar";
            File dest = new File(installingDir, mPackageName + ".apk");
            MiraLogger.c("mira/init", TAG + " releaseCopyFile " + assetsRelease + " --> " + dest.getAbsolutePath());
            try (InputStream in = Mira.getAppContext().getAssets().open(assetsRelease)) {
                PluginUtils.copyStream(in, new FileOutputStream(dest), 0L);
            }
            if (dest.exists()) return dest;
        } catch (Exception e) {
            MiraLogger.b("mira/init", TAG + " releaseCopyFile failed. " + mPackageName, e);
        }
        MiraLogger.e("mira/init", TAG + " releaseCopyFile not exist. " + mPackageName);
        return null;
    }

    /**
     * Keeps version, state and release build consistent; the release build is read from the source
     * APK of that version.
     */
    private void updateVersionLifeCycle(int versionCode, int lifeCycle) {
        mVersionCode = versionCode;
        mLifeCycle = lifeCycle;
        mReleaseBuild = getReleaseBuild(versionCode);
    }

    /**
     * Returns the meta-data value, "empty" when the key is absent, or the text of whatever was
     * thrown (for example when meta-data is null), so mReleaseBuild may hold an exception string.
     */
    private String getReleaseBuild(int versionCode) {
        try {
            String sourcePath = PluginDirHelper.getSourceFile(mPackageName, versionCode);
            PackageInfo packageInfo = PluginUtils.getPackageArchiveInfoCompat(new File(sourcePath),
                    PackageManager.GET_META_DATA);
            return packageInfo.applicationInfo.metaData.getString("sld_release_build", "empty");
        } catch (Throwable t) {
            return String.valueOf(t);
        }
    }

    public void clearOffline() {
        PreferencesHolder.getInstance().clearOffline(mPackageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is package name, version and the two flags only; lifecycle and other config are
        // ignored, and hashCode uses the same four fields.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Plugin plugin = (Plugin) o;

        if (mVersionCode != plugin.mVersionCode) return false;
        if (mLoadAsHostClass != plugin.mLoadAsHostClass) return false;
        if (mDisabledInDebug != plugin.mDisabledInDebug) return false;
        return mPackageName != null ? mPackageName.equals(plugin.mPackageName) : plugin.mPackageName == null;
    }

    /**
     * Before a version is adopted (mVersionCode -1 or 0), this points at the package dir instead
     * of a version dir.
     */
    public String getNativeLibraryDir() {
        return (mVersionCode > 0) ? PluginDirHelper.getNativeLibraryDir(mPackageName, mVersionCode)
                : PluginDirHelper.getPackageDir(mPackageName);
    }

    public String getPackageVersionDir() {
        return (mVersionCode > 0) ? PluginDirHelper.getPackageVersionDir(mPackageName, mVersionCode)
                : PluginDirHelper.getPackageDir(mPackageName);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over the same fields equals compares, so equal
        // plugins hash equally.
        int result = mPackageName != null ? mPackageName.hashCode() : 0;
        result = 31 * result + mVersionCode;
        result = 31 * result + (mLoadAsHostClass ? 1 : 0);
        result = 31 * result + (mDisabledInDebug ? 1 : 0);
        return result;
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once initialised, and the locked
     * re-check stops threads that waited on initializeLock from running init again.
     */
    public void init() {
        if (mInitialized) {
            return;//假如已经初始化,直接返回,该变量已经使用 volatile 修饰
        }
        synchronized (initializeLock) {
            if (mInitialized) {
                return;
            }
            // 获取宿主的版本
            int updateVerCode = PluginManager.getInstance().getHostUpdateVerCode();
            //检测rom版本是否更新
            boolean romUpdate = false;
            // A per-package ROM record is preferred. Without one, the global ROM_LAST key is read
            // and immediately overwritten with the current build, so a later plugin taking this
            // branch in the same run reads the value just written.
            boolean hasRecord = !TextUtils.isEmpty(PluginPreferences.getInstance().preferences.getString("ROM_LAST_" + this.mPackageName, ""));
            if (!hasRecord) {
                String lastRom;
                String thisRom;
                PreferencesHolder holder = PreferencesHolder.getInstance();
                lastRom = holder.preferences.getString("ROM_LAST", "");
                thisRom = Build.VERSION.INCREMENTAL;
                SharedPreferences.Editor editor = holder.preferences.edit();
                editor.putString("ROM_LAST", thisRom);
                editor.apply();
                // A ROM update needs both values non-empty and different, so a first run with no
                // record never counts as an update.
                romUpdate = !TextUtils.isEmpty(lastRom) && !TextUtils.isEmpty(thisRom) && !lastRom.equals(thisRom);
            } else {
                String lastRom;
                String thisRom;
                lastRom = PluginPreferences.getInstance().preferences.getString("ROM_LAST_" + this.mPackageName, "");
                thisRom = Build.VERSION.INCREMENTAL;
                romUpdate = !TextUtils.isEmpty(lastRom) && !TextUtils.isEmpty(thisRom) && !TextUtils.equals(lastRom, thisRom);
            }
            //判断宿主是否从低版本升级
            boolean updateFromLowVer = false;
            // The per-package host version record is preferred over the global one; a missing
            // record is -1, so any real host code counts as an upgrade.
            boolean hasRecordUpdateVersionCode = -1 != PluginPreferences.getInstance().preferences.getInt("UPDATE_VERSION_CODE_" + this.mPackageName, -1);
            if (hasRecordUpdateVersionCode) {
                int lastUpdateVerCode;
                int updatedVerCode;
                lastUpdateVerCode = PluginPreferences.getInstance().preferences.getInt("UPDATE_VERSION_CODE_" + this.mPackageName, -1);
                updatedVerCode = updateVerCode;
                updateFromLowVer = updatedVerCode > lastUpdateVerCode;
            } else {
                int lastUpdateVerCode;
                int updatedVerCode;
                lastUpdateVerCode = PreferencesHolder.getInstance().preferences.getInt("__UPDATE_VERSION_CODE__", -1);
                updatedVerCode = updateVerCode;
                updateFromLowVer = updatedVerCode > lastUpdateVerCode;
            }
            //检测宿主abi是否变化
            boolean abiUpdate = false;
            // As with the ROM record, the per-package ABI record is used when present, otherwise
            // the global host ABI check.
            boolean hasRecordHostAbi = !TextUtils.isEmpty(PluginPreferences.getInstance().preferences.getString("HOST_ABI_" + this.mPackageName, ""));
            if (!hasRecordHostAbi) {
                abiUpdate = PreferencesHolder.getInstance().checkHostAbi();
            } else {
                abiUpdate = PluginPreferences.getInstance().checkHostAbi(mPackageName);
            }
            //ROM更新了删除本地插件文件。
            deleteIfRomUpdate(romUpdate);
            //外部删除
            deleteIfNeeded();
            // Both deletions above run before the scan below, so versions they removed cannot be
            // adopted.
            int installedVer;
            int maxVer = 0;
            //获取插件安装的最大版本
            installedVer = getInstalledMaxVersion();
            // A valid installed version is adopted as LIFE_INSTALLED. Otherwise, only a built-in
            // plugin in the main process that is not marked offline is reinstalled from the assets
            // jar.
            boolean valid = checkVersionValid(installedVer, updateVerCode, updateFromLowVer, abiUpdate);
            if (valid) {
                updateVersionLifeCycle(installedVer, LIFE_INSTALLED);
                maxVer = installedVer;//设置安装最大版本
            } else if (isInternalPlugin() && DeviceCheck.isMainProcess(Mira.getAppContext())
                    && !PreferencesHolder.getInstance().isOffline(mPackageName)) {
                // install with retry allows one more attempt on failure. mVersionCode afterwards
                // is the new version only if install succeeded; otherwise it keeps its earlier
                // value.
                File jar = releaseCopyFile(PluginDirHelper.getDownloadDir());
                //这里真正的安装插件
                if (jar != null) {
                    install(jar, null, true);
                    maxVer = mVersionCode;
                }
            }
            // Runs on every path, so after a failed reinstall, directories of other versions are
            // still pruned.
            deleteOtherExpiredVer(maxVer);// 删除其他不需要的插件版本目录
            MiraLogger.c("mira/init", TAG + " loadPlugins result=" + this);

            // Only the main process records the current ROM and host version codes, so the next
            // init compares against what this launch saw.
            if (DeviceCheck.isMainProcess(Mira.getAppContext())) {
                //记录当前Rom版本
                PluginPreferences holder;
                SharedPreferences.Editor editor;
                holder = PluginPreferences.getInstance();
                editor = holder.preferences.edit();
                editor.putString("ROM_LAST_" + this.mPackageName, Build.VERSION.INCREMENTAL);
                editor.apply();
                //宿主的版本
                holder = PluginPreferences.getInstance();
                editor = holder.preferences.edit();
                editor.putInt("UPDATE_VERSION_CODE_" + this.mPackageName, updateVerCode);
                editor.apply();
                PluginPreferences.getInstance().markLoaded(this.mPackageName);
            }
            // Set last and inside the lock, so no thread sees the plugin as initialised before its
            // state and files are settled.
            mInitialized = true;
        }
    }

    /**
     * Reads package info from the file when pluginPkg is null. Returns false without touching
     * counters when that fails. Otherwise returns whether PluginUtils.installPlugin succeeded.
     */
    public boolean install(File file, PackageInfo pluginPkg, boolean retry) {
        boolean result = false;
        int versionCode = -1;
        try {
            MiraLogger.c("mira/install", TAG + " install from local file " + file + ", "
                    + Thread.currentThread().getName());
            if (pluginPkg == null) {
                pluginPkg = PluginUtils.getPackageArchiveInfoCompat(file, 0);
            }
            if (pluginPkg == null) {
                MiraLogger.e("mira/install", TAG + " read local file package info failed !!!");
                return false;
            }
            String packageName = pluginPkg.packageName;
            versionCode = pluginPkg.versionCode;
            boolean valid;
            // Incremented only after package info was read; the finally block below always
            // balances it.
            installingCount.incrementAndGet();
            try {
            // Serialises installs of this plugin, so checkValid sees the version and state left by
            // the previous install.
            synchronized (installLock) {
                MiraLogger.c("mira/install", TAG + " synchronized begin, plugin=" + this);
                // valid is kept separately from result so the block below can tell a rejected file
                // from a failed install.
                if (!(valid = checkValid(file, packageName, versionCode))) {
                    result = false;
                } else {
                    result = PluginUtils.installPlugin(file, packageName, versionCode, mClassToVerify);
                    if (result) {
                        // The md5 of the installed source APK is stored under MD5_<pkg>, which
                        // checkVersionValid and checkValid later compare against.
                        String apkPath = PluginDirHelper.getSourceFile(mPackageName, versionCode);
                        String md5 = PluginUtils.getFileMd5(isBlank(apkPath) ? null : new File(apkPath));
                        MiraParam param = MiraManager.getInstance().param;
                        if (VersionUtils.isAtLeastAndroidM() && param != null && (param.enableDeleteNative && mEnableDeleteNativeEntry)) {
                            MiraLogger.c("mira/install", TAG + " delete native lib, " + mPackageName + ":" + versionCode);
                            PluginFileUtils.deleteNativeLib(new File(apkPath));
                        }

                        PreferencesHolder holder = PreferencesHolder.getInstance();
                        SharedPreferences.Editor editor = holder.preferences.edit();
                        editor.putString("MD5_" + this.mPackageName, md5);
                        editor.apply();

                        PreferencesHolder.getInstance().setPluginInstalled(mPackageName, versionCode, true);
                        MiraLogger.c("mira/install", TAG + " markPluginInstalled, " + mPackageName + ":"
                                + versionCode + " md5=" + md5);
                        // The candidate file is deleted once its contents are installed.
                        PluginUtils.deleteTree(file);
                    }
                }

                // When the plugin is already LIFE_ACTIVE, a successful install changes neither
                // version nor state and posts no result; the new files are on disk for a later
                // init.
                synchronized (this) {
                    if (!valid) {
                        PluginUtils.deleteTree(file);
                        MiraLogger.e("mira/install", TAG + " deleting invalid " + packageName + ":" + versionCode);
                    } else if (mLifeCycle == LIFE_ACTIVE) {
                        MiraLogger.e("mira/install", TAG + " LIFE_ACTIVE, valid next restart " + packageName + ":" + versionCode);
                    } else if (result) {
                        updateVersionLifeCycle(versionCode, LIFE_INSTALLED);
                        MiraLogger.c("mira/install", TAG + " INSTALLED " + packageName + ":" + versionCode);
                        postPluginInstalled(mPackageName, result);
                    } else {
                        mLifeCycle = LIFE_INSTALL_FAILED;
                        MiraLogger.c("mira/install", TAG + " INSTALL_FAILED" + packageName + ":" + versionCode);
                        postPluginInstalled(mPackageName, result);
                        // Example: the first failure (count 0) with retry true reinstalls once
                        // with retry false and keeps the file. A second failure (count 1) deletes
                        // it. A first failure with retry false keeps the file and does not retry.
                        int count = failedCount.getAndIncrement();
                        if (count == 0 && retry) {
                            // The recursive call re-enters installLock and this monitor on the
                            // same thread, which Java monitors allow.
                            install(file, pluginPkg, false);
                        } else if (count > 0) {
                            PluginUtils.deleteTree(file);
                            MiraLogger.e("mira/install", TAG + " delete file by failedCount > 0 " + packageName + ":" + versionCode);
                        }
                    }
                }
            }
            } finally {
                // Decremented only after the state above is settled or the install ended with an
                // error, then waiters on waitLock are woken to check it again.
                installingCount.decrementAndGet();
                synchronized (waitLock) {
                    waitLock.notifyAll();
                }
            }
        } catch (Throwable e) {
            // Anything thrown is logged and swallowed; result is returned as last assigned, so it
            // is false unless installPlugin had already succeeded.
            MiraLogger.b("mira/install", TAG + " IMPOSSIBLE!!!", null);
        }
        return result;
    }

    // 字符串为null或只包含空白字符
    private static boolean isBlank(String str) {
        // Returns true for null, an empty string, or a string made only of whitespace.
        if (str != null) {
            int length = str.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 校验待安装的插件文件：包名、版本范围、是否低于已安装版本以及md5是否与已安装的相同
     */
    private boolean checkValid(File pluginApk, String packageName, int versionCode) {
        // Rejects, in order: another package name, a version outside [mMinVersionCode,
        // mMaxVersionCode], a version lower than an installed, resolved or active one, a missing
        // file, and an identical copy of the current version. Example: installed 5 as
        // LIFE_INSTALLED and candidate 4 is rejected, while candidate 4 is allowed while the state
        // is LIFE_PENDING or LIFE_INSTALL_FAILED.
        String savedMd5 = null;
        if (!TextUtils.equals(mPackageName, packageName)) {
            MiraLogger.e("mira/install", TAG + " checkValid " + packageName + " package name not match !!!");
            return false;
        }
        if (versionCode < mMinVersionCode || versionCode > mMaxVersionCode) {
            MiraLogger.e("mira/install", TAG + " checkValid " + packageName + " " + String.format(
                    " pluginApk ver[%s] not match plugin VerRange[%s, %s].",
                    versionCode, mMinVersionCode, mMaxVersionCode));
            return false;
        }
        //待安装的版本低于已安装的版本
        if (versionCode < mVersionCode && (mLifeCycle == LIFE_INSTALLED
                || mLifeCycle == LIFE_RESOLVED
                || mLifeCycle == LIFE_ACTIVE)) {
            MiraLogger.e("mira/install", TAG + " checkValid " + packageName + String.format(
                    " pluginApk ver[%s] lower than installed plugin[%s].", versionCode, mVersionCode));
            return false;
        } else if (pluginApk != null && pluginApk.exists()) {
            //如果已安装的插件,md5值相同
            if (versionCode == mVersionCode) {
                // At the same version, a file whose md5 equals the stored md5 is already installed
                // and is refused, while a differing file at the same version may replace it.
                savedMd5 = PreferencesHolder.getInstance().getStoredMd5(packageName);
                String md5 = PluginUtils.getFileMd5(pluginApk);
                if (savedMd5.equals(md5)) {
                    MiraLogger.b("mira/install", TAG + " checkValid " + packageName +
                            " pluginApk with the same md5 has already installed.", null);
                    return false;
                }
            }
        } else {
            MiraLogger.b("mira/install", TAG + " checkValid " + packageName + " pluginApk not exist.", null);
            return false;
        }
        MiraLogger.c("mira/install", TAG + " checkValid " + packageName + ":" + versionCode + " true");
        return true;
    }

    public void markOffline() {
        PreferencesHolder.getInstance().markOffline(mPackageName);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Stores, under per-version keys, the host version range that the given plugin version
     * accepts; checkVersionValid reads the range for the installed version through
     * PreferencesHolder.
     */
    public void setHostCompatVersion(int pluginVersion, int minHostVersion, int maxHostVersion) {
        PreferencesHolder holder = PreferencesHolder.getInstance();
        SharedPreferences.Editor editor = holder.preferences.edit();
        String pkgName = mPackageName;
        editor.putInt("HOST_MIN_" + pkgName + "_" + pluginVersion, minHostVersion);
        editor.putInt("HOST_MAX_" + pkgName + "_" + pluginVersion, maxHostVersion);
        editor.apply();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringLogUtils.createBuilderWithString("Plugin{pkg=")
                .append(mPackageName)
                .append(", ver=")
                .append(mVersionCode)
                .append(", type=")
                .append(mPluginType)
                .append(", life=");
        return StringLogUtils.buildIntChar(builder, mLifeCycle, '}').toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor exactly; extra data
        // is sent as its JSON string or null.
        dest.writeString(mPackageName);
        dest.writeString(mReleaseBuild);
        dest.writeInt(mVersionCode);
        dest.writeInt(mPluginType);
        dest.writeStringList(mExtraPackages);
        dest.writeInt(mMinVersionCode);
        dest.writeInt(mMaxVersionCode);
        dest.writeString(mInternalPluginMD5);
        dest.writeInt(mInternalPluginVersion);
        dest.writeInt(mLifeCycle);
        dest.writeString(mRouterModuleName);
        dest.writeString(mRouterRegExp);
        dest.writeByte((byte) (mInternalAsSo ? 1 : 0));
        dest.writeInt(mReinstallIfRomUpdate);
        dest.writeByte((byte) (mLoadAsHostClass ? 1 : 0));
        dest.writeByte((byte) (mDisabledInDebug ? 1 : 0));
        dest.writeByte((byte) (mEnableDeleteNativeEntry ? 1 : 0));
        dest.writeString(mExtraData == null ? null : mExtraData.toString());
    }

    /**
     * Rebuilds instances through the Parcel constructor so both sides share one field order.
     */
    public static final Creator<Plugin> CREATOR = new Creator<Plugin>() {
        @Override
        public Plugin createFromParcel(Parcel in) {
            return new Plugin(in);
        }

        @Override
        public Plugin[] newArray(int size) {
            return new Plugin[size];
        }
    };
}

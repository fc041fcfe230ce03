package com.bytedance.mira.helper;

import com.bytedance.mira.Mira;

import java.io.File;

/**
 * Where installed plugins live: base/<pkg>/version-<N>/ holds base.apk, lib and dalvik-cache;
 * base/download holds apks waiting to be installed. Directories are made on first ask.
 */
public class PluginDirHelper {

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static String getBaseDir() {
        return ensure(Mira.getAppContext().getDir("plugins", 0));
    }

    public static String getDownloadDir() {
        return ensure(new File(getBaseDir(), "download"));
    }

    public static String getPackageDir(String packageName) {
        return ensure(new File(getBaseDir(), packageName));
    }

    public static String getPackageVersionDir(String packageName, int versionCode) {
        return ensure(new File(getPackageDir(packageName), "version-" + versionCode));
    }

    public static boolean isPackageVersionDirExists(String packageName, int versionCode) {
        return new File(new File(getBaseDir(), packageName), "version-" + versionCode).exists();
    }

    public static String getSourceFile(String packageName, int versionCode) {
        return new File(getPackageVersionDir(packageName, versionCode), "base.apk").getPath();
    }

    public static String getNativeLibraryDir(String packageName, int versionCode) {
        return ensure(new File(getPackageVersionDir(packageName, versionCode), "lib"));
    }

    public static String getDalvikCacheDir(String packageName, int versionCode) {
        return ensure(new File(getPackageVersionDir(packageName, versionCode), "dalvik-cache"));
    }
}

package app.plugin.install;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import com.bytedance.applog.AppLog;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.json.JSONObject;

/**
 * File, package and reflection helpers of the plugin loader and the engine downloads. Plugin
 * files live under the app's files dir: plugins/NAME/ and plugins/NAME/MD5/ for each version.
 */
public final class PluginUtils {
    private PluginUtils() {}

    private static Context app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPluginRootDir(String name) {
        Context c = app();
        File base = c != null ? c.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "plugins/" + name).getAbsolutePath() + File.separator;
    }

    public static String getVersionDir(String name, String md5) {
        return getPluginRootDir(name) + md5 + File.separator;
    }

    /** Deletes the cached version folders at the given paths. */
    public static void clearMd5Caches(Collection<String> paths) {
        if (paths == null) return;
        for (String p : paths) deleteDirectory(p);
    }

    /** Lower-case hex MD5 of the file, or null when it cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteRecursive(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteRecursive(child, true);
        if (deleteSelf) file.delete();
    }

    public static void deleteTree(File file) {
        deleteRecursive(file, true);
    }

    public static void deleteDirectory(String path) {
        if (path != null) deleteRecursive(new File(path), true);
    }

    public static String boolToString(boolean value) {
        return value ? "1" : "0";
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A proxy of all of target's interfaces that sends every call to handler. */
    public static Object createProxy(Object target, InvocationHandler handler) {
        List<Class<?>> interfaces = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) if (!interfaces.contains(i)) interfaces.add(i);
        }
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]), handler);
    }

    public static String getDocumentId(Uri uri) {
        return DocumentsContract.getDocumentId(uri);
    }

    /** The file path (_data column) a content uri stands for, or null. */
    public static String getDataPathFromUri(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Copies in to out, then closes both. */
    public static void copyStream(InputStream in, OutputStream out, long expectedLength) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /** Copies source to dest, one copy at a time. */
    public static synchronized void copyFileLocked(File source, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) parent.mkdirs();
        InputStream in = new FileInputStream(source);
        OutputStream out;
        try {
            out = new FileOutputStream(dest);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        copyStream(in, out, source.length());
    }

    /** Takes the declared look and behaviour of source onto target (a stub activity's info). */
    public static void copyActivityInfo(ActivityInfo target, ActivityInfo source) {
        target.theme = source.theme;
        target.launchMode = source.launchMode;
        target.screenOrientation = source.screenOrientation;
        target.configChanges = source.configChanges;
        target.softInputMode = source.softInputMode;
        target.uiOptions = source.uiOptions;
        target.flags = source.flags;
    }

    /**
     * Installs a plugin APK as version versionCode of packageName: the APK goes to its version's
     * base.apk and the native libraries for the host's ABI to its lib dir. False when a copy fails.
     */
    public static boolean installPlugin(File file, String packageName, int versionCode, String classToVerify) {
        try {
            copyFileLocked(file, new File(com.bytedance.mira.helper.PluginDirHelper.getSourceFile(packageName, versionCode)));
            String abiDir = "lib/" + deps.core.mira.util.PluginFileUtils.getHostAbi() + "/";
            File libDir = new File(com.bytedance.mira.helper.PluginDirHelper.getNativeLibraryDir(packageName, versionCode));
            try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
                for (java.util.Enumeration<? extends java.util.zip.ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    java.util.zip.ZipEntry entry = e.nextElement();
                    if (entry.getName().startsWith(abiDir) && entry.getName().endsWith(".so")) {
                        File out = new File(libDir, entry.getName().substring(abiDir.length()));
                        if (!out.getCanonicalPath().startsWith(libDir.getCanonicalPath() + File.separator)) continue;
                        copyStream(zip.getInputStream(entry), new FileOutputStream(out), entry.getSize());
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static PackageInfo getPackageArchiveInfoCompat(File file, int flags) {
        Context c = app();
        return c == null ? null : c.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), flags);
    }

    /** Drops the external dirs a plugin context cached, so they are looked up again for it. */
    public static void hackExternalDirs(Context baseContext) {
        for (String name : new String[] {"mExternalFilesDirs", "mExternalCacheDirs"}) {
            try {
                java.lang.reflect.Field f = baseContext.getClass().getDeclaredField(name);
                f.setAccessible(true);
                f.set(baseContext, null);
            } catch (Exception ignored) {
            }
        }
    }

    /** Calls PackageParser's static generateX(component, flags, ...) with default further arguments. */
    private static Object generate(String method, Object component, int flags) {
        if (component == null) return null;
        try {
            for (Method m : Class.forName("android.content.pm.PackageParser").getDeclaredMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(method) || types.length < 2 || !types[0].isInstance(component) || types[1] != int.class) continue;
                Object[] args = new Object[types.length];
                args[0] = component;
                args[1] = flags;
                for (int i = 2; i < types.length; i++) {
                    args[i] = types[i] == int.class ? 0 : types[i].getDeclaredConstructor().newInstance();
                }
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static ActivityInfo generateActivityInfo(Object activity, int flags) {
        return (ActivityInfo) generate("generateActivityInfo", activity, flags);
    }

    public static ApplicationInfo generateApplicationInfo(Object pkg, int flags) {
        return (ApplicationInfo) generate("generateApplicationInfo", pkg, flags);
    }

    public static PackageInfo generatePackageInfo(Object pkg, int flags) {
        return (PackageInfo) generate("generatePackageInfo", pkg, flags);
    }

    /** The album picker's image_picker_show event: load time and thumbnail/image sizes. */
    public static void reportImagePickerShow(String albumName, Object uri, long duration, int thumbWidth, int thumbHeight,
                                             int imageWidth, int imageHeight, int count) {
        JSONObject params = new JSONObject();
        try {
            params.put("album_name", albumName);
            params.put("uri", String.valueOf(uri));
            params.put("duration", duration);
            params.put("thumb_width", thumbWidth);
            params.put("thumb_height", thumbHeight);
            params.put("image_width", imageWidth);
            params.put("image_height", imageHeight);
            params.put("count", count);
        } catch (Exception ignored) {
        }
        AppLog.onEventV3("image_picker_show", params);
    }
}

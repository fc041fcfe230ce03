package deps.core.mira.util;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The host's ABI, and whether a plugin APK's native libraries fit it. */
public final class PluginFileUtils {
    /** Bits of each ABI name. */
    public static final Map<String, Integer> abiBits = new HashMap<>();

    static {
        abiBits.put("armeabi", 32);
        abiBits.put("armeabi-v7a", 32);
        abiBits.put("x86", 32);
        abiBits.put("arm64-v8a", 64);
        abiBits.put("x86_64", 64);
    }

    private PluginFileUtils() {}

    /** The first ABI this device supports. */
    public static String getHostAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "armeabi-v7a";
    }

    /** True when the APK has no native libraries, or has some for an ABI of the host's bits. */
    public static boolean isApkMatchHostAbi(File apkFile) {
        Integer hostBits = abiBits.get(getHostAbi());
        boolean hasLibs = false;
        try (ZipFile zip = new ZipFile(apkFile)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String[] parts = e.nextElement().getName().split("/");
                if (parts.length == 3 && parts[0].equals("lib")) {
                    hasLibs = true;
                    Integer bits = abiBits.get(parts[1]);
                    if (bits != null && bits.equals(hostBits)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return !hasLibs;
    }

    /**
     * Rewrites the APK without its lib/ entries, once its native libraries are installed beside
     * it; the APK stays as it was when the rewrite fails.
     */
    public static void deleteNativeLib(File apkFile) {
        File tmp = new File(apkFile.getPath() + ".tmp");
        try (ZipFile zip = new ZipFile(apkFile); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
            byte[] buf = new byte[8192];
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (entry.getName().startsWith("lib/")) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                try (InputStream in = zip.getInputStream(entry)) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (Exception e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(apkFile);
    }
}

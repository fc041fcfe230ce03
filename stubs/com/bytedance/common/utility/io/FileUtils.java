// Stand-in for the vendor's common utility SDK: file helpers.
package com.bytedance.common.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {
    /** Image types told apart by their first bytes. */
    public enum a {
        JPG, PNG, GIF, WEBP, UNKNOWN
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean copyFile(String src, String destDir, String destName) {
        try (InputStream in = new FileInputStream(src)) {
            return saveInputStream(in, destDir, destName);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveInputStream(InputStream in, String destDir, String destName) {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) return false;
        try (FileOutputStream out = new FileOutputStream(new File(dir, destName))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static a getImageType(File file) {
        byte[] h = new byte[12];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(h) < 12) return a.UNKNOWN;
        } catch (Exception e) {
            return a.UNKNOWN;
        }
        if (h[0] == 'G' && h[1] == 'I' && h[2] == 'F') return a.GIF;
        if ((h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') return a.PNG;
        if ((h[0] & 0xff) == 0xFF && (h[1] & 0xff) == 0xD8) return a.JPG;
        if (h[0] == 'R' && h[1] == 'I' && h[8] == 'W' && h[9] == 'E') return a.WEBP;
        return a.UNKNOWN;
    }

    public static boolean isGif(File file) {
        return file != null && getImageType(file) == a.GIF;
    }
}

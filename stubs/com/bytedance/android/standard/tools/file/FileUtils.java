// Stand-in for the ByteDance "standard tools" file utilities (com.bytedance.android.standard.tools.file):
// image type by file header (h) and copying a file into a directory (b), the members callers use.
package com.bytedance.android.standard.tools.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Image type read from a file header. */
    public enum a { JPEG, PNG, GIF, UNKNOWN }

    /** The image type of the file, from its first bytes. */
    public static a h(File file) {
        byte[] head = new byte[4];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = in.read(head);
        } catch (Exception e) {
            return a.UNKNOWN;
        }
        if (n >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) return a.JPEG;
        if (n >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') return a.PNG;
        if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') return a.GIF;
        return a.UNKNOWN;
    }

    /** Copies srcPath to dir/name (creating dir); true when the copy was written. */
    public static boolean b(String srcPath, String dir, String name) {
        File target = new File(dir, name);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) != -1) out.write(buf, 0, r);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

package com.bytedance.mediachooser.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * File checks of the media chooser.
 */
public class FileUtils {
    /** Whether a file (not a folder) exists at the path. */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Whether anything exists at the path. */
    public static boolean doesExisted(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Length of the file in bytes, 0 when there is none. */
    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /** Whether external storage is mounted and writable. */
    public static boolean hasSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

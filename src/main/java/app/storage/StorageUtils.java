package app.storage;

import android.os.Environment;

public class StorageUtils {
    /**
     * Whether shared storage is mounted read-write, so files can be saved there.
     */
    public static boolean isSdcardWritable() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }
}

package app.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Where an image manager keeps its files: the cached image of a key (on shared storage, else in
 * the app's own cache) and the folder that saved images go to.
 */
public class SdcardUtils {
    /** Appended to the shared storage root to make the download folder. */
    public static String downloadDirName = "/Pictures/Supreme/";

    protected final Context mContext;
    protected final int mInstanceType;
    protected String mDownloadDir;

    public SdcardUtils(Context context, int instanceType) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mInstanceType = instanceType;
    }

    public String getDownloadDir() {
        return mDownloadDir;
    }

    public boolean isSdcardWritable() {
        return StorageUtils.isSdcardWritable();
    }

    public String getImagePath(String key) {
        File dir = mContext.getExternalCacheDir();
        return new File(new File(dir != null ? dir : mContext.getCacheDir(), "images"), key).getPath();
    }

    public String getInternalImagePath(String key) {
        return new File(new File(mContext.getCacheDir(), "images"), key).getPath();
    }

    /**
     * The file extension for an image: from the file's first bytes when path is a file, else from
     * the url, else ".jpg".
     */
    public String getSuffix(String path, String url) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file != null && file.isFile()) {
            byte[] head = new byte[4];
            try (InputStream in = new FileInputStream(file)) {
                if (in.read(head) == 4) {
                    if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') return ".gif";
                    if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') return ".png";
                    if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F') return ".webp";
                    if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) return ".jpg";
                }
            } catch (Exception ignored) {
            }
        }
        String lower = url == null ? "" : url.toLowerCase();
        int query = lower.indexOf('?');
        if (query >= 0) lower = lower.substring(0, query);
        for (String ext : new String[]{".gif", ".png", ".webp", ".jpeg", ".jpg"}) {
            if (lower.endsWith(ext)) return ext;
        }
        return ".jpg";
    }
}

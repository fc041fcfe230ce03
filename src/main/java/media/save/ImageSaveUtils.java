package media.save;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;
import com.bytedance.applog.AppLog;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import org.json.JSONObject;

/** Saves images into the gallery (Pictures/FOLDER, through MediaStore) and logs each save. */
public final class ImageSaveUtils {
    public static final String DEFAULT_FOLDER = "Supreme";

    private ImageSaveUtils() {}

    /** The picture folder to save into: folder, else fallback, else the app's default. */
    public static String resolveFolder(String folder, String fallback) {
        if (folder != null && !folder.isEmpty()) return folder;
        return fallback != null && !fallback.isEmpty() ? fallback : DEFAULT_FOLDER;
    }

    private static String mimeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }

    private static Uri insert(Context context, String name, String folder, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folder);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Copies in into a new gallery image name under folder; true when it was written. */
    public static boolean saveStream(Context context, InputStream in, String name, String folder, boolean notify) {
        try (InputStream input = in) {
            Uri uri = insert(context, name, folder, mimeOf(name));
            if (uri == null) return false;
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null) return false;
                byte[] buf = new byte[8192];
                for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                context.getContentResolver().delete(uri, null, null);
                throw e;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveStreamToGallery(Context context, InputStream in, String name, String mime) {
        try (InputStream input = in) {
            Uri uri = insert(context, name, DEFAULT_FOLDER, mime);
            if (uri == null) return false;
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null) return false;
                byte[] buf = new byte[8192];
                for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                context.getContentResolver().delete(uri, null, null);
                throw e;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean savePicture(Context context, String fileName, File file, boolean notify) {
        long start = android.os.SystemClock.elapsedRealtime();
        boolean ok;
        try {
            ok = saveStream(context, new FileInputStream(file), fileName, DEFAULT_FOLDER, notify);
        } catch (Exception e) {
            ok = false;
        }
        logSaveResult(file.getPath(), ok, android.os.SystemClock.elapsedRealtime() - start, file.length(), ok ? file.length() : 0L, "native", 0, ok ? "" : "save fail");
        return ok;
    }

    /** Saves bitmap as a JPEG; with showToast, tells the user the result. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName, boolean showToast) {
        boolean ok = false;
        try {
            Uri uri = insert(context, fileName, DEFAULT_FOLDER, "image/jpeg");
            if (uri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    ok = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (Exception ignored) {
        }
        if (showToast) Toast.makeText(context, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
        return ok;
    }

    /** The image_save_result event: source path, result, time, sizes, saver and error. */
    public static void logSaveResult(String path, boolean success, long duration, long sourceSize, long targetSize,
                                     String saver, int errorCode, String errorMsg) {
        JSONObject params = new JSONObject();
        try {
            params.put("path", path);
            params.put("success", success ? 1 : 0);
            params.put("duration", duration);
            params.put("source_size", sourceSize);
            params.put("target_size", targetSize);
            params.put("saver", saver);
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
        } catch (Exception ignored) {
        }
        AppLog.onEventV3("image_save_result", params);
    }
}

package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;

/**
 * Gallery saves of the image viewer, made by media.save.ImageSaveUtils; with showToast the user is
 * told the result.
 */
public class ImageSaveUtils {
    /** From Android 10 apps write to the gallery through MediaStore only. */
    public static boolean isScopedStorageEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The mime type for a file suffix (".png", "gif", ...), else for the url's extension. */
    public static String getMimeType(String suffix, String url) {
        String s = !TextUtils.isEmpty(suffix) ? suffix.toLowerCase() : url == null ? "" : url.toLowerCase();
        if (s.endsWith("gif")) return "image/gif";
        if (s.endsWith("png")) return "image/png";
        if (s.endsWith("webp")) return "image/webp";
        if (s.endsWith("heic") || s.endsWith("heif")) return "image/heif";
        return "image/jpeg";
    }

    public static boolean saveStreamToFile(Context context, InputStream in, String fileName, String mimeType) {
        return media.save.ImageSaveUtils.saveStreamToGallery(context, in, fileName, mimeType);
    }

    public static boolean saveStreamToGallery(Context context, InputStream in, String fileName, String mimeType, boolean showToast) {
        return toast(context, saveStreamToFile(context, in, fileName, mimeType), showToast);
    }

    public static boolean saveFileToGallery(Context context, String fileName, File file, boolean showToast) {
        return toast(context, media.save.ImageSaveUtils.savePicture(context, fileName, file, showToast), showToast);
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName, boolean showToast) {
        return bitmap != null && media.save.ImageSaveUtils.saveBitmap(context, bitmap, fileName, showToast);
    }

    private static boolean toast(Context context, boolean ok, boolean showToast) {
        if (showToast) {
            Toast.makeText(context, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
        }
        return ok;
    }
}

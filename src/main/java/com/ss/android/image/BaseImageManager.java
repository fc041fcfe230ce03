/*
 * Saves images the app already holds to the device's download directory or gallery: files in the
 * Fresco disk cache, files found under cache-key paths, or inline base64 data URLs. Toasts and an
 * optional SaveCallback report the outcome. Each entry point resolves a candidate File and then
 * goes through saveFileToSdCard, which sniffs the image format. Animated WebP and animated HEIF
 * are saved byte for byte, still HEIF is decoded and saved as a bitmap, and anything else goes
 * through a write-permission request before saveFileToSdCardWithoutPermissionCheck copies it. When
 * nothing is cached but a URL is known, doImageFallBackRequest downloads it on a shared
 * single-thread executor.
 */
package com.ss.android.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.fresco.heif.HeifBitmapFactoryImpl;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.facebook.common.internal.Closeables;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imageutils.HeifFormatUtil;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.ToolUtils;

import app.image.save.ActionHolder;
import app.image.save.AwebpImageManager;
import app.image.save.HeifSaveHolder;
import app.image.save.SaveStreamAction;
import app.community.util.FeedUtilsKt;
import app.util2.StringLogUtils;
import app.storage.SdcardUtils;
import app.gallery.ImageSaveUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members that are not declared here and so come from SdcardUtils: mDownloadDir,
 * getDownloadDir, getSuffix, getImagePath, getInternalImagePath and isSdcardWritable.
 */
@Deprecated
public class BaseImageManager extends SdcardUtils {
    private static final String TAG = "BaseImageManager";
    /**
     * Created on the first fallback request and then reused, so fallback downloads run one at a
     * time in the order they were submitted.
     */
    private static Executor sImageFallBackRequestExecutor;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile BaseImageManager sInstance;

    /**
     * In this class onPermissionDenied is reached only when the storage permission prompt in
     * saveFileToSdCard is denied; the other two are called through invokeCallback or directly.
     */
    public interface SaveCallback {
        void onSuccess();

        void onFailed();

        void onPermissionDenied();
    }

    @Deprecated
    public BaseImageManager(Context context) {
        this(context, 5);
    }

    @Deprecated
    public BaseImageManager(Context context, int instanceType) {
        super(context, instanceType);
        // The download directory is the external storage root plus the shared directory name; if
        // that lookup throws, a literal "/sdcard/" root is used, so mDownloadDir is set either
        // way.
        try {
            this.mDownloadDir = Environment.getExternalStorageDirectory().getPath() + SdcardUtils.downloadDirName;
        } catch (Exception e) {
            this.mDownloadDir = StringLogUtils.createBuilderWithString("/sdcard/").append(SdcardUtils.downloadDirName).toString();
        }
    }

    /**
     * Builds the candidate URLs in priority order, skipping null items and empty strings but
     * keeping duplicates. With useFirst the url_list entries are used, and image.url only when
     * url_list is null or empty, so a list whose entries are all empty gives an empty result.
     * Without useFirst, image.url comes first and is followed by every usable list entry. Example:
     * url "a" and url_list [null, "b"] give [b] with useFirst and [a, b] without it.
     */
    @NonNull
    private List<String> getImageUrlsByImage(@NonNull Image image, boolean useFirst) {
        int i = 0;
        List<String> urlList = new ArrayList();
        int size;
        Image.UrlItem urlItem;
        if (useFirst) {
            if (image.url_list != null && image.url_list.size() > 0) {
                for (size = 0; size < image.url_list.size(); size++) {
                    urlItem = image.url_list.get(size);
                    if (!(urlItem == null || StringUtils.isEmpty(urlItem.url))) {
                        urlList.add(urlItem.url);
                    }
                }
            } else if (!StringUtils.isEmpty(image.url)) {
                urlList.add(image.url);
            }
        } else {
            if (!StringUtils.isEmpty(image.url)) {
                urlList.add(image.url);
            }
            if (image.url_list != null) {
                while (i < image.url_list.size()) {
                    urlItem = image.url_list.get(i);
                    if (!(urlItem == null || StringUtils.isEmpty(urlItem.url))) {
                        urlList.add(urlItem.url);
                    }
                    i++;
                }
            }
        }
        return urlList;
    }

    /**
     * The context from the first call is the one kept; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static BaseImageManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BaseImageManager.class) {
                if (sInstance == null) {
                    sInstance = new BaseImageManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns result unchanged so callers can write return invokeCallback(...); a null callback is
     * allowed and simply skipped.
     */
    final boolean invokeCallback(SaveCallback callback, boolean result) {
        if (callback != null) {
            if (result) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
        return result;
    }

    /**
     * Logs a save click with image.url and one url_list_<i> key per non-null list item. Indices
     * keep their gaps, so [x, null, y] yields url_list_0 and url_list_2. realCachePosition is -1
     * when no cached file was found. If building the params throws, the event is still sent with
     * whatever was added before the exception.
     */
    private void sendSaveImageEvent(@NonNull Image image, int position, int realCachePosition) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("url", image.url);
            if (image.url_list != null && image.url_list.size() != 0) {
                for (int i = 0; i < image.url_list.size(); i++) {
                    Image.UrlItem urlItem = image.url_list.get(i);
                    if (urlItem != null) {
                        params.putOpt("url_list_" + i, urlItem.url);
                    }
                }
            }
            params.putOpt("imagePosition", Integer.valueOf(position)).putOpt("realCachePosition", Integer.valueOf(realCachePosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("image_save_button_click", params);
    }

    /**
     * Returns at once; the work runs later on the shared executor, so callers that return true
     * after calling this report only that a download was queued. The target file name is name plus
     * the suffix from getSuffix. If a file with that name already exists in the download
     * directory, it counts as success without a download. Any exception is printed and nothing
     * else is reported.
     */
    public void doImageFallBackRequest(final Context context, final String name, final String url) {
        if (sImageFallBackRequestExecutor == null) {
            sImageFallBackRequestExecutor = Executors.newSingleThreadExecutor();
        }
        sImageFallBackRequestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String downloadDir = BaseImageManager.this.getDownloadDir();
                    String postfix = BaseImageManager.this.getSuffix(downloadDir, url);
                    if (new File(downloadDir, name + postfix).exists() || RetrofitUtils.downloadFile(-1, url, downloadDir, null, name + postfix, null, name, null, null, null, null)) {
                        UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_successful);
                        // Joins directory and file name with exactly one separator whether or not
                        // downloadDir already ends in "/", so the media registration gets the same
                        // path the file was written to.
                        String downloadFilePath = downloadDir.endsWith("/") ? downloadDir + name + postfix : downloadDir + "/" + name + postfix;
                        ToolUtils.addImageMedia(context, downloadFilePath);
                    } else {
                        UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_not_cached);
                        AppLogNewUtils.onEventV3("image_download_not_cached", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Public entry with no second candidate pair, so only uri is looked up.
     */
    public void saveCacheToSdcard(Context context, String uri, String url) {
        saveCacheToSdcard(context, uri, url, null, null);
    }

    /**
     * Looks for a cached file under uri, first at the external image path and then at the internal
     * one, and then does the same for uri2. The key and URL passed on are the pair whose file was
     * actually found, so a hit on uri2 saves under uri2 and url2. A miss on both shows the
     * not-cached toast, and any exception shows the failed toast.
     */
    private void saveCacheToSdcard(Context context, String uri, String url, String uri2, String url2) {
        File file = null;
        try {
            String foundUri = uri;
            String foundUrl = url;
            boolean exist = false;
            if (!StringUtils.isEmpty(foundUri)) {
                file = new File(getImagePath(foundUri));
                exist = file.isFile();
                if (!exist) {
                    file = new File(getInternalImagePath(foundUri));
                    exist = file.isFile();
                }
            }
            if (!exist && !StringUtils.isEmpty(uri2)) {
                foundUri = uri2;
                foundUrl = url2;
                file = new File(getImagePath(uri2));
                exist = file.isFile();
                if (!exist) {
                    file = new File(getInternalImagePath(uri2));
                    exist = file.isFile();
                }
            }
            if (exist) {
                saveFileToSdCard(context, file, foundUri, foundUrl, false, true);
            } else {
                UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_not_cached);
            }
        } catch (Exception e) {
            UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_failed);
        }
    }

    /**
     * Same as the callback overload with a null callback.
     */
    public boolean saveFileToSdCard(Context context, File file, String key, String url, boolean checkNoMedia, boolean showToast) {
        return saveFileToSdCard(context, file, key, url, checkNoMedia, showToast, null);
    }

    /**
     * The return value is not always the final result. True can mean only that a permission
     * request was issued or that a fallback download was queued. On the fallback path the callback
     * is not invoked at all, while on the permission paths it receives the outcome later.
     */
    public boolean saveFileToSdCard(final Context context, final File file, final String key, final String url, final boolean checkNoMedia, final boolean showToast, final SaveCallback callback) {
        if (file == null || !file.exists()) {
            // Inline data URL of the form data:image/<type>;base64,<payload>
            boolean isBase64Image = false;
            if (url != null) {
                // The split must give exactly two parts and the header must match the pattern
                // exactly. For example "data:image/png;base64,<payload>" splits into
                // "data:image/png;base64" and "<payload>"; a webp header or a payload containing a
                // second comma is not treated as base64 and falls through to the URL branches.
                String[] array = url.split(",");
                if (array.length == 2 && array[0] != null && array[0].matches("data:image/(jpg|jpeg|png|bmp|gif);base64") && !FeedUtilsKt.isEmptyString(array[1])) {
                    isBase64Image = true;
                }
            }
            if (isBase64Image) {
                // Lazily creates the shared ActionHolder with double-checked locking on its class;
                // the instance is handed to SaveStreamAction in the permission path.
                if (ActionHolder.instance == null) {
                    synchronized (ActionHolder.class) {
                        if (ActionHolder.instance == null) {
                            ActionHolder.instance = new ActionHolder();
                        }
                    }
                }
                ActionHolder actionHolder = ActionHolder.instance;
                Objects.requireNonNull(actionHolder);
                // Flag 0 is Base64.DEFAULT; only the text after the last comma is decoded, which
                // the two-part check above guarantees is the whole payload.
                byte[] data = Base64.decode(url.substring(url.lastIndexOf(",") + 1), 0);
                boolean success;
                if (data != null && data.length != 0) {
                    // Example: for "data:image/jpeg;base64,..." delInx is 15, so the substring
                    // from 11 to 15 gives "jpeg", which the switch keeps as the file suffix.
                    int delInx = url.indexOf(";base64");
                    String sufix;
                    // the type starts right after "data:image/"
                    if (delInx > 11) {
                        sufix = url.substring(11, delInx);
                        switch (sufix) {
                            case "bmp":
                            case "gif":
                            case "jpg":
                            case "png":
                            case "jpeg":
                                break;
                            default:
                                sufix = "unknown";
                                break;
                        }
                    } else {
                        sufix = "unknown";
                    }
                    // Produces names such as key "abc" and suffix "png" giving "abc.png"; the key
                    // must already be unique enough to avoid overwriting another save.
                    String fileName = StringLogUtils.concatThreeStrings(key, ".", sufix);
                    // On API 23 and above without scoped storage, the write is deferred to
                    // SaveStreamAction, which runs once the permission result arrives, so
                    // returning true here means only that the request was made. A non-Activity
                    // context cannot show the prompt and fails at once.
                    if (Build.VERSION.SDK_INT >= 23 && !ImageSaveUtils.isScopedStorageEnabled()) {
                        if (context instanceof Activity) {
                            boolean[] grantResults = new boolean[1];
                            Arrays.fill(grantResults, true);
                            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new SaveStreamAction(actionHolder, context, callback, data, fileName, sufix, showToast), grantResults, "save_base64_image");
                            return true;
                        }
                        return invokeCallback(callback, false);
                    } else {
                        // With scoped storage or on older API levels the bytes go straight to the
                        // gallery. The call's return value is not consulted, so success is
                        // reported once it returns without throwing.
                        ImageSaveUtils.saveStreamToGallery(context, new ByteArrayInputStream(data), fileName, ImageSaveUtils.getMimeType(sufix, null), showToast);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    success = true;
                } else {
                    // An empty decoded payload counts as not cached: an optional toast, then
                    // onFailed and false.
                    if (showToast) {
                        com.bytedance.android.standard.tools.ui.UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_not_cached);
                    }
                    if (callback != null) {
                        callback.onFailed();
                    }
                    success = false;
                }
                return success;
            } else if (url == null || url.length() <= 0) {
                if (showToast) {
                    UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_not_cached);
                }
                if (checkNoMedia) {
                    sendMonitorLog(key, url, file, showToast, false, 1);
                }
                return invokeCallback(callback, false);
            } else {
                // The key doubles as the downloaded file's name, and true is returned before the
                // download has run.
                doImageFallBackRequest(context, key, url);
                return true;
            }
        }
        // Each format check below opens its own stream because the sniffing consumes it; a read
        // error only logs and leaves the flag false, so the file falls through to the next check
        // and finally to the plain copy path.
        boolean isAnimatedWebp = false;
        if (file.exists() && file.length() != 0) {
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                ImageFormat imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(is);
                if (imageFormat != null) {
                    isAnimatedWebp = imageFormat == DefaultImageFormats.WEBP_ANIMATED;
                }
            } catch (Exception e) {
                Logger.e("AwebpImageManager", "invalid awebp file", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Animated WebP is saved as the original file so the animation survives. Success depends
        // only on the file still existing with nonzero length, not on the gallery call's result.
        if (isAnimatedWebp) {
            if (AwebpImageManager.instance == null) {
                synchronized (AwebpImageManager.class) {
                    if (AwebpImageManager.instance == null) {
                        AwebpImageManager.instance = new AwebpImageManager();
                    }
                }
            }
            AwebpImageManager awebpManager = AwebpImageManager.instance;
            Objects.requireNonNull(awebpManager);
            List<String> s = new ArrayList();
            s.add(url);
            boolean success = false;
            if (file.exists() && file.length() != 0) {
                success = true;
                ImageSaveUtils.saveFileToGallery(context, key, file, showToast);
            } else if (showToast) {
                UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_not_cached);
            }
            return invokeCallback(callback, success);
        }
        boolean isAnimatedHeif = false;
        if (file.exists() && file.length() != 0) {
            BufferedInputStream bis = null;
            try {
                // One buffered stream serves both the format check and the HEIF size read; a null
                // size array leaves the flag false.
                bis = new BufferedInputStream(new FileInputStream(file));
                ImageFormat imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(bis);
                if (imageFormat != null && imageFormat == DefaultImageFormats.HEIF) {
                    int[] sizes = HeifFormatUtil.readHeifFormatImageSizeForSimple(bis);
                    isAnimatedHeif = sizes != null && sizes[3] == 0;
                }
            } catch (Exception e) {
                Logger.e("HeifFormatManager", "invalid awebp file", e);
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Animated HEIF is handled the same way as animated WebP: the file is handed to the
        // gallery unchanged.
        if (isAnimatedHeif) {
            Objects.requireNonNull(HeifSaveHolder.get());
            List<String> dataList = new ArrayList();
            dataList.add(url);
            boolean success = false;
            if (file.exists() && file.length() != 0) {
                success = true;
                ImageSaveUtils.saveFileToGallery(context, key, file, showToast);
            } else if (showToast) {
                UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_not_cached);
            }
            return invokeCallback(callback, success);
        }
        // Still HEIF is detected separately so it can be decoded and re-encoded below, not copied.
        boolean isHeif = false;
        if (file.exists() && file.length() != 0) {
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                ImageFormat imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(is);
                if (imageFormat != null) {
                    isHeif = imageFormat == DefaultImageFormats.HEIF;
                }
            } catch (Exception e) {
                Logger.e("HeifFormatManager", "invalid awebp file", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The HEIF file is decoded with HeifBitmapFactoryImpl and saved as a bitmap named key +
        // ".jpg". If the file cannot be opened, the error is printed and success stays false.
        if (isHeif) {
            Objects.requireNonNull(HeifSaveHolder.get());
            String fileName = key + ".jpg";
            boolean success = false;
            if (file.exists() && file.length() > 0) {
                InputStream is = null;
                try {
                    is = new FileInputStream(file);
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
                if (is != null) {
                    // success is the gallery save's result; a failed decode gives a null bitmap,
                    // which is not saved. Exceptions are logged and leave it false.
                    try {
                        BitmapFactory.Options outputOption = new BitmapFactory.Options();
                        success = ImageSaveUtils.saveBitmapToGallery(context, new HeifBitmapFactoryImpl().decodeStream(is, null, outputOption), fileName, showToast);
                    } catch (Exception e3) {
                        Logger.e("HeifFormatManager", "saveHeifToSdcard exception", e3);
                    } finally {
                        Closeables.closeQuietly(is);
                    }
                }
            } else {
                success = false;
                if (showToast) {
                    com.bytedance.android.standard.tools.ui.UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_not_cached);
                }
            }
            return invokeCallback(callback, success);
        } else if (Build.VERSION.SDK_INT < 23) {
            return invokeCallback(callback, saveFileToSdCardWithoutPermissionCheck(context, file, key, url, checkNoMedia, showToast));
        } else {
            // On API 23 and above with an Activity, the copy happens only after the permission is
            // granted, on a background "savePic" thread, so true is returned before it finishes
            // and the callback receives the real result. An unwritable card gives an optional
            // toast and a failure, and a denial calls onPermissionDenied.
            if (context instanceof Activity) {
                boolean[] grantResults = new boolean[1];
                Arrays.fill(grantResults, true);
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (isSdcardWritable()) {
                            new ThreadPlus(new Runnable() {
                                @Override
                                public void run() {
                                    invokeCallback(callback, saveFileToSdCardWithoutPermissionCheck(context, file, key, url, checkNoMedia, showToast));
                                }
                            }, "savePic", true).start();
                            return;
                        }
                        if (showToast) {
                            UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_sdcard_unavail);
                        }
                        invokeCallback(callback, false);
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (callback != null) {
                            callback.onPermissionDenied();
                        }
                    }
                }, grantResults, "save_file_to_sdcard");
                return true;
            }
            return invokeCallback(callback, false);
        }
    }

    /**
     * Performs the actual copy, choosing the scoped-storage or direct-file route; srcFile2 must be
     * non-null on the direct route because its path is read unconditionally there.
     */
    public boolean saveFileToSdCardWithoutPermissionCheck(Context context, File srcFile2, String key, String url, boolean checkNoMedia, boolean showToast) {
        if (ImageSaveUtils.isScopedStorageEnabled()) {
            // The suffix comes from the file's sniffed content, not from the URL, and stays
            // "unknown" for unrecognised formats or a missing file; the MIME type is then derived
            // from the suffix with the URL as a second input.
            String sufix = "unknown";
            if (srcFile2 != null && srcFile2.exists()) {
                InputStream sniffStream = null;
                try {
                    sniffStream = new FileInputStream(srcFile2);
                    com.facebook.imageformat.ImageFormat imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(sniffStream);
                    if (DefaultImageFormats.JPEG == imageFormat) {
                        sufix = "jpg";
                    } else if (DefaultImageFormats.PNG == imageFormat) {
                        sufix = "png";
                    } else if (DefaultImageFormats.isWebpFormat(imageFormat)) {
                        sufix = "webp";
                    } else if (DefaultImageFormats.GIF == imageFormat) {
                        sufix = "gif";
                    } else if (imageFormat == DefaultImageFormats.HEIF) {
                        sufix = "heic";
                    } else if (DefaultImageFormats.BMP == imageFormat) {
                        sufix = "bmp";
                    } else if (DefaultImageFormats.ICO == imageFormat) {
                        sufix = "ico";
                    }
                    // served Fresco lacks DefaultImageFormats.isHeifFormatAnimated: it has no animated HEIF format (HEIF above gives "heic")
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Closeables.closeQuietly(sniffStream);
                }
            }
            String fileName = StringLogUtils.concatThreeStrings(key, ".", sufix);
            boolean success = false;
            String mimeType = ImageSaveUtils.getMimeType(sufix, url);
            try {
                // A missing source makes the FileInputStream constructor throw
                // FileNotFoundException, which is printed and leaves success false, so the failure
                // toast follows when showToast is set.
                success = ImageSaveUtils.saveStreamToFile(context, new FileInputStream(srcFile2), fileName, mimeType);
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
            if (showToast) {
                if (success) {
                    com.bytedance.android.standard.tools.ui.UIUtils.displayToastWithIcon(context, R.drawable.doneicon_popup_textpage, R.string.toast_download_successful);
                } else {
                    com.bytedance.android.standard.tools.ui.UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_failed);
                }
            }
            return success;
        }
        // On the direct route the name is key plus the suffix from getSuffix, and the path is
        // joined with a single separator as in the fallback download.
        String fileName = StringLogUtils.concatStrings(key, getSuffix(srcFile2.getAbsolutePath(), url));
        String destdir = getDownloadDir();
        String destPath = !destdir.endsWith("/") ? StringLogUtils.concatThreeStrings(destdir, "/", fileName) : StringLogUtils.concatStrings(destdir, fileName);
        File destFile = new File(destPath);
        // A destination already present with the same length as the source counts as already
        // saved: there is no copy and no new media registration, only the success toast.
        if (destFile.isFile() && srcFile2.length() == destFile.length()) {
            if (showToast) {
                UIUtils.displayToastWithIcon(context, R.drawable.doneicon_popup_textpage, R.string.toast_download_successful);
            }
            return true;
        } else if (FileUtils.copyFile(srcFile2.getAbsolutePath(), destdir, destFile.getName())) {
            ToolUtils.addImageMedia(context, destPath);
            if (showToast) {
                UIUtils.displayToastWithIcon(context, R.drawable.doneicon_popup_textpage, R.string.toast_download_successful);
            }
            return true;
        } else {
            // The failure toast here is shown even when showToast is false. With checkNoMedia set,
            // a monitor record with status -1 is also sent.
            UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_failed);
            if (checkNoMedia) {
                sendMonitorLog(key, url, srcFile2, showToast, true, -1);
            }
            return false;
        }
    }

    /**
     * Sends one image_save_error rate record holding key, URL, the file path (the string "null"
     * when there is no file), whether the file exists and both flags. status is 1 from the no-URL
     * path and -1 from a failed copy. If building the JSON throws, the exception is swallowed and
     * nothing is sent.
     */
    public void sendMonitorLog(String key, String url, File file, boolean showToast, boolean checkStatusToQueryNetwork, int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("url", url);
            json.put("file", file == null ? "null" : file.getAbsolutePath());
            boolean fileExist = file != null && file.exists();
            json.put("file_exist", fileExist);
            json.put("is_show_toast", showToast);
            json.put("is_check_ok", checkStatusToQueryNetwork);
            MonitorUtils.monitorStatusRate("image_save_error", status , json);
        } catch (JSONException e) {
        }
    }

    /**
     * Defaults showToast to true and uses no callback.
     */
    public void saveFrescoCacheToSdcard(Context context, String key, String url) {
        saveFrescoCacheToSdcard(context, key, url, true);
    }

    public boolean saveFrescoCacheToSdcard(Context context, String key, String url, boolean showToast) {
        return saveFrescoCacheToSdcard(context, key, url, showToast, null);
    }

    /**
     * Looks up the Fresco disk-cache file for the parsed URL; a miss passes a null or missing
     * file, which sends saveFileToSdCard into its base64, no-URL or fallback-download branches.
     */
    public boolean saveFrescoCacheToSdcard(Context context, String key, String url, boolean showToast, SaveCallback callback) {
        return saveFileToSdCard(context, FrescoUtils.getCachedImageOnDisk(Uri.parse(url)), key, url, false, showToast, callback);
    }

    /**
     * Tries URLs in url-first order and stops at the first one with a cached file, whose index
     * becomes realCachePosition in the save event sent before saving. If none is cached, url is
     * left as the last entry tried, so [a, b] with neither cached downloads b. The MD5 hex of the
     * URL is the key, so the same URL always maps to the same file name and the fallback's
     * existence check can skip a repeat download.
     */
    public void saveFrescoCacheToSdcard(Context context, @NonNull Image image, int position) {
        try {
            List<String> urlList = getImageUrlsByImage(image, false);
            if (urlList != null && urlList.size() > 0) {
                File file = null;
                int index = -1;
                String url = null;
                for (int i = 0; i < urlList.size(); i++) {
                    url = urlList.get(i);
                    if (url != null) {
                        file = FrescoUtils.getCachedImageOnDisk(Uri.parse(url));
                        if (file != null && file.exists()) {
                            index = i;
                            break;
                        }
                    }
                }
                sendSaveImageEvent(image, position, index);
                if (file == null || !file.exists()) {
                    doImageFallBackRequest(context, DigestUtils.md5Hex(url), url);
                } else {
                    saveFileToSdCard(context, file, DigestUtils.md5Hex(url), url, false, true);
                }
            }
        } catch (Exception e) {
            UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_failed);
        }
    }

    /**
     * Same search as the position variant, but in list-first order and without the click event.
     * showToast reaches only the cached-file save, since the fallback download always shows its
     * own toast.
     */
    public void saveFrescoCacheToSdcard(Context context, Image image, boolean showToast) {
        try {
            List<String> urlList = getImageUrlsByImage(image, true);
            if (urlList != null && urlList.size() > 0) {
                File file = null;
                String url = null;
                for (int i = 0; i < urlList.size(); i++) {
                    url = urlList.get(i);
                    if (url != null) {
                        file = FrescoUtils.getCachedImageOnDisk(Uri.parse(url));
                        if (file != null && file.exists()) {
                            break;
                        }
                    }
                }
                if (file == null || !file.exists()) {
                    doImageFallBackRequest(context, DigestUtils.md5Hex(url), url);
                } else {
                    saveFileToSdCard(context, file, DigestUtils.md5Hex(url), url, false, showToast);
                }
            }
        } catch (Exception e) {
            UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_failed);
        }
    }

    /**
     * Uses the file's own name as the key and passes no URL, so a missing file goes to the
     * not-cached branch and not to a download; file itself must be non-null.
     */
    public boolean saveFileToSdcard(Context context, File file, boolean showToast) {
        return saveFileToSdCard(context, file, file.getName(), null, false, showToast);
    }
}

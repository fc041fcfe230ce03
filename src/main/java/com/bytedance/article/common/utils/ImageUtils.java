/*
 * Decodes, crops and wraps local image files into bitmaps and drawables, downsamples and
 * re-orients large photos, converts ImageInfo models into cached Image objects, and binds them to
 * AsyncImageView. The image manager, network monitor and optional load monitor are static state
 * set up when the class is first loaded, all from the application context taken from the
 * AppCommonContext service. bindImage uses the network monitor and hasLocalCache to choose a local
 * file URI when offline, otherwise the converted Image. When a positive threshold was configured,
 * it also arms a delayed check and wraps the listener before handing the image to the view.
 */
package com.bytedance.article.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.StateSet;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.facebook.drawee.controller.BaseControllerListener;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

import app.core.common.network.status.DataManager;
import app.util2.StringLogUtils;
import d.c.f.b.view.ImageLoadMonitor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ImageUtils {
    @SuppressLint({"CI_StaticFieldLeak"})
    private static BaseImageManager mImageManager;
    @SuppressLint({"CI_StaticFieldLeak"})
    private static DataManager mNetworkStatusMonitor = null;
    /**
     * Static initializers run in textual order, so this runs before the static block below, which
     * needs it; the null initializers of the fields just above and below also run before that
     * block, so moving them after it would undo its assignments.
     */
    private static Context applicationContext = ServiceManager.getService(AppCommonContext.class).getContext();
    private static int sImageLoadMonitorThreshold;
    private static ImageLoadMonitor sImageLoadMonitor = null;

    static {
        // Monitoring is enabled only when the UI module service exists and reports a positive
        // threshold; otherwise the threshold stays 0 and sImageLoadMonitor stays null, and
        // bindImage skips monitoring.
        IUIViewModuleService iUIViewModuleService = ServiceManager.getService(IUIViewModuleService.class);
        if (iUIViewModuleService != null) {
            sImageLoadMonitorThreshold = iUIViewModuleService.getImageLoadMonitorThreshold();
            if (sImageLoadMonitorThreshold > 0) {
                if (ImageLoadMonitor.instance == null) {
                    synchronized (ImageLoadMonitor.class) {
                        if (ImageLoadMonitor.instance == null) {
                            ImageLoadMonitor.instance = new ImageLoadMonitor();
                        }
                    }
                }
                sImageLoadMonitor = ImageLoadMonitor.instance;
            }
        }
        mImageManager = BaseImageManager.getInstance(applicationContext);
        mNetworkStatusMonitor = DataManager.getInstance(applicationContext);
    }

    private ImageUtils() {
    }

    public static void bindImage(AsyncImageView asyncImageView, ImageInfo imageInfo) {
        bindImage(asyncImageView, imageInfo, null);
    }

    /**
     * inScaled is false, so the density options do not resize pixels and the bitmap keeps the
     * file's pixel size; null or empty files give null without decoding.
     */
    public static Bitmap buildBitmap(File file) {
        if (file == null || file.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDensity = 480;
        options.inTargetDensity = (int) (applicationContext.getResources().getDisplayMetrics().density * 160.0f);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Returns null when the file is missing, empty or cannot be decoded.
     */
    public static Drawable buildDrawable(File file) {
        Resources resources = applicationContext.getResources();
        Bitmap buildBitmap = buildBitmap(file);
        if (buildBitmap != null) {
            return new BitmapDrawable(resources, buildBitmap);
        }
        return null;
    }

    /**
     * Both files must be non-empty and decode, otherwise null. The two explicit state sets both
     * use file2's drawable, and the wildcard entry, added last so it acts as the fallback, uses
     * file's.
     */
    public static Drawable buildStatefulDrawable(File file, File file2) {
        StateListDrawable stateListDrawable = null;
        if (file != null && file.length() != 0 && file2 != null && file2.length() != 0) {
            Drawable drawable = buildDrawable(file);
            Drawable selectedDrawable = buildDrawable(file2);
            if (drawable != null && selectedDrawable != null) {
                stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{16842913}, selectedDrawable);
                stateListDrawable.addState(new int[]{16842919}, selectedDrawable);
                stateListDrawable.addState(StateSet.WILD_CARD, drawable);
            }
        }
        return stateListDrawable;
    }

    /**
     * Same inputs and null rules as buildStatefulDrawable, but only the first state set uses
     * file2's drawable; the second state set and the fallback both use file's.
     */
    public static Drawable buildStatefulDrawable2(File file, File file2) {
        StateListDrawable stateListDrawable = null;
        if (file != null && file.length() != 0 && file2 != null && file2.length() != 0) {
            Drawable drawable = buildDrawable(file);
            Drawable selectedDrawable = buildDrawable(file2);
            if (drawable != null && selectedDrawable != null) {
                stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{16842913}, selectedDrawable);
                stateListDrawable.addState(new int[]{16842919}, drawable);
                stateListDrawable.addState(StateSet.WILD_CARD, drawable);
            }
        }
        return stateListDrawable;
    }

    /**
     * Reads the source size from options.outWidth and outHeight, so a bounds-only decode must have
     * filled them. When the image exceeds the request it starts from the smaller rounded ratio,
     * then increments. Example: a 3000x3000 source and a 1000x400 request give ratios 8 and 3, so
     * 3; 9,000,000/9 exceeds the 800,000 limit, so 4 is tried, 9,000,000/16 = 562,500 fits, and 4
     * is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        float heightLimit = (float) reqHeight;
        float widthLimit = (float) reqWidth;
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(((float) height) / heightLimit);
            int widthRatio = Math.round(((float) width) / widthLimit);
            if (heightRatio >= widthRatio) {
                heightRatio = widthRatio;
            }
            sampleSize = heightRatio;
        }
        // Keep growing the sample size until the decoded pixel count is at most twice the requested area
        float totalPixels = (float) (width * height);
        float maxPixels = (float) (reqWidth * reqHeight * 2);
        while (true) {
            float sampleArea = (float) (sampleSize * sampleSize);
            if (totalPixels / sampleArea <= maxPixels) {
                return sampleSize;
            }
            sampleSize++;
        }
    }

    /**
     * Downscales the image at path to fit maxWidth by maxHeight, keeping its aspect ratio, then
     * applies the EXIF rotation. Example: a 4000x3000 file with a 1000x1000 limit is wider than
     * the limit's ratio, so the target is 1000x750. The sample size is 4 and the decode is
     * 1000x750, so the scale is 1. An orientation of 6 then turns it into 750x1000.
     */
    public static Bitmap compressImage(String path, float maxWidth, float maxHeight) throws Throwable {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options; no pixels are returned in this
        // mode, and recycleBitmap tolerates the null.
        options.inJustDecodeBounds = true;
        Bitmap boundsBitmap = BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        recycleBitmap(boundsBitmap);
        float widthF = (float) width;
        float heightF = (float) height;
        float imageRatio = widthF / heightF;
        float maxRatio = maxWidth / maxHeight;
        // Images already within both limits keep their size, and the sample size then comes out as
        // 1.
        if (heightF > maxHeight || widthF > maxWidth) {
            if (imageRatio < maxRatio) {
                width = (int) ((maxHeight / heightF) * widthF);
                height = (int) maxHeight;
            } else if (imageRatio > maxRatio) {
                height = (int) ((maxWidth / widthF) * heightF);
                width = (int) maxWidth;
            } else {
                height = (int) maxHeight;
                width = (int) maxWidth;
            }
        }
        // outWidth and outHeight still hold the source size from the first pass, which
        // calculateInSampleSize relies on.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        Bitmap sampledBitmap = BitmapFactory.decodeFile(path, options);
        if (sampledBitmap == null) {
            return null;
        }
        // The sampled decode is rarely exactly the target size, so the canvas matrix scales it
        // about the target centre while it is drawn centred, filling the width by height bitmap.
        float scaleX = ((float) width) / ((float) options.outWidth);
        float scaleY = ((float) height) / ((float) options.outHeight);
        float centerX = ((float) width) / 2.0f;
        float centerY = ((float) height) / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, centerX, centerY);
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (scaledBitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(sampledBitmap, centerX - ((float) (sampledBitmap.getWidth() / 2)), centerY - ((float) (sampledBitmap.getHeight() / 2)), new Paint(2));
        recycleBitmap(sampledBitmap);
        try {
            // Orientation values 6, 3 and 8 map to 90, 180 and 270 degree rotations; any other
            // value, or an IOException reading the tags, returns the scaled bitmap unrotated.
            int attributeInt = new ExifInterface(path).getAttributeInt("Orientation", 0);
            Matrix rotation = new Matrix();
            if (attributeInt == 6) {
                rotation.postRotate(90.0f);
            } else if (attributeInt == 3) {
                rotation.postRotate(180.0f);
            } else if (attributeInt == 8) {
                rotation.postRotate(270.0f);
            } else {
                return scaledBitmap;
            }
            Bitmap bitmap = scaledBitmap;
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotation, true);
            // createBitmap may hand back its source bitmap, and recycling it would destroy the
            // result, so the old bitmap is recycled only when a new one was made.
            if (scaledBitmap == bitmap) {
                return scaledBitmap;
            }
            recycleBitmap(bitmap);
            return scaledBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return scaledBitmap;
        }
    }

    /**
     * The created Image is stored back on imageInfo.mImage, so later calls with the same ImageInfo
     * return that same object.
     */
    public static Image convert(ImageInfo imageInfo) {
        if (imageInfo == null) {
            return null;
        }
        Image image = imageInfo.mImage;
        if (image != null) {
            return image;
        }
        Image createImage = ImageInfo.createImage(imageInfo);
        imageInfo.mImage = createImage;
        return createImage;
    }

    /**
     * Keeps list order, but entries for which convert gives null, such as null elements, are
     * dropped, so the result may be shorter; a null list gives null rather than an empty list.
     */
    public static List<Image> convertList(List<ImageInfo> list) {
        if (list == null) {
            return null;
        }
        ArrayList<Image> arrayList = new ArrayList<>(list.size());
        for (ImageInfo info : list) {
            Image image = convert(info);
            if (image != null) {
                arrayList.add(image);
            }
        }
        return arrayList;
    }

    /**
     * Walks url_list in order and starts a download only for the first URL not yet downloaded,
     * then stops; if every URL is already downloaded, nothing happens.
     */
    public static void downloadFromImageInfo(ImageInfo imageInfo, Context context) {
        if (imageInfo != null) {
            Image image = convert(imageInfo);
            if (image != null && image.url_list != null) {
                int i = 0;
                while (true) {
                    if (i >= image.url_list.size()) {
                        break;
                    }
                    String url = image.url_list.get(i).url;
                    if (!FrescoUtils.isImageDownloaded(Uri.parse(url))) {
                        FrescoUtils.downLoadImage(Uri.parse(url));
                        break;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * True when the key is non-empty and a file exists at the manager's image path or, failing
     * that, at its internal image path; an empty image path gives false without checking the
     * internal one.
     */
    private static boolean hasLocalCache(ImageInfo imageInfo) {
        String mKey;
        if (imageInfo == null || StringUtils.isEmpty(mKey = imageInfo.mKey)) {
            return false;
        }
        String imagePath = mImageManager.getImagePath(mKey);
        if (StringUtils.isEmpty(imagePath)) {
            return false;
        }
        boolean isFile = new File(imagePath).isFile();
        if (!isFile) {
            return new File(mImageManager.getInternalImagePath(mKey)).isFile();
        }
        return isFile;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Passes false for the final flag, which reaches setImage unchanged.
     */
    public static void bindImage(AsyncImageView asyncImageView, ImageInfo imageInfo, BaseControllerListener baseControllerListener) {
        bindImage(asyncImageView, imageInfo, baseControllerListener, false);
    }

    /**
     * Does nothing when the view or the info is null.
     */
    public static void bindImage(AsyncImageView asyncImageView, ImageInfo imageInfo, BaseControllerListener baseControllerListener, boolean flag) {
        String uri;
        if (asyncImageView != null && imageInfo != null) {
            Image image = null;
            // Without network, prefer a locally cached copy of the image
            if (!mNetworkStatusMonitor.isNetworkOn() && hasLocalCache(imageInfo)) {
                String imagePath = mImageManager.getImagePath(imageInfo.mKey);
                // Mirrors hasLocalCache: falls back to the internal path when the primary path is
                // not a file.
                if (!StringUtils.isEmpty(imagePath) && !new File(imagePath).isFile()) {
                    imagePath = mImageManager.getInternalImagePath(imageInfo.mKey);
                }
                if (StringUtils.isEmpty(imagePath)) {
                    return;
                }
                if (imagePath.startsWith("/")) {
                    uri = StringLogUtils.concatStrings("file://", imagePath);
                } else {
                    uri = imagePath;
                }
                image = new Image(uri, 0);
            } else {
                image = convert(imageInfo);
            }
            if (image != null) {
                int threshold = sImageLoadMonitorThreshold;
                // With a positive threshold and a monitor, a check is posted to run threshold
                // milliseconds later, after the view has recorded imageInfo. The listener is
                // wrapped so load events reach the monitor; the wrapping happens even when the
                // monitor has no handler.
                if (threshold > 0) {
                    ImageLoadMonitor imageLoadMonitor = sImageLoadMonitor;
                    if (imageLoadMonitor != null) {
                        if (imageLoadMonitor.handler != null) {
                            asyncImageView.setCurrentImageInfo(imageInfo);
                            imageLoadMonitor.handler.postDelayed(new ImageLoadMonitor.MonitorRunnable(asyncImageView, imageInfo, threshold), (long) threshold);
                        }
                        baseControllerListener = new ImageLoadMonitor.ImageLoadListener<>(baseControllerListener, asyncImageView, imageInfo);
                    }
                }
                asyncImageView.setImage(image, baseControllerListener, true, flag);
            }
        }
    }

    /**
     * Returns null when decoding or cropping fails.
     */
    public static Drawable buildDrawable(File file, int maxWidth, int maxHeight) {
        Bitmap buildBitmap = buildBitmap(file, maxWidth, maxHeight);
        Resources resources = applicationContext.getResources();
        if (buildBitmap != null) {
            return new BitmapDrawable(resources, buildBitmap);
        }
        return null;
    }

    /**
     * Unlike the one-argument buildBitmap, inScaled keeps its default, so pixels are scaled from
     * 480 dpi to the device dpi before cropping. Example: at density 2.0 the target is 320, so a
     * 960x480 file decodes to 640x320, and a 600x300 limit keeps the 600x300 region starting at x
     * 0, y 20.
     */
    public static Bitmap buildBitmap(File file, int maxWidth, int maxHeight) {
        Bitmap bitmap;
        if (file == null || file.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 480;
        options.inTargetDensity = (int) (applicationContext.getResources().getDisplayMetrics().density * 160.0f);
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            return null;
        }
        // Crop to the given size, keeping the left and bottom edges
        try {
            if (decoded.getWidth() > maxWidth && decoded.getHeight() > maxHeight) {
                bitmap = Bitmap.createBitmap(decoded, 0, decoded.getHeight() - maxHeight, maxWidth, maxHeight);
            } else if (decoded.getWidth() > maxWidth) {
                bitmap = Bitmap.createBitmap(decoded, 0, 0, maxWidth, decoded.getHeight());
            } else {
                if (decoded.getHeight() > maxHeight) {
                    bitmap = Bitmap.createBitmap(decoded, 0, decoded.getHeight() - maxHeight, decoded.getWidth(), maxHeight);
                    return bitmap;
                }
                return decoded;
            }
            return bitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Same state layout as buildStatefulDrawable2(File, File) but takes ready-made drawables;
     * either one being null gives null.
     */
    public static Drawable buildStatefulDrawable2(Drawable drawable, Drawable drawable2) {
        if (drawable == null || drawable2 == null) {
            return null;
        }
        StateListDrawable drawable3 = new StateListDrawable();
        drawable3.addState(new int[]{16842913}, drawable2);
        drawable3.addState(new int[]{16842919}, drawable);
        drawable3.addState(StateSet.WILD_CARD, drawable);
        return drawable3;
    }
}

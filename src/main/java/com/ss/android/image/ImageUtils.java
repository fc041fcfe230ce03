package com.ss.android.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.StateSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.facebook.drawee.controller.BaseControllerListener;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.night.NightModeManager;

import app.core.common.network.status.DataManager;
import app.helper.AppHelper;
import d.c.f.b.view.ImageLoadMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    @SuppressLint({"CI_StaticFieldLeak"})
    private static BaseImageManager mImageManager;
    @SuppressLint({"CI_StaticFieldLeak"})
    private static DataManager mNetworkStatusMonitor;
    private static ImageLoadMonitor sImageLoadMonitor;
    private static int sImageLoadMonitorThreshold;
    /**
     * Static initializers run in textual order, so this field is already set when the static block
     * below passes it to both managers.
     */
    private static Context applicationContext = ServiceManager.getService(AppCommonContext.class).getContext();

    /**
     * The tag records the mode last applied to the view. The color resource is set again only when
     * the passed mode differs from the tag, and an untagged view always gets it once.
     */
    public static void refreshCommonSpaceDividerTheme(boolean nightMode, ImageView view) {
        if (view != null && !((Boolean) nightMode).equals(view.getTag(R.id.view_night_mode))) {
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.ssxinmian3));
            view.setTag(R.id.view_night_mode, Boolean.valueOf(nightMode));
        }
    }

    public static boolean isUrl(String url) {
        return AppHelper.isHttpLink(url);
    }

    public static Bitmap getCompressedSquareBitmap(String path, float destWidth, float destHeight) {
        return AppHelper.decodeSquareBitmap(path, destWidth, destHeight, false);
    }

    public static Bitmap getCompressedSquareBitmap(String path, float destWidth, float destHeight, boolean isShow) {
        return AppHelper.decodeSquareBitmap(path, destWidth, destHeight, isShow);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return AppHelper.calcInSampleSize(options, reqWidth, reqHeight);
    }

    /**
     * Both overloads pass straight through to AppHelper.decodeScaledBitmap; the shorter one sends
     * false for the last flag.
     */
    public static Bitmap compressImage(String pathName, float destWidth, float destHeight, boolean isGradient) {
        return AppHelper.decodeScaledBitmap(pathName, destWidth, destHeight, isGradient, false);
    }

    public static Bitmap compressImage(String pathName, float destWidth, float destHeight, boolean isGradient, boolean isShowCheck) {
        return AppHelper.decodeScaledBitmap(pathName, destWidth, destHeight, isGradient, isShowCheck);
    }

    /**
     * Builds a path under a folder on external storage, creating the folder if it is missing. The
     * file name is System.currentTimeMillis() followed by .jpg.
     */
    public static String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(file.getAbsolutePath());
        sb.append("/");
        sb.append(System.currentTimeMillis());
        sb.append(".jpg");
        return sb.toString();
    }

    static {
        mImageManager = null;
        sImageLoadMonitor = null;
        sImageLoadMonitorThreshold = 0;
        mImageManager = BaseImageManager.getInstance(applicationContext);
        mNetworkStatusMonitor = DataManager.getInstance(applicationContext);
    }

    public static void bindImage(AsyncImageView asyncImageView, ImageInfo imageInfo) {
        bindImage(asyncImageView, imageInfo, null);
    }

    public static void bindImage(AsyncImageView asyncImageView, ImageInfo imageInfo, BaseControllerListener baseControllerListener) {
        bindImage(asyncImageView, imageInfo, baseControllerListener, false);
    }

    /**
     * Does nothing for a null view or a null info. With network available, or without a cached
     * file, the Image comes from convert. Offline with a cached file, the Image is rebuilt from
     * the cached path.
     */
    public static void bindImage(AsyncImageView asyncImageView, ImageInfo imageInfo, BaseControllerListener baseControllerListener, boolean isNewRequest) {
        if (asyncImageView != null && imageInfo != null) {
            Image image;
            // Without network, prefer a locally cached copy of the image
            if (mNetworkStatusMonitor.isNetworkAvailable() || !hasLocalCache(imageInfo)) {
                image = convert(imageInfo);
            } else {
                // The external path is used only if it names an existing file; otherwise the
                // internal path is tried. An empty result returns without binding anything.
                String imagePath = mImageManager.getImagePath(imageInfo.mKey);
                if (!StringUtils.isEmpty(imagePath) && !new File(imagePath).isFile()) {
                    imagePath = mImageManager.getInternalImagePath(imageInfo.mKey);
                }
                if (StringUtils.isEmpty(imagePath)) {
                    return;
                }
                if (imagePath.startsWith("/")) {
                    imagePath = "file://" + imagePath;
                }
                image = new Image(imagePath, 0);
            }
            if (image != null) {
                // A positive threshold turns on monitoring. The view first records the current
                // info, and then a runnable is posted to run that many milliseconds later. The
                // caller's listener is wrapped in an ImageLoadListener, which receives it as its
                // first argument.
                if (sImageLoadMonitorThreshold > 0 && sImageLoadMonitor != null) {
                    if (sImageLoadMonitor.handler != null) {
                        asyncImageView.setCurrentImageInfo(imageInfo);
                        ImageLoadMonitor.MonitorRunnable monitorRunnable = new ImageLoadMonitor.MonitorRunnable(asyncImageView, imageInfo, sImageLoadMonitorThreshold);
                        sImageLoadMonitor.handler.postDelayed(monitorRunnable, sImageLoadMonitorThreshold);
                    }
                    baseControllerListener = new ImageLoadMonitor.ImageLoadListener<>(baseControllerListener, asyncImageView, imageInfo);
                }
                asyncImageView.setImage(image, baseControllerListener, true, isNewRequest);
            }
        }
    }

    public static void setImageInfo(ImageView imageView, ImageInfo imageInfo) {
        if (imageView != null) {
            imageView.setTag(R.id.tag_image_info, imageInfo);
        }
    }

    /**
     * Returns null for a null view, or when the tag holds anything other than an ImageInfo.
     */
    public static ImageInfo getImageInfo(ImageView imageView) {
        ImageInfo imageInfo = null;
        if (imageView == null) {
            return null;
        }
        Object tag = imageView.getTag(R.id.tag_image_info);
        if (tag instanceof ImageInfo) {
            imageInfo = (ImageInfo) tag;
        }
        return imageInfo;
    }

    /**
     * True only when the key is non-empty, the external path is non-empty, and either that path or
     * the internal path names an existing file.
     */
    private static boolean hasLocalCache(ImageInfo imageInfo) {
        String imagePath;
        boolean exists = false;
        if (imageInfo == null) {
            return false;
        }
        if (!StringUtils.isEmpty(imageInfo.mKey)) {
            imagePath = mImageManager.getImagePath(imageInfo.mKey);
            if (StringUtils.isEmpty(imagePath)) {
                return false;
            }
            exists = new File(imagePath).isFile();
            if (!exists) {
                exists = new File(mImageManager.getInternalImagePath(imageInfo.mKey)).isFile();
            }
        }
        return exists;
    }

    /**
     * Creates the Image lazily and stores it back in imageInfo.mImage. Later calls therefore
     * return the same instance, and changes made to it persist.
     */
    public static Image convert(ImageInfo imageInfo) {
        if (imageInfo == null) {
            return null;
        }
        Image image = imageInfo.mImage;
        if (image != null) {
            return image;
        }
        imageInfo.mImage = ImageInfo.createImage(imageInfo);
        return imageInfo.mImage;
    }

    /**
     * A null list gives null, not an empty list. Entries whose conversion returns null, such as
     * null elements, are dropped, so the result can be shorter than the input.
     */
    public static List<Image> convertList(List<ImageInfo> list) {
        if (list == null) {
            return null;
        }
        List<Image> images = new ArrayList<>(list.size());
        for (ImageInfo imageInfo : list) {
            Image image = convert(imageInfo);
            if (image != null) {
                images.add(image);
            }
        }
        return images;
    }

    /**
     * True when the view's stored flag differs from isMode. A view with no tag yet counts as
     * different, because null never equals a Boolean.
     */
    private static boolean needResetPlaceholder(@NonNull ImageView imageView, boolean isMode) {
        return imageView != null && !Boolean.valueOf(isMode).equals(imageView.getTag(R.id.placeholder_drawable_night_mode));
    }

    public static void refreshImageDefaultPlaceHolder(AsyncImageView asyncImageView, @DrawableRes int i, boolean isNight) {
        if (asyncImageView != null && needResetPlaceholder(asyncImageView, isNight) && asyncImageView.getHierarchy() != null) {
            asyncImageView.getHierarchy().setPlaceholderImage(asyncImageView.getResources().getDrawable(i));
            asyncImageView.setTag(R.id.placeholder_drawable_night_mode, Boolean.valueOf(isNight));
        }
    }

    /**
     * For an AsyncImageView, the placeholder is set on its hierarchy and the url is cleared so the
     * placeholder shows. Other views get the drawable directly. The tag is updated in both cases,
     * so a later call with the same mode is skipped.
     */
    public static void setImageDefaultPlaceHolder(ImageView imageView, @DrawableRes int i, boolean isNight) {
        if (imageView != null && needResetPlaceholder(imageView, isNight)) {
            Drawable drawable = imageView.getResources().getDrawable(i);
            if (imageView instanceof AsyncImageView) {
                AsyncImageView asyncImageView = (AsyncImageView) imageView;
                if (asyncImageView.getHierarchy() != null) {
                    asyncImageView.getHierarchy().setPlaceholderImage(drawable);
                }
                asyncImageView.setUrl(null);
            } else {
                imageView.setImageDrawable(drawable);
            }
            imageView.setTag(R.id.placeholder_drawable_night_mode, Boolean.valueOf(isNight));
        }
    }

    public static void refreshImageDefaultPlaceHolder(AsyncImageView asyncImageView) {
        refreshImageDefaultPlaceHolder(asyncImageView, R.drawable.simple_image_holder_listpage, NightModeManager.isNightMode());
    }

    public static void setImageDefaultPlaceHolder(ImageView imageView) {
        setImageDefaultPlaceHolder(imageView, R.drawable.simple_image_holder_listpage, NightModeManager.isNightMode());
    }

    /**
     * Returns null when the file is null, empty or cannot be decoded. The drawable is built with
     * the application's resources.
     */
    public static Drawable buildDrawable(File bitmapFile) {
        Resources resources = applicationContext.getResources();
        Bitmap bitmap = buildBitmap(bitmapFile);
        if (bitmap != null) {
            return new BitmapDrawable(resources, bitmap);
        }
        return null;
    }

    public static Drawable buildDrawable(File bitmapFile, int width, int height) {
        Bitmap bitmap = buildBitmap(bitmapFile, width, height);
        Resources resources = applicationContext.getResources();
        if (bitmap != null) {
            return new BitmapDrawable(resources, bitmap);
        }
        return null;
    }

    private static Bitmap buildBitmap(File bitmapFile) {
        if (bitmapFile == null || bitmapFile.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled off, the decoder keeps the file's pixel size, so the density values below
        // do not resize the bitmap.
        options.inScaled = false;
        options.inDensity = 480;
        options.inTargetDensity = (int) (applicationContext.getResources().getDisplayMetrics().density * 160.0f);
        return BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
    }

    // Crops the decoded bitmap to at most width x height, keeping its bottom-left part
    private static Bitmap buildBitmap(File bitmapFile, int width, int height) {
        if (bitmapFile != null) {
            if (bitmapFile.length() != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled keeps its default here, so pixels are scaled by inTargetDensity /
                // inDensity. For example, a density of 2.0 gives a target of 320, and a 480 x 960
                // file decodes to 320 x 640.
                options.inDensity = 480;
                options.inTargetDensity = (int) (applicationContext.getResources().getDisplayMetrics().density * 160.0f);
                Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
                if (bitmap == null) {
                    return null;
                }
                try {
                    // For a 320 x 640 bitmap with width 300 and height 200, both sides exceed the
                    // limits, so the crop starts at y = 440 and is 300 x 200. When only the width
                    // exceeds, the left part is kept at full height.
                    if (bitmap.getWidth() > width && bitmap.getHeight() > height) {
                        return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - height, width, height);
                    }
                    if (bitmap.getWidth() > width) {
                        return Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight());
                    }
                    if (bitmap.getHeight() > height) {
                        return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - height, bitmap.getWidth(), height);
                    }
                    return bitmap;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Both files must be non-empty and decodable, or the result is null. The first two state sets
     * show the second file's drawable, and the wildcard shows the first file's drawable for every
     * other state. A StateListDrawable uses the first entry that matches, so the wildcard must
     * stay last.
     */
    public static Drawable buildStatefulDrawable(File file, File file2) {
        if (file == null || file.length() == 0 || file2 == null || file2.length() == 0) {
            return null;
        }
        Drawable normalDrawable = buildDrawable(file);
        Drawable selectedDrawable = buildDrawable(file2);
        if (normalDrawable == null || selectedDrawable == null) {
            return null;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842913}, selectedDrawable);
        stateListDrawable.addState(new int[]{16842919}, selectedDrawable);
        stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
        return stateListDrawable;
    }

    /**
     * Applies the same checks as buildStatefulDrawable, but only the first state set uses the
     * second file's drawable. The second state set is mapped explicitly to the first file's
     * drawable.
     */
    public static Drawable buildStatefulDrawable2(File file, File file2) {
        if (file == null || file.length() == 0 || file2 == null || file2.length() == 0) {
            return null;
        }
        Drawable normalDrawable = buildDrawable(file);
        Drawable selectedDrawable = buildDrawable(file2);
        if (normalDrawable == null || selectedDrawable == null) {
            return null;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842913}, selectedDrawable);
        stateListDrawable.addState(new int[]{16842919}, normalDrawable);
        stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
        return stateListDrawable;
    }

    /**
     * Uses the same state layout as the File version, but with the given drawables as they are. If
     * either one is null, the result is null.
     */
    public static Drawable buildStatefulDrawable2(Drawable drawable, Drawable drawable2) {
        if (drawable == null || drawable2 == null) {
            return null;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842913}, drawable2);
        stateListDrawable.addState(new int[]{16842919}, drawable);
        stateListDrawable.addState(StateSet.WILD_CARD, drawable);
        return stateListDrawable;
    }

    /**
     * Starts at most one download per call. It walks url_list in order, downloads the first
     * address not yet downloaded and then stops. If every address is already downloaded, nothing
     * happens.
     */
    public static void downloadFromImageInfo(ImageInfo imageInfo) {
        if (imageInfo != null) {
            Image image = convert(imageInfo);
            if (image != null && image.url_list != null) {
                for (int i = 0; i < image.url_list.size(); i++) {
                    String url = image.url_list.get(i).url;
                    if (!FrescoUtils.isImageDownloaded(Uri.parse(url))) {
                        FrescoUtils.downLoadImage(Uri.parse(url));
                        return;
                    }
                }
            }
        }
    }
}

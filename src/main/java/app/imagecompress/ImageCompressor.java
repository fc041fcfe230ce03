/*
 * Shrinks an image file and writes it as WebP (JPEG as a fallback) into a compress_image folder
 * under the app cache directory, returning the new file or null on failure. compressImage reads
 * only the source bounds, sends small files to compressWithinSize, and otherwise picks target
 * bounds and a kilobyte budget from the aspect ratio, long side and file size. Both paths decode
 * through decodeSampled, then saveBitmap runs compressBitmap's quality ladder and
 * writeStreamToFile. The static useWebp flag is shared by every caller and set to 1 by both entry
 * methods, which are synchronized on the class. An optional CompressListener is told the source
 * size, the target size, which path was taken and the final quality.
 */
package app.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public class ImageCompressor {

    /**
     * When 1, compressBitmap tries WEBP first and uses JPEG only if that compress call returns
     * false; any other value reverses the order.
     */
    public static int useWebp = 0;


    /**
     * onSourceSize gets the raw bounds before EXIF rotation, onOutputSize gets the requested
     * bounds rather than the decoded bitmap's size, setFromCache(true) marks a result from
     * compressWithinSize, and onQualityChosen gets the last quality tried.
     */
    public interface CompressListener {
        void onSourceSize(int width, int height);
        void onOutputSize(int width, int height);
        void setFromCache(boolean fromCache);
        void onQualityChosen(int quality);
    }

    /**
     * 便捷接口：仅接收源文件路径，内部自带根据原图宽高比决策压缩策略并返回缓存目录中的压缩文件。
     */
    public synchronized static File compressToTempFile(@NonNull Context context,
                                                       String filePath,
                                                       float ratio,
                                                       @Nullable CompressListener listener) {
        // The file name is the current time in milliseconds with a .webp extension, inside the
        // cache subfolder.
        String cacheDir = getCompressCacheDir(context);
        String outPath = cacheDir + "/" + System.currentTimeMillis() + ".webp";
        return compressImage(context, filePath, outPath, ratio, listener);
    }


    /**
     * 主压缩逻辑实现，返回压缩后的文件。
     * 依据图片原始宽高比和文件大小动态决定缩放与质量。
     */
    public synchronized static File compressImage(@NonNull Context context,
                                                  String filePath,
                                                  String outPath,
                                                  float ratio,
                                                  @Nullable CompressListener listener) {
        // compressImage sets useWebp here, before any encoding, so the whole call encodes WebP
        // first.
        useWebp = 1;
        File srcFile = new File(filePath);
        File outFile = new File(outPath);
        String outputDirectory = outFile.getParent();
        String outputFileName = outFile.getName();

        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight; recycleBitmap tolerates the null it returns.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap srcBitmap = BitmapFactory.decodeFile(filePath, options);
        recycleBitmap(srcBitmap);
        if (listener != null) {
            listener.onSourceSize(options.outWidth, options.outHeight);
        }

        int maxSide = Math.max(options.outHeight, options.outWidth);
        int minSide = Math.min(options.outWidth, options.outHeight);
        float aspectRatio = options.outWidth * 1.0f / options.outHeight;
        // shortDivideLong is at most 1 and picks a size band below; for example, 1080x1920 gives
        // 0.5625.
        double shortDivideLong = minSide / Double.valueOf(maxSide);
        // Integer division floors the size to whole kilobytes, so a 1500-byte file counts as 1 KB.
        long originalLength = srcFile.length() / 1024;
        // Despite its name this value is a size budget in kilobytes, passed to saveBitmap as
        // maxSize, not a 0..100 quality.
        int compressQuality = 500;

        File cachedFile = null;
        // Wide images (aspect above ratio) under 1024 KB, tall images (aspect below 1/ratio) under
        // 500 KB and all others under 280 KB take the quick path. With ratio 2, a 4000x1000 image
        // has aspect 4 and takes it when under 1024 KB.
        if (aspectRatio > ratio) {
            if (originalLength < 1024) {
                cachedFile = compressWithinSize(context, filePath);
            }
        } else if (aspectRatio < 1.0f / ratio) {
            if (originalLength < 500) {
                compressQuality = 500;
                cachedFile = compressWithinSize(context, filePath);
            }
        } else {
            if (originalLength < 280) {
                cachedFile = compressWithinSize(context, filePath);
            }
        }

        // If compressWithinSize returned null, execution falls through to the full path below. On
        // this path the listener gets the source bounds as the output size, even when
        // compressWithinSize scaled down.
        if (cachedFile != null) {
            if (listener != null) {
                listener.setFromCache(true);
                listener.onOutputSize(options.outWidth, options.outHeight);
            }
            return cachedFile;
        }

        // Odd sides are rounded up to even, so 1081 becomes 1082. These defaults survive only for
        // near-square images under 1664 px that are at least 150 KB.
        int normalizedMin = minSide;
        int normalizedMax = maxSide;
        if (normalizedMin % 2 == 1) {
            normalizedMin += 1;
        }
        if (normalizedMax % 2 == 1) {
            normalizedMax += 1;
        }
        int maxWidth = normalizedMin;
        int maxHeight = normalizedMax;

        // Near-square band, short side over 9:16 of the long side. Long sides 1664 to 4989 keep
        // native size, 4990 to 10239 are halved, and larger ones are divided by long/2560, so
        // 8000x10240 gives 4 and a 2000x2560 target.
        if (shortDivideLong <= 1 && shortDivideLong > 0.5625) {
            if (maxSide < 1664) {
                if (srcFile.length() / 1024 < 150) {
                    File tempCompressed = compressWithinSize(context, filePath);
                    if (listener != null) {
                        listener.setFromCache(true);
                        listener.onOutputSize(options.outWidth, options.outHeight);
                    }
                    return tempCompressed;
                }
            } else if (maxSide >= 1664 && maxSide < 4990) {
                maxWidth = minSide;
                maxHeight = maxSide;
            } else if (maxSide >= 4990 && maxSide < 10240) {
                maxWidth = minSide / 2;
                maxHeight = maxSide / 2;
            } else {
                int multiple = maxSide / 2560;
                maxWidth = minSide / multiple;
                maxHeight = maxSide / multiple;
            }
        } else if (shortDivideLong <= 0.5625 && shortDivideLong > 0.5) {
            if (maxSide < 1280 && srcFile.length() / 1024 < 200) {
                File tempCompressed = compressWithinSize(context, filePath);
                if (listener != null) {
                    listener.setFromCache(true);
                    listener.onOutputSize(options.outWidth, options.outHeight);
                }
                return tempCompressed;
            } else {
                int multiple = maxSide / 2560 == 0 ? 1 : maxSide / 2560;
                maxWidth = minSide / multiple;
                maxHeight = maxSide / multiple;
            }
        } else {
            int multiple = (minSide / 2560) == 0 ? 1 : minSide / 2560;
            maxWidth = minSide / multiple;
            maxHeight = maxSide / multiple;
        }

        // The budget follows the same aspect classes: 1024 KB wide, 500 KB tall, and for the rest
        // 560 KB when a divisor above 1 shrank the short side, otherwise 280 KB.
        if (aspectRatio > ratio) {
            compressQuality = 1024;
        } else if (aspectRatio < 1.0f / ratio) {
            compressQuality = 500;
        } else {
            compressQuality = maxWidth < minSide ? 560 : 280;
        }

        Bitmap bitmap = null;
        // maxWidth holds the short side and maxHeight the long side, so for landscape bounds they
        // are swapped to give the long side to width. The test uses raw bounds, before EXIF
        // rotation.
        if (options.outWidth > options.outHeight) {
            bitmap = decodeSampled(filePath, maxHeight, maxWidth, 1.0f);
            if (listener != null) {
                listener.onOutputSize(maxHeight, maxWidth);
            }
        } else {
            bitmap = decodeSampled(filePath, maxWidth, maxHeight, 1.0f);
            if (listener != null) {
                listener.onOutputSize(maxWidth, maxHeight);
            }
        }

        // isSmall is false, so the quality ladder is not prefixed with 100.
        boolean success = saveBitmap(bitmap, compressQuality, outputDirectory, outputFileName, false, listener);
        if (listener != null) {
            listener.setFromCache(false);
        }
        recycleBitmap(bitmap);
        // Null when decoding failed (a null bitmap makes compressBitmap return null) or when
        // writing failed.
        return success ? new File(outputDirectory, outputFileName) : null;
    }

    /**
     * 按像素上限等比缩放图片后压缩，结果写入缓存目录。
     * 该方法对阈值分支命中的文件快速生成副本。
     */
    public static synchronized File compressWithinSize(@NonNull Context context, String filePath) {
        // compressWithinSize keeps the aspect ratio and caps only the pixel count, then encodes
        // with a fixed 20480 KB budget.
        String outPath = getCompressCacheDir(context) + "/" + System.currentTimeMillis() + ".webp";
        File outFile = new File(outPath);
        String outputDirectory = outFile.getParent();
        String outputFileName = outFile.getName();
        useWebp = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap firstBitmap = BitmapFactory.decodeFile(filePath, options);
        recycleBitmap(firstBitmap);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int[] finalWidthHeight = new int[2];
        // CompressConfig.maxAgeMillis is compared with the pixel count here, and only a positive
        // value applies a cap. At 4000x3000 (12,000,000 px) with 3,000,000, sqrt(4) is 2 and the
        // target is 2000x1500; with 5,000,000, sqrt(2.4) rounds up to 2 as well.
        if (CompressConfig.maxAgeMillis > 0 && imageWidth * imageHeight > CompressConfig.maxAgeMillis) {
            double multiple = Math.ceil(Math.sqrt(imageWidth * imageHeight * 1.00 / CompressConfig.maxAgeMillis));
            if (multiple > 1) {
                finalWidthHeight[0] = (int) (imageWidth / multiple);
                finalWidthHeight[1] = (int) (imageHeight / multiple);
            } else {
                finalWidthHeight[0] = imageWidth;
                finalWidthHeight[1] = imageHeight;
            }
        } else {
            finalWidthHeight[0] = imageWidth;
            finalWidthHeight[1] = imageHeight;
        }
        Bitmap bitmap = decodeSampled(filePath, finalWidthHeight[0], finalWidthHeight[1], 1.0f);
        // With a 20480 KB budget, the ladder stops at its first quality whenever that output is at
        // most 20 MB.
        boolean success = saveBitmap(bitmap, 20 * 1024, outputDirectory, outputFileName, false, null);
        recycleBitmap(bitmap);
        return success ? new File(outputDirectory, outputFileName) : null;
    }


    /**
     * 按指定缩放比先降采样再叠加旋转，避免直接加载超大文件导致 OOM。
     */
    public static Bitmap decodeSampled(String filePath, int width, int height, float sampleRatio) {
        // sampleRatio scales the requested bounds first; every call in this class passes 1.0.
        width = (int) (width * sampleRatio);
        height = (int) (height * sampleRatio);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap probeBitmap = BitmapFactory.decodeFile(filePath, options);
        recycleBitmap(probeBitmap);
        // The starting sample size is the smaller rounded ratio, so 4000x3000 into 2000x1500 gives
        // 2.
        int inSampleSize = 1;
        if (options.outHeight > height || options.outWidth > width) {
            int heightRatio = Math.round(options.outHeight * 1.0f / height);
            int widthRatio = Math.round(options.outWidth * 1.0f / width);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // The sample size then grows until the decoded pixel count is at most twice the requested
        // area. For 4000x3000 into 1000x1000 it starts at 3 (3 against 4), and 12,000,000 / 9 is
        // about 1,333,333, which is under 2,000,000, so it stays 3.
        float totalPixels = options.outWidth * options.outHeight;
        float totalReqPixelsCap = width * height * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        options.inJustDecodeBounds = false;
        // BitmapFactory may round inSampleSize down to a power of two, so the bitmap can be larger
        // than requested.
        options.inSampleSize = inSampleSize > 1 ? inSampleSize : 1;
        Bitmap finalBitmap;
        try {
            // An OutOfMemoryError while decoding returns null, which callers treat as a failure.
            finalBitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError err) {
            return null;
        }
        int rotateAngle = 0;
        try {
            // Only the three plain rotations are honoured; mirrored orientations and an unreadable
            // EXIF block leave the angle at 0.
            ExifInterface exif = new ExifInterface(filePath);
            int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateAngle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rotating builds a new bitmap and recycles the decoded one. If that runs out of memory,
        // null is returned instead of the unrotated image.
        if (rotateAngle > 0) {
            try {
                Bitmap afterBitmap = null;
                if (finalBitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotateAngle);
                    afterBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
                }
                recycleBitmap(finalBitmap);
                finalBitmap = afterBitmap;
            } catch (OutOfMemoryError err) {
                // 旋转时出现 OOM，不返回图片
                finalBitmap = null;
            }
        }
        return finalBitmap;
    }

    /**
     * 按质量等级依次压缩，直到结果不超过 maxSize KB；不改变尺寸。
     */
    public static ByteArrayOutputStream compressBitmap(Bitmap bitmap, int maxSize, boolean isSmall, @Nullable CompressListener listener) {
        // A null bitmap returns null, which saveBitmap turns into false.
        if (bitmap == null) {
            return null;
        }

        // Configured thresholds are copied rather than used directly, so inserting 100 below never
        // changes CompressConfig. Any value outside 0..100 replaces the whole list with 90, 70,
        // 50.
        ArrayList<Integer> qualityLists = null;
        if (CompressConfig.thresholds.size() > 0) {
            ArrayList<Integer> thresholds = CompressConfig.thresholds;
            // 配置的质量值须全部位于 0..100 之间，否则使用默认等级
            boolean allValid = true;
            for (Integer value : thresholds) {
                if (value < 0 || value > 100) {
                    allValid = false;
                    break;
                }
            }

            if (allValid) {
                qualityLists = new ArrayList<>(thresholds);
            } else {
                qualityLists = new ArrayList<>(CollectionsKt.arrayListOf(90, 70, 50));
            }
        } else {
            qualityLists = new ArrayList<>(CollectionsKt.arrayListOf(90, 70, 50));
        }

        // For small images, 100 is tried first unless the list already starts with it.
        if (isSmall && qualityLists.get(0) != 100) {
            qualityLists.add(0, 100);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int finalQuality = qualityLists.get(0);
        // Each quality is tried in order, stopping at the first output whose floored kilobyte size
        // is within maxSize. If none fits, the buffer keeps the last quality's output, which is
        // still returned.
        for (int quality : qualityLists) {
            finalQuality = quality;
            baos.reset();
            // When the first format's compress returns false, the buffer is cleared and the other
            // format is tried at the same quality; its return value is not checked.
            if (useWebp == 1) {
                if (bitmap.compress(Bitmap.CompressFormat.WEBP, quality, baos)) {
                    if (baos.toByteArray().length / 1024 <= maxSize) {
                        break;
                    }
                } else {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    if (baos.toByteArray().length / 1024 <= maxSize) {
                        break;
                    }
                }
            }else {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)) {
                    if (baos.toByteArray().length / 1024 <= maxSize) {
                        break;
                    }
                } else {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.WEBP, quality, baos);
                    if (baos.toByteArray().length / 1024 <= maxSize) {
                        break;
                    }
                }
            }
        }
        if (listener != null) {
            listener.onQualityChosen(finalQuality);
        }
        return baos;
    }

    /**
     * Null is ignored and IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * A null context yields an empty string. Otherwise the app cache directory is used, then
     * getDir as a second choice, and any Throwable along the way is swallowed. An empty result
     * throws NullPointerException, and the compress_image subfolder is created if missing without
     * checking mkdirs.
     */
    @NonNull
    public static String getCompressCacheDir(Context context) {
        if (context == null) {
            return "";
        }

        context = context.getApplicationContext();
        Objects.requireNonNull(context, "Context is NUll");
        String path = null;
        try {
            if (context.getCacheDir() != null) {
                path = context.getCacheDir().getPath();
            } else {
                File file = context.getDir("/data/data/" + context.getPackageName() + "/cache/", Context.MODE_PRIVATE);
                if (file != null) {
                    path = file.getPath();
                }
            }
        } catch (Throwable ignore) {
        }

        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("Cannot Create Cache Dir");
        }

        File dir = new File(path, "compress_image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Null and already-recycled bitmaps are skipped, so this is safe to call twice on the same
     * bitmap.
     */
    public static final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns false without writing when compression gives no buffer or an empty one; both
     * in-memory streams are closed in every case.
     */
    public static boolean saveBitmap(Bitmap bitmap, int maxSize, String path, String fileName, boolean isSmall, @Nullable CompressListener listener) {
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        try {
            baos = compressBitmap(bitmap, maxSize, isSmall, listener);
            if (baos != null && baos.toByteArray().length > 0) {
                bais = new ByteArrayInputStream(baos.toByteArray());
                return writeStreamToFile(bais, path, fileName);
            }
        } finally {
            closeQuietly(baos);
            closeQuietly(bais);
        }
        return false;
    }

    /**
     * 将输入流写入到文件。
     *
     * @param input    输入流
     * @param pathStr  存储的文件夹路径
     * @param fileName 文件名称
     * @return 是否写入成功
     */
    public static boolean writeStreamToFile(InputStream input, String pathStr, String fileName) {
        // The directory is created if missing and the stream is copied in 1024-byte chunks.
        File file;
        FileOutputStream output = null;
        boolean success = false;
        try {
            File dir = new File(pathStr);
            if (dir.exists() || dir.mkdirs()) {
                file = new File(dir, fileName);
                output = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                // The output is closed and set to null so the finally block does not close it
                // again. Any exception leaves success false, and the input is closed on every
                // path.
                output.flush();
                output.close();
                output = null;
                input.close();
                success = true;
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }
        return success;
    }
}

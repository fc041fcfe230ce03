/*
 * Shrinks images before upload and writes each result as a new file in a compress_image folder
 * under the app cache. Each entry point reads only the bounds first, then sorts the image as wide,
 * tall or normal by comparing width/height with a ratio and its inverse. Small files are copied
 * unchanged. Larger ones are decoded smaller by decodeScaled and written by saveBitmap, whose
 * encode lowers quality in steps of 10 until the bytes fit. Both entry points set the static
 * useWebp flag and are synchronized on the class, so their format holds through their own encode.
 */
package app.comment.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.ToolUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageCompressor {
    /**
     * compressToWebp overwrites all three limits from settings, so compressImage calls made after
     * it use those values instead of these defaults.
     */
    public static int maxHorizontalSizeKb = 500;//最大宽图大小 0.5M
    public static int maxVerticalSizeKb = 1024;//最大竖图大小 1M
    public static int maxNormalSizeKb = 280;//普通图片大小 0.28M

    //为1时以webp格式编码，否则以jpeg格式编码
    public static int useWebp = 0;

    // 编码基准图片，如果大于kb且质量为100，降低质量
    public static ByteArrayOutputStream encodeUnderSize(Bitmap bmp,int kb) {
        if (bmp == null)
            return null;

        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        int quality = 100;
        if(useWebp == 1){
            bmp.compress(Bitmap.CompressFormat.WEBP, 100, boas);
        }else{
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, boas);
        }

        // Sizes are compared in whole kilobytes, so 513,023 bytes counts as 500 and passes a 500
        // KB limit. Each pass re-encodes from the bitmap, not from the previous output.
        while (boas.toByteArray().length / 1024 > kb) {
            quality -= 10;
            boas.reset();
            if(useWebp == 1){
                bmp.compress(Bitmap.CompressFormat.WEBP, quality, boas);
            }else{
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, boas);
            }
        }
        return boas;
    }

    /**
     * Factor that brings the bigger side to limit; for example, 4096/6000 gives 0.683. It exceeds
     * 1 when bigger is below limit, which callers avoid by checking first.
     */
    public static float computeScale(int bigger,int limit){
        return limit * 1.0f / bigger;
    }

    public static String getCompressDir() {
        AppCommonContext service = ServiceManager.getService(AppCommonContext.class);
        // Without an AppCommonContext service, the directory is the empty string.
        if (service == null) return "";

        String cacheRoot = ToolUtils.getCacheDirPath(service.getContext());
        File dir = new File(cacheRoot, "compress_image");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    public static final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns a bitmap of exactly inputWidth*wantedScale by inputHeight*wantedScale (both
     * truncated), turned by the file's EXIF rotation, or null on out-of-memory. It subsamples
     * while decoding to save memory, then stretches the result onto a canvas of the target size.
     */
    public static Bitmap decodeScaled(String path, int inputWidth, int inputHeight, float wantedScale) {
        int width = (int) (inputWidth * wantedScale);
        int height = (int) (inputHeight * wantedScale);
        Bitmap bm = null;
        Matrix m;
        Paint p;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        recycleBitmap(BitmapFactory.decodeFile(path, option));
        int inSampleSize = 1;
        int maxPixels = width * height * 2;
        int originHeight = option.outHeight;
        int originWidth = option.outWidth;

        if (originHeight > height || originWidth > width) {
            final int heightRatio = Math.round((float) originHeight / (float) height);
            final int widthRatio = Math.round((float) originWidth / (float) width);
            // The smaller rounded ratio keeps the decoded image near target size on at least one
            // side. For example, 4000x3000 aimed at 2000x1500 gives 2, leaving 3,000,000 pixels,
            // within maxPixels of 6,000,000.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        while ((float) (originWidth * originHeight) / (inSampleSize * inSampleSize) > maxPixels) {
            inSampleSize++;
        }
        option.inJustDecodeBounds = false;
        // A rounded ratio is 0 when a side is under half its target, so the sample is clamped to
        // at least 1.
        inSampleSize = inSampleSize <= 1 ? 1 : inSampleSize;
        option.inSampleSize = inSampleSize;

        try {
            // The decoder subsamples the file here, and createScaledBitmap brings it to the
            // exact divided size.
            Bitmap origin = BitmapFactory.decodeFile(path, option); //Load an image into memory
            //缩放图大小
            bm = Bitmap.createScaledBitmap(origin, originWidth / inSampleSize,
                    originHeight / inSampleSize, true);
            if (origin != bm) {
                recycleBitmap(origin);
            }
        } catch (OutOfMemoryError e) {
            return null;
        }

        float scaleW = (width * 1.0f) / (bm.getWidth() * 1.0f);
        float scaleH = (height * 1.0f) / (bm.getHeight() * 1.0f);

        m = new Matrix();
        // Scaling about the canvas centre while drawing bm centred stretches bm over the whole
        // width-by-height canvas, even when the aspect ratios differ.
        m.setScale(scaleW, scaleH, width / 2.0f, height / 2.0f);

        Bitmap transformed = null;
        try {
            transformed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }

        Canvas canvas = new Canvas(transformed);
        canvas.setMatrix(m);

        p = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bm, width / 2.0f - bm.getWidth() / 2, height / 2.0f - bm.getHeight() / 2, p);

        recycleBitmap(bm);
        try {
            // Only the three pure rotations are applied, and 90 or 270 swaps the output's width
            // and height. Other orientations, or an IOException while reading EXIF, leave the
            // image as drawn.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int rotate = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            if (rotate > 0) {
                Bitmap rotated = transformed;
                if (transformed != null) {
                    m = new Matrix();
                    m.postRotate(rotate);
                    rotated = Bitmap.createBitmap(transformed, 0, 0, transformed.getWidth(),
                            transformed.getHeight(), m, true);
                }
                recycleBitmap(transformed);
                transformed = rotated;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return transformed;
    }

    /**
     * Compresses to JPEG under the name timestamp_sourcename. Files at or above the limit for
     * their shape are decoded smaller and encoded under that limit; smaller files are copied.
     * Returns the new file, or null when the copy, decode or save fails.
     */
    public static synchronized File compressImage(String path, float maxRatio) {
        boolean result = false;
        int kb = 0;
        useWebp = 0;

        File srcFile = new File(path);
        String compressDir = getCompressDir();
        String compressName = System.currentTimeMillis() + "_" + srcFile.getName();

        /**
         * 1.如果为宽图且大小>500k，则将其压缩到500k；
         * 2.如果为宽图且大小<500k，直接复制原图，不做压缩；
         * 3.如果为竖图且大小>1M,则将其压缩到1M；
         * 4.如果为竖图且大小<1M，直接复制原图；
         * 5.如果为普通图且大小>0.28M，将其压缩到0.28M；
         * 6.如果为普通图且大小<0.28M，直接复制原图；
         */
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        recycleBitmap(BitmapFactory.decodeFile(path, option));
        int height = option.outHeight;
        int width = option.outWidth;
        Bitmap bm = null;

        float srcRatio = width * 1.0f / height;

        // Wide images cap the longer side at 4096. For example, maxRatio 3 with a 6000x1000 file
        // of 800 KB gives scale 0.683, so a 4096x682 bitmap is encoded under 500 KB. Tall images
        // cap the shorter side at 440 and normal ones at 640.
        if (srcRatio > maxRatio) {  //宽图
            if (srcFile.length() / 1024 >= maxHorizontalSizeKb) {
                kb = maxHorizontalSizeKb;
                int biggerSize = width > height ? width : height;
                if (biggerSize > 4096) {
                    bm = decodeScaled(path, width, height, computeScale(biggerSize, 4096));
                } else {
                    // Below the cap, the file is decoded at full size by reusing the bounds
                    // options with bounds-only mode turned off.
                    option.inJustDecodeBounds = false;
                    bm = BitmapFactory.decodeFile(path, option);
                }
                result = saveBitmap(bm, kb, compressDir, compressName);
            } else {
                result = FileUtils.copyFile(path, compressDir, compressName);
            }
        } else if (srcRatio < 1 / maxRatio) {   //竖图
            if (srcFile.length() / 1024 >= maxVerticalSizeKb) {
                int smallerSize = width > height ? height : width;
                if (smallerSize > 440) {
                    bm = decodeScaled(path, width, height, computeScale(smallerSize, 440));
                } else {
                    option.inJustDecodeBounds = false;
                    bm = BitmapFactory.decodeFile(path, option);
                }
                kb = maxVerticalSizeKb;
                result = saveBitmap(bm, kb, compressDir, compressName);
            } else {
                result = FileUtils.copyFile(path, compressDir, compressName);
            }
        } else {//普通图
            if (srcFile.length() / 1024 >= maxNormalSizeKb) {
                int smallerSize = width > height ? height : width;
                if (smallerSize > 640) {
                    bm = decodeScaled(path, width, height, computeScale(smallerSize, 640));
                } else {
                    option.inJustDecodeBounds = false;
                    bm = BitmapFactory.decodeFile(path, option);
                }
                kb = maxNormalSizeKb;
                result = saveBitmap(bm, kb, compressDir, compressName);
            } else {
                result = FileUtils.copyFile(path, compressDir, compressName);
            }
        }

        recycleBitmap(bm);

        // A failed decode leaves bm null, so saveBitmap returns false and this method returns
        // null.
        if (result) {
            return new File(compressDir, compressName);
        }

        return null;
    }

    //压缩图片体积、尺寸，以webp格式保存；体积低于阈值时直接复制原图
    public static synchronized File compressToWebp(String srcPath, float ratio) {
        File srcFile = new File(srcPath);
        boolean result = false;

        // Set before any encoding, so this whole call writes WEBP; the file name is a timestamp
        // plus .webp.
        useWebp = 1;

        String compressDir = getCompressDir();
        String compressImagePath = System.currentTimeMillis() + ".webp";

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;

        recycleBitmap(BitmapFactory.decodeFile(srcPath, option));
        int max = Math.max(option.outHeight, option.outWidth);
        int min = Math.min(option.outWidth, option.outHeight);
        float originRatio = option.outWidth * 1.0f / option.outHeight;
        double scale = min * 1.0d / max; //短边与长边之比
        // Limits are reloaded from settings on every call and stored in the shared static fields.
        maxNormalSizeKb = CommentSettingsManager.instance().getImageCompressStrategy().ttNormalImageMaxSize;
        maxVerticalSizeKb = CommentSettingsManager.instance().getImageCompressStrategy().ttVerticalImageMaxSize;
        maxHorizontalSizeKb = CommentSettingsManager.instance().getImageCompressStrategy().ttHorizonalImageMaxSize;
        int resultMin = min;
        int resultMax = max;

        // Odd sides are rounded up to even. This only survives on the near-square branch that
        // keeps the original size.
        if (resultMin % 2 == 1) {
            ++resultMin;
        }

        if (resultMax % 2 == 1) {
            ++resultMax;
        }

        //当缩放倍数1:1=< scale< 9:16
        if (scale <= 1 && scale > 0.5625) {
            //当长边<1664
            if (max < 1664) {
                //原图小于150KB,不做压缩
                if ((srcFile.length() / 1024) < 150) {
                    // Near-square images under 1664 px and 150 KB are copied. Larger near-square
                    // ones are halved up to 4989 px, quartered up to 10239 px, and beyond that
                    // divided by max/1280; for example, 3000x2000 becomes 1500x1000.
                    result = FileUtils.copyFile(srcPath, compressDir, compressImagePath);
                    return result ? new File(compressDir, compressImagePath) : null;
                }
                double compressRatio =
                        (min * max) / (Math.pow((1664.0), 2.0)) * 150.0d;
            } else if (max >= 1664 && max < 4990) {
                //长边大于等于1664小于4990
                //宽变成1/2
                resultMin = min / 2;
                //长边为原来的1/2
                resultMax = max / 2;
                int patchTableHeight = 2495;
                double compressRatio =
                        (resultMin * (resultMax)) / (Math.pow((patchTableHeight), 2.0))
                                * 300.0d;
            } else if (max >= 4990 && max < 10240) {
                //长边大于等于4990小于10240
                //宽变成1/4
                resultMin = min / 4;
                //长边变为原来的1/4
                resultMax = max / 4;

                int patchTableHeight = 2560;
                double compressRatio =
                        (resultMin * resultMax)
                                / (Math.pow(patchTableHeight, 2.0)) * 300.0d;
            } else {
                //按长边/1280的倍数缩小
                int divisor = max / 1280 != 0 ? max / 1280 : 1;
                resultMin = min / divisor;
                resultMax = max / divisor;

                int patchTableHeight = 2560;
                double compressRatio =
                        (resultMin * resultMax)
                                / (Math.pow(patchTableHeight, 2.0)) * 300.0d;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            //当缩放因子小于9:16且大于1:2
            //当长边小于1280,并且原图的大小小于200KB的时候
            if (max < 1280) {
                if ((srcFile.length() / 1024) < 200) {
                    result = FileUtils.copyFile(srcPath, compressDir, compressImagePath);
                    return result ? new File(compressDir, compressImagePath) : null;
                }
            }
            // Shapes between 1:2 and 9:16 are copied if under 1280 px and 200 KB. Otherwise both
            // sides are divided by max/1280, at least 1, so 2560x1400 becomes 1280x700.
            int divisor = max / 1280 != 0 ? max / 1280 : 1;
            resultMin = min / divisor;
            resultMax = max / divisor;
            double patchTableWidth = 1280.0d;
            double patchTableHeight = 2880.0d;
            double compressRatio =
                    resultMin * resultMax
                            / (((patchTableWidth) * (patchTableHeight)))
                            * 400.0d;
        } else {
            // At 1:2 or narrower, both sides are divided by ceil(max*scale/1280). For example,
            // 6000x2000 has scale 1/3, and 6000/3840 rounds up to 2, giving 3000x1000.
            resultMin = min / ((int) Math.ceil(max / (1280.0d / scale)));
            resultMax = max / ((int) Math.ceil(max / (1280.0d / scale)));
            double longEdgeSize = 1280.0d / scale;
            double patchTableWidth = longEdgeSize;
            double patchTableHeight = 1280.0d;
            double compressRatio =
                    resultMin * resultMax
                            / (((patchTableWidth) * (patchTableHeight)))
                            * 500.0d;
        }
        Bitmap bm;
        // The long side goes on the wider axis. With scale 1, decodeScaled returns exactly that
        // size before any EXIF rotation.
        if (option.outWidth > option.outHeight) {
            //当前为横向
            bm = decodeScaled(srcPath, resultMax, resultMin, 1.0f);
        } else {
            //纵向
            bm = decodeScaled(srcPath, resultMin, resultMax, 1.0f);
        }
        int maxImagePixel = maxNormalSizeKb;
        // The caller's ratio picks the byte limit by shape. A file already under it is copied as
        // is, and the decoded bitmap is discarded.
        if (originRatio > ratio) {
            maxImagePixel = maxHorizontalSizeKb;
            if (srcFile.length() / 1024 < maxHorizontalSizeKb) {
                result = FileUtils.copyFile(srcPath, compressDir, compressImagePath);
            }
        } else if (originRatio < (1 / ratio)) {
            //竖图，小于阈值时直接复制原图
            maxImagePixel = maxVerticalSizeKb;
            if (srcFile.length() / 1024 < maxVerticalSizeKb) {
                result = FileUtils.copyFile(srcPath, compressDir, compressImagePath);
            }
        } else {
            if (srcFile.length() / 1024 < maxImagePixel) {
                result = FileUtils.copyFile(srcPath, compressDir, compressImagePath);
            }
        }
        // A failed copy also falls through to encoding the decoded bitmap.
        if (result) {
            recycleBitmap(bm);
            return new File(compressDir, compressImagePath);
        } else {
            //此外需要对bitmap进行压缩
            result = saveBitmap(bm, maxImagePixel, compressDir, compressImagePath);
        }
        recycleBitmap(bm);

        if (result) {
            return new File(compressDir, compressImagePath);
        }
        return null;
    }

    /**
     * Encodes in the current useWebp format under maxKb and writes the bytes to compressDir.
     * Returns false for a null bitmap or an empty encode, otherwise whatever the file write
     * reports; close errors are ignored.
     */
    public static boolean saveBitmap(Bitmap bitmap, int maxKb, String compressDir, String compressImagePath) {
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        boolean result = false;
        try {
            baos = encodeUnderSize(bitmap, maxKb);
            if (baos != null && baos.toByteArray().length > 0) {
                bais = new ByteArrayInputStream(baos.toByteArray());
                result = FileUtils.saveInputStream(bais, compressDir, compressImagePath);
            }
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }
}

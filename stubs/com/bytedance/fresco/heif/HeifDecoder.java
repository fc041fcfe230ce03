// Stand-in for the vendor's HEIF decoder for Fresco: recognises the HEIF "ftyp" header and decodes with the platform decoder.
package com.bytedance.fresco.heif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.common.memory.PooledByteBufferFactory;

public class HeifDecoder {
    public static final ImageFormat HEIF_FORMAT = new ImageFormat("HEIF_FORMAT", "heic");

    public static class HeifFormatChecker implements ImageFormat.FormatChecker {
        @Override
        public int getHeaderSize() {
            return 12;
        }

        @Override
        public ImageFormat determineFormat(byte[] header, int headerSize) {
            if (headerSize < 12 || header[4] != 'f' || header[5] != 't' || header[6] != 'y' || header[7] != 'p') {
                return null;
            }
            String brand = new String(header, 8, 4);
            return brand.startsWith("hei") || brand.startsWith("hev") || brand.equals("mif1") ? HEIF_FORMAT : null;
        }
    }

    public static class HeifFormatDecoder implements ImageDecoder {
        public HeifFormatDecoder(PooledByteBufferFactory factory) {
        }

        @Override
        public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
            Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream());
            return bitmap == null ? null : new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo, encodedImage.getRotationAngle());
        }
    }
}

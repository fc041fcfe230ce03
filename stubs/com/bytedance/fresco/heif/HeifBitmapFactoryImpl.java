// Stand-in for the vendor's HEIF bitmap factory: decodes with the platform decoder (HEIF from Android 9).
package com.bytedance.fresco.heif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public class HeifBitmapFactoryImpl {
    public Bitmap decodeStream(InputStream inputStream, Rect outPadding, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(inputStream, outPadding, options);
    }
}

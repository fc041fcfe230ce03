// Stand-in for the vendor Fresco fork's WrapperBitmapDataSubscriber: a bitmap subscriber that passes
// each result, through convertBitmap, and every other callback on to the subscriber it wraps.
package com.facebook.imagepipeline.datasource;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public class WrapperBitmapDataSubscriber extends BaseBitmapDataSubscriber {
    private final BaseBitmapDataSubscriber mSubscriber;

    public WrapperBitmapDataSubscriber(BaseBitmapDataSubscriber subscriber) {
        mSubscriber = subscriber;
    }

    public Bitmap convertBitmap(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        mSubscriber.onNewResultImpl(convertBitmap(bitmap));
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        mSubscriber.onFailure(dataSource);
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        mSubscriber.onCancellation(dataSource);
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
        mSubscriber.onProgressUpdate(dataSource);
    }
}

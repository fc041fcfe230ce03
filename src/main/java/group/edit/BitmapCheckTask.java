/*
 * Turns blocking bitmap work into the result of a suspended Kotlin coroutine: the thread that runs
 * the task does the work, then resumes the stored continuation.
 */
package group.edit;

import android.graphics.Bitmap;

import app.anim.config.Dimens;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Crops and scales the bitmap, saves it to the file path and resumes the continuation
 * with the save result or the failure.
 */
public final class BitmapCheckTask implements Runnable {
    public final Continuation continuation;
    public final Bitmap bitmap;
    public final String filePath;

    public BitmapCheckTask(Continuation continuation, Bitmap bitmap, String filePath) {
        this.continuation = continuation;
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            // The crop comes first, so the upscale works on an image of exactly Dimens.imageWidth
            // by Dimens.imageHeight.
            Bitmap centeredBitmap = app.util.BitmapUtils.centerCrop(bitmap, Dimens.imageWidth, Dimens.imageHeight);
            Bitmap upscaledBitmap = app.util.BitmapUtils.upscale(centeredBitmap, Dimens.imageScale, Dimens.imageWidth, Dimens.imageHeight);
            boolean isSavedSuccess = app.util.BitmapUtils.save(upscaledBitmap, filePath);
            final Continuation continuation = this.continuation;
            Result.Companion companion = Result.Companion;
            Object value = Boolean.valueOf(isSavedSuccess);
            // A successful Kotlin Result is the value itself, so the coroutine resumes normally
            // with whether the save worked.
            continuation.resumeWith(value);
        } catch (Exception ex) {
            final Continuation continuation = this.continuation;
            Result.Companion companion = Result.Companion;
            // A failure from any of the three steps is wrapped here, so the waiting coroutine
            // throws it.
            continuation.resumeWith(ResultKt.createFailure(ex));
        }
    }
}

package app.image.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.bytedance.common.utility.UIUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.image.R;

import app.image.gif.GifEncoder;
import media.save.ImageSaveUtils;
import app.util2.StringLogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A Fresco data subscriber that re-encodes a decoded animated image into a GIF written at
 * targetFile. onNewResultImpl checks the pipeline result, then renders every frame through the
 * drawable's animation backend onto one reusable bitmap and hands each one to GifEncoder with that
 * frame's duration. Each outcome, success or failure, is reported through
 * ImageSaveUtils.logSaveResult, with the elapsed time measured from startTime. On success the file
 * is added to the media store under displayName, and a toast is shown if showToast is set.
 */
public final class AnimatedGifSaveSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    /**
     * The original file; only its path and length are logged, as the input size of every result
     * record.
     */
    public final File sourceFile;
    /**
     * A SystemClock.elapsedRealtime reading; each log computes its duration as the difference, so
     * it must come from that clock and not from wall time.
     */
    public final long startTime;
    public final File targetFile;
    public final Context context;
    public final String displayName;
    public final boolean showToast;


    public AnimatedGifSaveSubscriber(File sourceFile, long startTime, File targetFile, Context context, String displayName, boolean showToast) {
        this.sourceFile = sourceFile;
        this.startTime = startTime;
        this.targetFile = targetFile;
        this.context = context;
        this.displayName = displayName;
        this.showToast = showToast;
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // A pipeline failure is logged with an output size of 0 and the fixed reason
        // "onFailureImpl".
        ImageSaveUtils.logSaveResult(sourceFile.getPath(), false, SystemClock.elapsedRealtime() - startTime, sourceFile.length(), 0L, "native", 0, "onFailureImpl");
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        CloseableReference<CloseableImage> ref = dataSource.getResult();
        if (ref != null) {
            // Assumes the pipeline result is a CloseableAnimatedImage; there is no type check
            // before this cast.
            CloseableAnimatedImage animatedImage = (CloseableAnimatedImage)ref.get();
            AnimatedImage image = animatedImage.getImage();
            if (image == null) {
                ImageSaveUtils.logSaveResult(sourceFile.getPath(), false, SystemClock.elapsedRealtime() - startTime, sourceFile.length(), 0L, "native", 0, "onNewResultImpl animatedImage is null");
                CloseableReference.closeSafely(ref);
            } else {
                int width = image.getWidth();
                int height = image.getHeight();
                // Rejects the image before any file or bitmap is created, because
                // Bitmap.createBitmap cannot take a zero width or height. For example, a 0-frame
                // 100x80 image logs "frameCount:0 w:100 h:80" and returns after releasing the
                // reference.
                if (image.getFrameCount() <= 0 || width <= 0 || height <= 0) {
                    ImageSaveUtils.logSaveResult(sourceFile.getPath(), false, SystemClock.elapsedRealtime() - startTime, sourceFile.length(), 0L, "native", 0, StringLogUtils.createBuilderWithString("onNewResultImpl invalid animatedImage frameCount:").append(image.getFrameCount()).append(" w:").append(width).append(" h:").append(height).toString());
                    CloseableReference.closeSafely(ref);
                    return;
                }

                GifEncoder ge = new GifEncoder();
                ge.setSize(width, height);
                ge.repeat = 0;
                BufferedOutputStream OBS = null;
                // Becomes true only after ge.finish() returns. It gates the media registration and
                // the success log placed after the finally block.
                boolean encoded = false;

                try {
                    // Any existing target is deleted and recreated, so the encoder always starts
                    // writing into an empty file.
                    if (this.targetFile.exists()) {
                        this.targetFile.delete();
                    }

                    this.targetFile.createNewFile();
                    OBS = new BufferedOutputStream(new FileOutputStream(this.targetFile));
                    ge.start(OBS);
                    // One RGB_565 bitmap, which has no alpha channel, is reused for all frames.
                    // Each drawFrame overwrites it before addFrame reads it, so frame i's pixels
                    // must be consumed inside that iteration.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    // A drawable is built from the same animatedImage only to get a backend that
                    // can draw any frame by index onto a canvas.
                    AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2)Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(this.context).createDrawable(animatedImage);
                    if (animatedDrawable != null) {
                        AnimationBackend animationBackend = animatedDrawable.getAnimationBackend();
                        // The backend's frame count is only checked to be positive. The loop
                        // itself runs over image.getFrameCount().
                        if (animationBackend != null && animationBackend.getFrameCount() > 0) {
                            for(int i = 0; i < image.getFrameCount(); ++i) {
                                animationBackend.drawFrame(null, new Canvas(bitmap), i);
                                // The frame object is fetched only for its duration. It is
                                // disposed in finally, so a throwing addFrame still releases it.
                                AnimatedImageFrame frame = image.getFrame(i);
                                try {
                                    ge.addFrame(bitmap, frame.getDurationMs());
                                } finally {
                                    frame.dispose();
                                }
                            }

                            animationBackend.clear();
                            bitmap.recycle();
                            ge.finish();
                            encoded = true;
                        } else {
                            ImageSaveUtils.logSaveResult(sourceFile.getPath(), false, SystemClock.elapsedRealtime() - startTime, sourceFile.length(), 0L, "native", 0, StringLogUtils.createBuilderWithString("onNewResultImpl invalid animationBackend:").append(animationBackend).toString());
                        }
                    } else {
                        ImageSaveUtils.logSaveResult(sourceFile.getPath(), false, SystemClock.elapsedRealtime() - startTime, sourceFile.length(), 0L, "native", 0, StringLogUtils.createBuilderWithString("onNewResultImpl invalid animatedDrawable:").append(animatedDrawable).toString());
                    }
                } catch (Exception e) {
                    // An exception anywhere in creating the file, drawing or encoding leaves
                    // encoded false. It shows a failure toast and logs the exception text as the
                    // reason.
                    UIUtils.displayToastWithIcon(this.context, R.drawable.close_popup_textpage, R.string.toast_download_failed);
                    ImageSaveUtils.logSaveResult(sourceFile.getPath(), false, SystemClock.elapsedRealtime() - startTime, sourceFile.length(), 0L, "native", 0, StringLogUtils.createBuilderWithString("onNewResultImpl encode excep:").append(e).toString());
                } finally {
                    // This runs on every path past validation, including the null drawable or
                    // backend branches. It closes the output stream, then the animated image and
                    // its reference.
                    if (OBS != null) {
                        try {
                            OBS.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    animatedImage.close();
                    CloseableReference.closeSafely(ref);
                }

                // The gif is registered and reported only after its stream has been closed
                if (encoded) {
                    ToolUtils.addImageMedia(this.context, this.displayName);
                    if (this.showToast) {
                        UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_successful);
                    }

                    // The success record logs the size of the written GIF as the output size.
                    ImageSaveUtils.logSaveResult(sourceFile.getPath(), true, SystemClock.elapsedRealtime() - startTime, sourceFile.length(), this.targetFile.length(), "native", 0, "");
                }
            }
        } else {
            // A null result reference means nothing was decoded, so there is nothing to release.
            ImageSaveUtils.logSaveResult(sourceFile.getPath(), false, SystemClock.elapsedRealtime() - startTime, sourceFile.length(), 0L, "native", 0, "fetchDecodedImage fail");
        }
    }
}

package app.image.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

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
import com.ss.android.image.R;

import app.image.gif.GifEncoder;
import media.save.ImageSaveUtils;
import app.util2.StringLogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A Fresco subscriber that turns a decoded animated image into a GIF file under the app's external
 * cache directory, then copies it into the gallery as name + ".gif" with MIME type image/gif
 * through ImageSaveUtils.saveStreamToGallery. Each check before encoding closes the result
 * reference and ends with a failure toast if showToast is set. Once the temp file's stream is
 * open, the finally block releases the image and reference and deletes the temp file, so only the
 * gallery copy remains. It writes no save log; all feedback comes through toasts.
 */
public final class TempGifSaveSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    public final boolean showToast;
    public final Context context;
    public final String name;

    public TempGifSaveSubscriber(boolean showToast, Context context, String name) {
        this.showToast = showToast;
        this.context = context;
        this.name = name;
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // A pipeline failure only gives a toast, and only when showToast is set.
        if (this.showToast) {
            UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_failed);
        }

    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        CloseableReference<CloseableImage> ref = dataSource.getResult();
        // Non-animated results are rejected here before any cast. closeSafely is also reached when
        // ref is null.
        if (ref == null || !(ref.get() instanceof CloseableAnimatedImage)) {
            CloseableReference.closeSafely(ref);
            if (this.showToast) {
                UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_failed);
            }

        } else {
            CloseableAnimatedImage animatedImage = (CloseableAnimatedImage)ref.get();
            AnimatedImage image = animatedImage.getImage();
            if (image == null) {
                CloseableReference.closeSafely(ref);
                if (this.showToast) {
                    UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_failed);
                }

            } else {
                int width = image.getWidth();
                int height = image.getHeight();
                // Zero frames or a non-positive size would make the bitmap creation below fail, so
                // these inputs end with a failure toast.
                if (image.getFrameCount() <= 0 || width <= 0 || height <= 0) {
                    CloseableReference.closeSafely(ref);
                    if (this.showToast) {
                        UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_failed);
                    }

                    return;
                }

                FileOutputStream fos = null;
                File tmpImgDir = null;
                // getExternalCacheDir can return null when external storage is not available. In
                // that case tmpImgDir stays null and the branch at the next check reports failure.
                File cacheDir = this.context.getExternalCacheDir();
                if (cacheDir != null && cacheDir.exists()) {
                    tmpImgDir = new File(cacheDir, "tempImg");
                    if (!tmpImgDir.exists()) {
                        // The result of mkdirs is not checked. If it fails, opening the stream
                        // below throws FileNotFoundException, which leaves fos null.
                        tmpImgDir.mkdirs();
                    }
                }

                if (tmpImgDir == null) {
                    CloseableReference.closeSafely(ref);
                    if (this.showToast) {
                        UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_failed);
                    }

                } else {
                    // For example, name "abc" gives <external cache>/tempImg/abc.gif. Any file
                    // left there from an earlier run is deleted first.
                    File tmpGif = new File(tmpImgDir, StringLogUtils.buildTwoStrings(new StringBuilder(), this.name, ".gif"));
                    if (tmpGif.exists()) {
                        tmpGif.delete();
                    }

                    try {
                        // A FileNotFoundException is only printed. The null fos it leaves behind
                        // sends control to the else branch, which releases the reference.
                        fos = new FileOutputStream(tmpGif);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (fos != null) {
                        GifEncoder ge = new GifEncoder();
                        ge.setSize(width, height);
                        ge.repeat = 0;
                        BufferedOutputStream OBS = null;

                        try {
                            // Closing OBS in finally also closes the wrapped fos, so fos is not
                            // closed separately.
                            OBS = new BufferedOutputStream(fos);
                            ge.start(OBS);
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                            AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2)Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(this.context).createDrawable(animatedImage);
                            // These early returns are inside the try, so finally still closes the
                            // stream, releases the image and deletes the temp file.
                            if (animatedDrawable == null) {
                                if (this.showToast) {
                                    UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_failed);
                                }

                                return;
                            }

                            AnimationBackend animationBackend = animatedDrawable.getAnimationBackend();
                            if (animationBackend == null || animationBackend.getFrameCount() <= 0) {
                                if (this.showToast) {
                                    UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_failed);
                                }

                                return;
                            }

                            // This is the same per-frame loop as the target-file subscriber: draw
                            // frame i into the shared bitmap, then add it with that frame's
                            // duration, and dispose the frame even if encoding throws.
                            for(int i = 0; i < image.getFrameCount(); ++i) {
                                animationBackend.drawFrame(null, new Canvas(bitmap), i);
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
                            // The gallery copy is read from the temp file after finish, and saved
                            // as name + ".gif" with the image/gif MIME type.
                            boolean res = ImageSaveUtils.saveStreamToGallery(this.context, new FileInputStream(tmpGif), this.name + ".gif", "image/gif");
                            if (this.showToast) {
                                // When showToast is set, the toast reports the boolean that
                                // saveStreamToGallery returns.
                                if (res) {
                                    UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_successful);
                                } else {
                                    UIUtils.displayToastWithIcon(this.context, R.drawable.close_popup_textpage, R.string.toast_download_failed);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from encoding or copying is printed and turns into a
                            // failure toast; it is not rethrown.
                            e.printStackTrace();
                            if (this.showToast) {
                                UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_failed);
                            }
                        } finally {
                            if (OBS != null) {
                                try {
                                    OBS.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            animatedImage.close();
                            CloseableReference.closeSafely(ref);
                            // The temp file is deleted on every path after it was opened, whether
                            // the copy succeeded, failed or threw.
                            if (tmpGif.exists()) {
                                tmpGif.delete();
                            }

                        }
                    } else {
                        // Reached only when the temp file could not be opened; the reference is
                        // released here, since the finally block above is not reached.
                        CloseableReference.closeSafely(ref);
                        if (this.showToast) {
                            UIUtils.displayToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_failed);
                        }

                    }
                }
            }
        }
    }
}

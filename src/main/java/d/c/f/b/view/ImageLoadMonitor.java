/*
 * Reports whether feed images finished loading. The class is a background HandlerThread that
 * starts itself in its constructor. ImageLoadListener wraps an image controller listener: it
 * forwards each callback to an optional delegate and, when the final image is set, records its
 * ImageInfo as loaded on the view. MonitorRunnable later compares the view's current and loaded
 * ImageInfo and sends one monitoring event for that position.
 */
package d.c.f.b.view;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.facebook.drawee.controller.BaseControllerListener;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageLoadMonitor extends HandlerThread {

    /**
     * Volatile because onLooperPrepared writes it on this thread while other threads read it. It
     * stays null until the looper is ready, shortly after start().
     */
    public volatile Handler handler;

    public ImageLoadMonitor() {
        super("ImageLoadMonitor");
        start();
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper());
    }

    public static ImageLoadMonitor instance;


    public static class ImageLoadListener<I> extends BaseControllerListener<I> {

        public BaseControllerListener<I> delegate;
        public AsyncImageView imageView;
        public ImageInfo imageInfo;

        public ImageLoadListener(BaseControllerListener listener, AsyncImageView view, ImageInfo info) {
            delegate = listener;
            imageView = view;
            imageInfo = info;
        }


        @Override
        public void onRelease(String id) {
            if (delegate != null) {
                delegate.onRelease(id);
            }

        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            if (delegate != null) {
                delegate.onSubmit(id, callerContext);
            }

        }

        @Override
        public void onIntermediateImageSet(String id, I image) {
            if (delegate != null) {
                delegate.onIntermediateImageSet(id, image);
            }
        }


        @Override
        public void onFinalImageSet(String id, I image, Animatable animatable) {
            if (delegate != null) {
                delegate.onFinalImageSet(id, image, animatable);
            }
            // Only a final image marks the info as loaded. Failures leave the view's loaded info
            // as it was, which MonitorRunnable then reports as 1.
            imageView.setLoadedImageInfo(imageInfo);

        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            if (delegate != null) {
                delegate.onIntermediateImageFailed(id, throwable);
            }

        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            if (delegate != null) {
                delegate.onFailure(id, throwable);
            }

        }
    }

    public static class MonitorRunnable implements Runnable {

        public AsyncImageView imageView;
        public ImageInfo imageInfo;
        public int position;

        public MonitorRunnable(AsyncImageView view, ImageInfo info, int position) {
            imageView = view;
            imageInfo = info;
            this.position = position;
        }

        @Override
        public void run() {
            // An empty network type is logged as "unknown".
            String type = NetworkUtils.getNetworkAccessType(ServiceManager.getService(AppCommonContext.class).getContext());
            if (TextUtils.isEmpty(type)) {
                type = "unknown";
            }

            ImageInfo currentInfo = imageView.getCurrentImageInfo();
            // Reference comparison: the event is sent only if the view still shows the same
            // ImageInfo this runnable was built with. If the view has moved on to another image,
            // nothing is reported.
            if (imageInfo == currentInfo) {
                ImageInfo loadedInfo = imageView.getLoadedImageInfo();
                JSONObject jsonObject = new JSONObject();
                try {
                    // The key is type_position, for example "unknown_3". The value is 0 when the
                    // loaded info is this same object and 1 otherwise.
                    jsonObject.put(type + "_" + position, (imageInfo == loadedInfo) ? 0 : 1);// 0 表示成功加载，1标示没有加载成功
                } catch (JSONException e) {
                    // A JSON failure only prints the stack trace, and the possibly empty object is
                    // still sent.
                    e.printStackTrace();
                }
                MonitorUtils.monitorDuration("feed_image_load", jsonObject, null);
            }
        }
    }
}

/*
 * Holds a panorama view and its cover view in one inflated layout. It loads an image into the
 * panorama through Fresco's image pipeline and hands the decoded result to the panorama view's own
 * ImageSubscriber.
 */
package app.lorvetra.panorama;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.views.glpanorama.LorveTra3DPanoramaView;

public class PanoramaContainer extends RelativeLayout {

    public LorveTra3DPanoramaView panoramaView;

    public PanoramaContainer(@NonNull Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.lorvetra_3d_layout, this);
        this.panoramaView = findViewById(R.id.glpanorama_image_view);

        View cover = findViewById(R.id.glpanorama_cover_view);
        this.panoramaView.setCoverView(cover);
    }

    /**
     * Skips the load when the view's image-info tag is a Uri equal to the parsed url; otherwise
     * the old bitmap is cleared before the fetch starts.
     */
    public void setImageUrl(String url) {
        LorveTra3DPanoramaView panoramaView = this.panoramaView;
        Uri uri = Uri.parse(url);
        Object tag = panoramaView.getTag(R.id.tag_image_info);
        // only load when the view does not already show this image
        if (!(tag instanceof Uri && uri.equals(tag))) {
            panoramaView.imageUrl = url;
            panoramaView.setImageBitmap(null);
            Uri imageUri = Uri.parse(url);
            // Auto-rotation is on and progressive rendering off, so the subscriber gets only the
            // fully decoded image, turned by its orientation metadata.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setAutoRotateEnabled(true)
                    .setProgressiveRenderingEnabled(false)
                    .build();
            // CallerThreadExecutor runs the subscriber's callbacks on whatever thread delivers the
            // result, with no hop to another thread.
            Fresco.getImagePipeline().fetchDecodedImage(request, null)
                    .subscribe(new LorveTra3DPanoramaView.ImageSubscriber(panoramaView, imageUri),
                            CallerThreadExecutor.getInstance());
        }
    }

}

/*
 * Callbacks that bind a slice's image lists into an ImageView and report an image removed by id.
 */
package comment.action3;

import android.widget.ImageView;

import com.ss.android.image.Image;

import app.slice.core.Slice;

import java.util.List;

public interface ImageActionCallback {
    void bindImages(Slice slice, ImageView imageView, List<Image> image, List<Image> deleteAction);

    void onImageRemoved(Slice slice, long id);
}

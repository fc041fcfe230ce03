/*
 * Handles clicks on a DraggableImageView target: kinds 0 and 1 both restore its scale, and kind 2
 * reloads the image from its origin URL.
 */
package unnamed;

import android.view.View;

import app.draggable.zoom.DraggableImageView;
import app.viewer.data.ImageInfo2;
import app.viewer.ui.ImageViewerArgument;

public final class OnViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 run the same restoreScale call; only the kind value differs.
                DraggableImageView.restoreScale((DraggableImageView) this.target);
                return;
            case 1:
                DraggableImageView.restoreScale((DraggableImageView) this.target);
                return;
            case 2:
                DraggableImageView draggableImageView = (DraggableImageView) this.target;
                ImageViewerArgument imageViewerArgument = draggableImageView.getImageInfo();
                // Any link in the chain can be null. A missing viewer argument or missing image
                // info gives a null URL, which becomes "" so loadImage always receives a string.
                ImageInfo2 imageInfo2 = imageViewerArgument != null ? imageViewerArgument.getImageInfo() : null;
                String originUrl = imageInfo2 != null ? imageInfo2.getOriginUrl() : null;
                if (originUrl == null) {
                    originUrl = "";
                }
                draggableImageView.loadImage(originUrl, false);
                return;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }
}

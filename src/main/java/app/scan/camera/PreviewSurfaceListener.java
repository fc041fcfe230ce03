/*
 * Passes TextureView surface size events to a CameraPreview. When the surface becomes available or
 * is resized, it stores the new width and height as owner.previewSize and then calls
 * owner.onPreviewSizeChanged. Returning false on destruction means TextureView does not release
 * the SurfaceTexture itself. Frame updates are ignored.
 */
package app.scan.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        owner.previewSize = new PreviewSize(width, height);
        owner.onPreviewSizeChanged();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return false; }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        owner.previewSize = new PreviewSize(width, height);
        owner.onPreviewSizeChanged();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    public PreviewSurfaceListener(CameraPreview owner) { this.owner = owner; }

    public final CameraPreview owner;
}

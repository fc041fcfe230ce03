// Stand-in for the BGA QR-code scanner view (ZBar decoder): no camera here, so it scans nothing
// and never calls its delegate.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import qrcode.scanner.camera.core.SourceStore;

public class ZBarView extends FrameLayout {
    public final ScanBoxView scanBoxView;
    public SourceStore.Delegate delegate;
    public boolean spotEnabled;

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView);
    }

    public void setDelegate(SourceStore.Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {}

    public void stopCamera() {}

    public void requestPreviewFrame() {}

    /** The scan box drawn over the preview; barcode mode off means QR codes. */
    public static class ScanBoxView extends View {
        private boolean isBarcode;

        public ScanBoxView(Context context) {
            super(context);
        }

        public boolean getIsBarcode() {
            return isBarcode;
        }

        public void setIsBarcode(boolean isBarcode) {
            this.isBarcode = isBarcode;
        }
    }
}

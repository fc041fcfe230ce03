/*
 * Shows a camera barcode scanner that keeps decoding and pops up each decoded text as a long
 * toast. onCreate inflates the layout, finds the scanner view and starts continuous decoding.
 * onResume and onPause start and stop the camera through the inner barcode view, and key presses
 * reach the scanner view before the default handling.
 */
package com.ss.android.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.qrcode.R;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class QrCodeScanActivity extends Activity {

    /**
     * Assigned in onCreate; the key, pause and resume handlers use it directly, so they rely on
     * onCreate having run first.
     */
    public DecoratedBarcodeView barcodeView;

    @Override

    public void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanner);
        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        BarcodeCallback callback = new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Continuous mode keeps scanning after a hit, so this can run again for later
                // decodes.
                Toast.makeText(QrCodeScanActivity.this, result.getText(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        };
        // Decode continuously, passing results through the view's wrapping callback
        barcodeView.decodeContinuous(callback);

    }

    @Override

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the scanner view consumes stop here; others fall through to the Activity default.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.getBarcodeView().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeView.getBarcodeView().resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}

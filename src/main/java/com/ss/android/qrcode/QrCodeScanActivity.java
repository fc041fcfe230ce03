package com.ss.android.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.qrcode.R$id;
import com.bytedance.qrcode.R$layout;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.scan.camera.ScanCallback;
import app.scan.camera.ScanResult2;

import java.util.List;

/**
 * Scans continuously and shows each decoded text as a toast.
 */
public class QrCodeScanActivity extends Activity {

    public DecoratedBarcodeView barcodeView;

    @Override

    public void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R$layout.activity_qrcode_scanner);
        barcodeView = findViewById(R$id.zxing_barcode_scanner);
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onResultFound(ScanResult2 result) {
                // Only the text is shown; the result is not returned to a caller.
                Toast.makeText(QrCodeScanActivity.this, result.result.getText(), Toast.LENGTH_LONG).show();
            }

            // Candidate points are ignored.
            @Override
            public void onPointsFound(List<ResultPoint> resultPoints) {
            }
        };
        // Decode continuously, passing results through the view's wrapping callback
        BarcodeView scannerView = barcodeView.a;
        // Inner-class instance, so the wrapper is tied to this barcodeView.
        DecoratedBarcodeView.b wrappedCallback = barcodeView.new b(callback);
        scannerView.B = BarcodeView.b.CONTINUOUS;
        scannerView.C = wrappedCallback;
        scannerView.k();

    }

    @Override

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees keys first; the activity's default handling runs only if the view
        // does not consume the key.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.a.d();
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeView.a.f();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}

/*
 * Screen that scans a QR code with a ZBarView and routes the decoded text. The view calls
 * handleScanResult through the Delegate set in onCreate. The camera starts in onStart and stops in
 * onStop and onDestroy, and onDestroy also drops the delegate. A decoded text is first offered to
 * the shared service, and if the service does not take it, it opens in the web view screen.
 */
package com.ss.android.anywheredoor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.ss.android.anywheredoor.R;
import com.ss.android.anywheredoor.core.BelvoRixServiceImpl;
import com.ss.android.anywheredoor.ui.activity.webview.WebViewActivityForBelvoRix;

import belvorix.ui.dialog.BelvoRixHelper;

import qrcode.scanner.camera.core.SourceStore;

public class ScanActivity extends AppCompatActivity implements SourceStore.Delegate {

    public ZBarView scanView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        scanView = (ZBarView) findViewById(R.id.zbarview);
        // Forces QR mode when the scan box was set up for barcodes.
        if (scanView.scanBoxView.getIsBarcode()) {
            scanView.scanBoxView.setIsBarcode(false);
        }
        scanView.setDelegate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // start the camera, enable spotting and show the scan box
        scanView.startCamera();
        scanView.spotEnabled = true;
        scanView.startCamera();
        scanView.requestPreviewFrame();

        View overlay = scanView.scanBoxView;
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        scanView.stopCamera();
        // Clearing the delegate keeps a late decode from calling back into a destroyed activity.
        scanView.delegate = null;
        super.onDestroy();
    }

    @Override
    public void handleScanResult(String result) {
        Log.d("BelvoRixScanResult", getApplicationContext().getString(R.string.belvorix_scan_code_result) + ":" + result);
        if (TextUtils.isEmpty(result)) {
            BelvoRixHelper.showToast(getApplicationContext().getString(R.string.belvorix_scan_code_result_null));
        } else {
            // True means the service handled the text, so this screen just closes; false passes it
            // on as the "url" extra that WebViewActivityForBelvoRix loads.
            if (!BelvoRixServiceImpl.INSTANCE.interceptScanResult(this, result)) {
                Intent intent = new Intent(this, WebViewActivityForBelvoRix.class);
                intent.putExtra("url", result);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        // Vibrates for 200 ms after every result, empty ones included.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }
}

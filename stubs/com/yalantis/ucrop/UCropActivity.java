// Stand-in for uCrop's crop screen (com.yalantis.ucrop), which no registry serves: it crops
// nothing, copies the input image to the output uri and returns that uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Intent result = null;
        try (InputStream in = getContentResolver().openInputStream(input);
             OutputStream out = getContentResolver().openOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            result = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output);
        } catch (Exception e) {
            // A stream that fails to close after the copy still leaves the output written.
        }
        setResult(result != null ? RESULT_OK : UCrop.RESULT_ERROR, result);
        finish();
    }
}

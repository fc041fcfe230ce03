/*
 * Hosts a full-screen image preview by choosing a preview fragment from the launching intent's
 * extras and adding it to the layout's preview container. onCreate picks the fragment, gives it
 * every intent extra as arguments, and gives it a timing range started just before the fragment is
 * added. Back presses go to that fragment, and finishWithResult closes the screen with a result.
 * getExtJson parses one string extra for ExtJsonProvider callers.
 */
package com.bytedance.mediachooser.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.mediachooser.R;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.imagepreview.edit.ImageEditPreviewFragment;
import d.c.f0.stats.Range;
import app.album.picker.ExtJsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreviewActivity extends SSActivity implements ExtJsonProvider {
    public View previewContainer;
    public ImagePreviewFragment previewFragment;

    public void finishWithResult(int resultCode, Intent intent) {
        // onCreate sets the same value. setResult runs before finish so the caller gets the
        // result.
        this.mActivityAnimType = 1;
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public JSONObject getExtJson() {
        // A missing or empty extra gives an empty object. Text that is not valid JSON gives null,
        // so callers must handle null.
        String stringExtra = getIntent().getStringExtra("gd_ext_json");
        JSONObject jSONObject;
        try {
            if (StringUtils.isEmpty(stringExtra)) {
                jSONObject = new JSONObject();
            } else {
                jSONObject = new JSONObject(stringExtra);
            }
            return jSONObject;
        } catch (JSONException unused) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to super, so the activity does not finish by itself here. With no
        // fragment, the press does nothing.
        ImagePreviewFragment fragment = this.previewFragment;
        if (fragment != null) {
            fragment.onBackClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Range range = new Range();
        // The first flag keeps the screen on and the second hides the status bar. Both are set
        // before super.onCreate and before the content view exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.mActivityAnimType = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_image_preview_activity);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.root_layout);
        int containerId = R.id.image_preview_layout;
        this.previewContainer = findViewById(containerId);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Intent intent = getIntent();
        Bundle extras = null;
        // Both flags stay false when the intent or its extras are absent, which leads to the plain
        // preview fragment.
        boolean imageEditable = false;
        boolean veImageEditable = false;
        if (intent != null) {
            extras = intent.getExtras();
        }
        if (extras != null) {
            imageEditable = extras.getBoolean("image_editable", false);
            veImageEditable = extras.getBoolean("ve_image_editable", false);
        }
        // image_editable wins over ve_image_editable. If no IEditImageDepend service is
        // registered, the plain fragment is used.
        if (imageEditable) {
            IEditImageDepend iEditImageDepend = ServiceManager.getService(IEditImageDepend.class);
            this.previewFragment = iEditImageDepend != null ? iEditImageDepend.getImageCropPreviewFragment() : new ImagePreviewFragment();
        } else if (veImageEditable) {
            this.previewFragment = new ImageEditPreviewFragment();
        } else {
            this.previewFragment = new ImagePreviewFragment();
        }
        // The arguments are the full intent extras, so the fragment sees the same keys checked
        // above.
        this.previewFragment.setArguments(getIntent().getExtras());
        // The start time is taken just before the fragment is attached.
        range.start = System.currentTimeMillis();
        this.previewFragment.previewPerformanceMonitor = range;
        beginTransaction.add(containerId, this.previewFragment);
        // This commits even after the activity state was saved. Such a transaction may not be
        // restored later.
        beginTransaction.commitAllowingStateLoss();
    }
}

/*
 * Debug menu screen that sets the title and wires five buttons to listener classes, each built
 * with this activity. It also shows an SDK version line, a string literal fixed in code.
 */
package com.bytedance.geckox.debugtool.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.debugtool.R;

import app.interceptor.gecko.debug.menu.CommentItemLayout;
import app.interceptor.gecko.debug.menu.FileClickListener;
import app.interceptor.gecko.debug.menu.PullContext;
import app.interceptor.gecko.debug.menu.SourceStore;
import app.interceptor.gecko.debug.menu.UpdateAllClickListener;

public class GeckoDebugMenuActivity extends AppCompatActivity {
    public TextView versionText;
    public final static int defaultMode = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("GeckoX Debug Tools");
        setContentView(R.layout.activity_geckox_debug_menu);

        versionText = findViewById(R.id.version);
        // Each handler receives the activity, so it can start screens or show results from its own
        // click logic.
        findViewById(R.id.file).setOnClickListener(new FileClickListener(this));
        findViewById(R.id.updateAll).setOnClickListener(new UpdateAllClickListener(this));
        findViewById(R.id.updateTarget).setOnClickListener(new CommentItemLayout(this));
        findViewById(R.id.netLog).setOnClickListener(new PullContext(this));
        findViewById(R.id.gecko_settings).setOnClickListener(new SourceStore(this));
        // The version text is fixed here, so it does not change when the SDK underneath changes.
        versionText.setText("Gecko SDK Version：2.3.7-rc.3");

    }

}

/*
 * Debug menu screen for web offline tooling. onCreate inflates the layout and sets the title. It
 * then wires the rule and match views to open WebOfflineRuleActivity and WebOfflineMatchActivity
 * through explicit intents without extras. Each target screen reads Registry.items itself.
 */
package com.bytedance.falconx.debugtool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.falconx.debugtool.R;

public class WebOfflineDebugActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_weboffline_debug);
        setTitle("Web Offline Debug");
        findViewById(R.id.rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer activity is used as the Context because inside the anonymous listener
                // `this` is the listener.
                WebOfflineDebugActivity webOfflineDebugActivity = WebOfflineDebugActivity.this;
                webOfflineDebugActivity.startActivity(new Intent(webOfflineDebugActivity, WebOfflineRuleActivity.class));
            }
        });
        findViewById(R.id.match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebOfflineDebugActivity webOfflineDebugActivity = WebOfflineDebugActivity.this;
                webOfflineDebugActivity.startActivity(new Intent(webOfflineDebugActivity, WebOfflineMatchActivity.class));
            }
        });
    }
}

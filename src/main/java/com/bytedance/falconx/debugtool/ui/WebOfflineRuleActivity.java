package com.bytedance.falconx.debugtool.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.falconx.debugtool.R;

import app.registry.Registry;

import java.util.List;

/**
 * Shows the web offline rule layout in onCreate after the superclass call, and reads the
 * Registry.items reference into a local list.
 */
public class WebOfflineRuleActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_offline_rule);
        List<Registry.Record> list = Registry.items;
    }
}

/*
 * Shows the text of the file whose path arrives in the "file" intent extra, read line by line into
 * a single TextView.
 */
package com.bytedance.geckox.debugtool.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.utils.CloseableUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ChannelUpdateDetailActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_update_info_detail);
        String path = getIntent().getStringExtra("file");
        TextView textView = findViewById(R.id.tv);
        StringBuilder sb = new StringBuilder();
        BufferedReader bf = null;

        try {
            bf = new BufferedReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(path))));
            String line = null;
            while ((line = bf.readLine()) != null) {
                // A "\n" is appended after each line, so line breaks survive, unlike in
                // GeckoDebugTool.inputStreamToString.
                sb.append(line);
                sb.append("\n");
            }
        } catch (Exception e) {
            // On a bad path or a read failure, the text read so far is still shown, which may be
            // nothing.
            e.printStackTrace();
        } finally {
            CloseableUtils.close(bf);
        }
        textView.setText(sb.toString());
    }
}

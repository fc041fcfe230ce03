package com.ss.android.fastconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.bridge2.OpenDialogListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays one video full screen. From the upload list it previews the local "video_uri". From the
 * records page ("situation" = "situation_displaying") it plays "video_url" and offers saving the
 * video and deleting the record: delete returns RESULT_OK with "feature_lr_id" and "video_url".
 */
public class VideoDisplayActivity extends Activity {
    public String featureLrId = "";
    public String videoUrl = "";
    public CustomVideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean displaying = "situation_displaying".equals(intent.getStringExtra("situation"));
        String uri = intent.getStringExtra("video_uri");
        if (displaying) {
            featureLrId = TextUtils.isEmpty(intent.getStringExtra("feature_lr_id")) ? "" : intent.getStringExtra("feature_lr_id");
            videoUrl = TextUtils.isEmpty(intent.getStringExtra("video_url")) ? "" : intent.getStringExtra("video_url");
            uri = videoUrl;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new CustomVideoView(this, null);
        root.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        if (displaying) {
            LinearLayout actions = new LinearLayout(this);
            actions.addView(actionButton("保存", new VideoActionListener(this)));
            actions.addView(actionButton("删除", new DeleteClickListener()));
            root.addView(actions, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
        if (!TextUtils.isEmpty(uri)) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(Uri.parse(uri));
            videoView.start();
        }
    }

    private TextView actionButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(40, 40, 40, 40);
        button.setOnClickListener(listener);
        return button;
    }

    /** Asks before saving; the dialog's confirm button starts a DownloadTask. */
    public static class VideoActionListener implements View.OnClickListener {
        public final VideoDisplayActivity activity;

        public VideoActionListener(VideoDisplayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(activity)
                    .setMessage("保存视频到本地？")
                    .setPositiveButton("保存", new OpenDialogListener(this))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent result = new Intent();
            result.putExtra("feature_lr_id", featureLrId);
            result.putExtra("video_url", videoUrl);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /** Downloads the video into the app's Movies folder, named after the record id. */
    public class DownloadTask extends AsyncTask<Void, Void, File> {
        public final String lrId;
        public final String url;

        public DownloadTask(String lrId, String url) {
            this.lrId = lrId;
            this.url = url;
        }

        @Override
        public File doInBackground(Void... voids) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), lrId + "_" + System.currentTimeMillis() + ".mp4");
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) response.body().close();
                    return null;
                }
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
                return file;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(File file) {
            Toast.makeText(VideoDisplayActivity.this, file != null ? "已保存：" + file.getPath() : "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}

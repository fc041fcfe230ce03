/*
 * Lets the user attach a video and a description to each row of a list, keeps these drafts in
 * SharedPreferences, and uploads each row as a multipart POST. The results go back to the calling
 * activity. Rows are keyed 0..n-1 in two parallel maps, mediaUris and descriptions, and the
 * adapter shows one row per key plus a trailing add row. Picking flows through pickVideo,
 * onActivityResult and pendingPosition. Typed text stays in the rows' EditTexts until
 * hasUnsavedChanges copies it into descriptions. Each UploadTask reports into uploadResults; once
 * uploadCount results are in, the activity either finishes with them or compacts the rows that
 * still hold a video.
 */
package com.ss.android.fastconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge2.AddItemClickListener;
import app.bridge2.BackClickListener;
import app.bridge2.ClearAndExitListener;
import app.bridge2.ClearItemClickListener;
import app.bridge2.ItemSpacingDecoration;
import app.bridge2.PlayVideoClickListener;
import app.bridge2.RemoveItemClickListener;
import app.bridge2.RetryItemClickListener;
import app.bridge2.SaveAndExitListener;
import app.bridge2.UploadClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MediaUploadingActivity extends Activity {

    public final MediaAdapter mediaAdapter = new MediaAdapter();
    /**
     * While true, back presses are ignored, and each finished upload checks whether the batch is
     * complete.
     */
    public boolean uploading;
    public FrameLayout progressLayout;
    /**
     * The number of upload results expected before the batch is judged; it is compared with
     * uploadResults.size().
     */
    public int uploadCount;
    /**
     * Per row index, holds the server's data string on success or an empty string on failure;
     * returnResult keeps only the non-empty ones.
     */
    public Map<Integer, String> uploadResults;
    public View addMediaView;
    public String featureLrId = "614c39f56fbad2618b495bf8";
    /**
     * The row index that the next picker result or permission retry applies to.
     */
    public static volatile int pendingPosition;
    /**
     * Maps row index to a content URI string; an empty string marks a row without a video.
     */
    public Map<Integer, String> mediaUris = new ConcurrentHashMap<>();

    /**
     * Rebuilds an index map from a saved string. Tokens are keyed by position, and the token
     * "empty" becomes an empty value, so "a!&#empty!&#b" gives {0=a, 1=, 2=b}. A null or empty
     * input gives an empty map, and split drops trailing empty tokens.
     */
    public static ConcurrentHashMap<Integer, String> parseIndexedMap(String str) {
        ConcurrentHashMap<Integer, String> result = new ConcurrentHashMap<>();
        if (TextUtils.isEmpty(str)) return result;
        String[] arr = str.split("!&#");
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals("empty")) {
                result.put(i, "");
            } else {
                result.put(i, arr[i]);
            }
        }
        return result;
    }

    /**
     * Inverse of parseIndexedMap: reads keys 0 to size-1 in order and writes null or empty values
     * as "empty" so they survive a round trip. Keys are assumed to be contiguous, since a missing
     * key reads as null.
     */
    public static String joinIndexedMap(Map<Integer, String> src) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < src.size(); i++) {
            if (i > 0) builder.append("!&#");
            String value = src.get(i);
            if (TextUtils.isEmpty(value)) value = "empty";
            builder.append(value);
        }
        return builder.toString();
    }

    public SharedPreferences prefs;
    public Map<Integer, String> descriptions;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public View submitButton;

    public final void pickVideo(int position) {
       // Stored before launching so onActivityResult knows which row the chosen video belongs to.
       pendingPosition = position;
       Intent intent = new Intent(Intent.ACTION_PICK);
       intent.setType("video/*"); //选择视频
       // The action is replaced, so the picker opens as ACTION_OPEN_DOCUMENT, whose URIs can
       // receive the persistable grant taken in onActivityResult.
       intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
       intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
       // Called for its side effect: typed descriptions are copied into descriptions before the
       // picker result's rebind, which reloads them because rebindRequested is set.
       hasUnsavedChanges();
       rebindRequested = true;
       // Request code 100 is the one onActivityResult handles.
       startActivityForResult(intent, 100);
    }
    /**
     * Puts feature_lr_id and a "records" list into the result intent; the list holds the non-empty
     * upload results in index order, leaving out failed or never-uploaded rows.
     */
    public final void returnResult() {
        Intent result = new Intent();
        result.putExtra("feature_lr_id", featureLrId);
        ArrayList<String> list = new ArrayList<>();
        if(uploadResults != null) {
            for (int i = 0; i < uploadResults.size(); i++) {
                String res = uploadResults.get(i);
                if (!TextUtils.isEmpty(res)) {
                    list.add(res);
                }
            }
        }
        result.putStringArrayListExtra("records", list);
        setResult(RESULT_OK, result);
    }
    /**
     * Copies the document at uri into a cache subdirectory under its display name and returns the
     * file. Returns null when no name is found, when the name resolves outside that directory, or
     * when any read or write fails.
     */
    public final File copyVideoToCache(Uri uri) {
        String displayName = "";
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            // A null cursor throws here and is caught, which leaves the name empty so the method
            // returns null.
            if (cursor.moveToFirst()) {
                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if(TextUtils.isEmpty(displayName)) return null;
        File videoFile = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
            String dirCache = getApplicationContext().getCacheDir().getAbsolutePath() + "/saitama_uploading_video";
            File dir = new File(dirCache);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // getName drops any path part of the display name. A name such as ".." still resolves
            // outside the directory, and the canonical parent check below rejects it.
            videoFile = new File(dirCache, new File(displayName).getName());
            File parent = videoFile.getCanonicalFile().getParentFile();
            if (parent == null || !parent.equals(dir.getCanonicalFile())) {
                return null;
            }
            // Any existing file with the same name is overwritten.
            outputStream = new FileOutputStream(videoFile);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (Exception e) {
            }
        }
        return videoFile;
    }
    /**
     * When set, every row bind reloads its EditText from descriptions instead of keeping the text
     * on screen.
     */
    public boolean rebindRequested;
    /**
     * Updates descriptions from the rows that currently have a view holder. Rows scrolled off keep
     * their saved entry. Returns true if any description or video is set, and false on any
     * exception.
     */
    /**
     * Runs before a row is added: snapshots the visible rows' descriptions, so the new entry takes
     * the next key, and makes the rows reload them after the change.
     */
    public final void prepareNewItem() {
        hasUnsavedChanges();
        rebindRequested = true;
    }
    public final boolean hasUnsavedChanges() {
        // Writes go into a fresh ConcurrentHashMap copy, which then replaces the field.
        descriptions = new ConcurrentHashMap<>(descriptions);
        try {
            boolean hasUnsavedChanges = false;
            for (int i = 0; i < mediaUris.size(); i++) {
                // Rows without a view holder, such as those scrolled off, are skipped, so only
                // visible rows are read.
                MediaAdapter.MediaViewHolder hv = (MediaAdapter.MediaViewHolder)recyclerView.findViewHolderForAdapterPosition(i);
                if(hv != null) {
                    if (!TextUtils.isEmpty(hv.getDescription())) {
                        descriptions.put(i, hv.getDescription());
                        hasUnsavedChanges = true;
                    } else {
                        // A blank visible row is stored as the "empty" marker, which
                        // onBindViewHolder shows as blank text.
                        descriptions.put(i, "empty");
                    }
                }
                if (!TextUtils.isEmpty(mediaUris.get(i))) {
                    hasUnsavedChanges = true;
                }
            }
            return hasUnsavedChanges;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker started by pickVideo uses request code 100.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    ContentResolver contentResolver = getContentResolver();
                    // The persistable read grant keeps the stored URI readable when the draft is
                    // reloaded later. A null data or URI throws here and shows the failure toast.
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mediaUris.put(pendingPosition, uri.toString());
                    // Rebinding all rows shows the new thumbnail, and rebindRequested, set in
                    // pickVideo, makes the rows reload their descriptions as well.
                    mediaAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(this, "录屏选择失败，请重试", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "取消录屏选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads one row's video with its description on a background thread and records the outcome
     * under that row's index when it finishes.
     */
    public class UploadTask extends AsyncTask<String, String, Void> {
        public int index;
        public File videoFile;
        public String description;
        public boolean uploadSucceeded = false;
        public String responseData = "";

        public UploadTask(int index, File videoFile, String description) {
            this.index = index;
            this.videoFile = videoFile;
            this.description = description;
        }

        @Override
        public Void doInBackground(String... strings) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("video/*"), videoFile);
            RequestBody requestBody = new MultipartBody.Builder()
                    .addFormDataPart("feature_lr_id", featureLrId)
                    .addFormDataPart("description", description)
                    .addFormDataPart("record", videoFile.getName(), fileBody)
                    .build();
            Request request = new Request.Builder()
                    .addHeader("Content-Type", "multipart/form-data; boundary=<calculated when request is sent>")
                    .post(requestBody)
                    .url("https://uploads.example/admin/feature_lr/record/")
                    .build();
            OkHttpClient client = new OkHttpClient();
            try {
                Response response = client.newCall(request).execute();
                if(response.isSuccessful()){
                    if(response.body() != null) {
                        String body = response.body().string();
                        JSONObject resp = new JSONObject(body);
                        responseData = resp.optString("data");
                        JSONObject jsonObject = new JSONObject(responseData);
                        String url = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            uploadSucceeded = response.isSuccessful();
                        }
                    }
                }
                response.close();
            } catch (Exception e) {}
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the main thread, so the maps and views below are changed from that one
            // thread.
            if (uploadResults != null) {
                if(uploadSucceeded) {
                    uploadResults.put(index, responseData);
                    // A successful row is emptied, so it no longer counts as unsaved and is
                    // dropped when the rows are compacted.
                    mediaUris.put(index, "");
                    descriptions.put(index, "empty");
                    mediaAdapter.notifyDataSetChanged();
                } else {
                    // A failure still adds an entry, so the size check below counts every finished
                    // task.
                    uploadResults.put(index, "");
                }
                synchronized (MediaUploadingActivity.this) {
                    if (uploading) {
                        // The batch is judged only once uploadResults holds uploadCount entries.
                        if (uploadResults.size() == uploadCount) {
                            uploading = false;
                            boolean alldone = true;
                            // Every index from 0 up must hold a non-empty result, so a single
                            // failure blocks the finish.
                            for (int i = 0; i < uploadResults.size(); i++) {
                                if (TextUtils.isEmpty(uploadResults.get(i))) {
                                    alldone = false;
                                    break;
                                }
                            }
                            progressLayout.setVisibility(View.GONE);
                            if(alldone) {
                                Toast.makeText(MediaUploadingActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                returnResult();
                                finish();
                            } else {
                                // 只保留仍有录屏的条目，重新编号
                                ConcurrentHashMap<Integer, String> descCache = new ConcurrentHashMap<>();
                                ConcurrentHashMap<Integer, String> mediaCache = new ConcurrentHashMap<>();
                                int index = 0;
                                // Example: if rows 0 and 2 succeeded, mediaUris {0=, 1=u1, 2=,
                                // 3=u3} becomes {0=u1, 1=u3}. The descriptions move along with
                                // their rows, and blanks are stored as "empty".
                                for(int i = 0; i < mediaUris.size(); i ++) {
                                    if(!TextUtils.isEmpty(mediaUris.get(i))) {
                                        mediaCache.put(index, mediaUris.get(i));
                                        if(!TextUtils.isEmpty(descriptions.get(i))) {
                                            descCache.put(index, descriptions.get(i));
                                        } else {
                                            descCache.put(index, "empty");
                                        }
                                        index ++;
                                    }
                                }
                                mediaUris = mediaCache;
                                descriptions = descCache;
                                // Forces the rebound rows to load the renumbered descriptions
                                // instead of the text left in reused EditTexts.
                                rebindRequested = true;
                                mediaAdapter.notifyDataSetChanged();
                                Toast.makeText(MediaUploadingActivity.this, "部分录屏上传失败，可重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back presses do nothing while a batch is uploading.
        if (uploading) {
            return;
        }
        // Besides deciding which branch runs, this call copies the visible descriptions into
        // descriptions before the dialog's listeners run.
        if(hasUnsavedChanges()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否保存已经改写的内容？");
            builder.setPositiveButton("是", new SaveAndExitListener(this));
            builder.setNeutralButton("否", new ClearAndExitListener(this));
            builder.create().show();
        } else {
            returnResult();
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_uploading);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 透明状态栏，深色状态栏图标
             Window window = getWindow();
             if (null != window) {
                 window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
             }
            View root = findViewById(R.id.media_uploading_title_layout);
            if (null != root) {
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Drafts are restored from two saved strings that share the same index keys, one for URIs
        // and one for descriptions.
        prefs = getApplicationContext().getSharedPreferences("media_uploading_activity_data", 0);
        String videoUris = prefs.getString("key_video_uri", "");
        mediaUris = parseIndexedMap(videoUris);
        String videoDescriptions = prefs.getString("key_video_description", "");
        descriptions = parseIndexedMap(videoDescriptions);
        // The list always starts with at least one row, shown empty.
        if (mediaUris.size() == 0) {
            mediaUris.put(0, "");
        }
        recyclerView = findViewById(R.id.media_uploading_list);
        backButton = findViewById(R.id.media_uploading_back);
        submitButton = findViewById(R.id.activity_media_submit_button_layout);
        progressLayout = findViewById(R.id.activity_media_uploading_progress);
        // Replaces the field's initial value; getStringExtra gives null when the caller sent no
        // id.
        featureLrId = getIntent().getStringExtra("feature_lr_id");
        recyclerView.setAdapter(mediaAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(MediaUploadingActivity.this));
        backButton.setOnClickListener(new BackClickListener(MediaUploadingActivity.this));
        submitButton.setOnClickListener(new UploadClickListener(MediaUploadingActivity.this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for request code 101 reopens the picker for the row held in pendingPosition.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickVideo(pendingPosition);
                } else {
                    Toast.makeText(MediaUploadingActivity.this, "取消授予权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Shows one row per mediaUris key, followed by a single add row of view type 1.
     */
    public class MediaAdapter extends RecyclerView.Adapter {
        public final MediaUploadingActivity activity = MediaUploadingActivity.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (null != context) {
                // Rows are inflated with the application context rather than the activity.
                context = context.getApplicationContext();
            }
            View itemView;
            if(viewType != 1) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_media_uploading, parent, false);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_media_uploading_extension, parent, false);
            }
            MediaViewHolder holder = new MediaViewHolder(itemView, viewType);
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position past the last key is the add row.
            if(position < mediaUris.size()) return 0;
            return 1;
        }

        @Override
        public int getItemCount() {
            // The extra item is the add row.
            return mediaUris.size() + 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder hv = (MediaViewHolder)holder;

        if(position < mediaUris.size()) {
            // The holder's adapter position is the key into both mediaUris and descriptions.
            String videoUri = mediaUris.get(hv.getAdapterPosition());
            if(!TextUtils.isEmpty(videoUri)) {
                hv.itemRoot.findViewById(R.id.media_empty).setVisibility(View.GONE);
                hv.itemRoot.findViewById(R.id.media_content_layout).setVisibility(View.VISIBLE);
                ImageView imageView = hv.itemRoot.findViewById(R.id.media_content);
                Uri uri = Uri.parse(videoUri);
                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(uri, null, null, null, null);
                Bitmap posterBitmap = null;
                try {
                    if(cursor != null) {
                        cursor.moveToFirst();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // The thumbnail id is the part after the colon in the document id, so
                        // "video:42" gives MediaStore id 42. Any failure, such as a URI that is
                        // not a document, leaves the bitmap null and the image empty.
                        String docId = DocumentsContract.getDocumentId(uri);
                        String[] split = docId.split(":");
                        String id = split[1];
                        posterBitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, Integer.parseInt(id), MediaStore.Video.Thumbnails.MINI_KIND, options);
                    }
                } catch (Exception e) {
                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }
                }
                imageView.setImageBitmap(posterBitmap);

            } else {
                hv.itemRoot.findViewById(R.id.media_empty).setVisibility(View.VISIBLE);
                hv.itemRoot.findViewById(R.id.media_content_layout).setVisibility(View.GONE);
            }
            // A holder loads its description once, when new. After that it keeps the user's typed
            // text unless rebindRequested is set.
            if (hv.needsRebind || rebindRequested) {
                hv.needsRebind = false;
                EditText tet = hv.itemRoot.findViewById(R.id.item_media_description_text);
                if (tet != null) {
                    String desc = descriptions.get(hv.getAdapterPosition());
                    // The "empty" marker is shown as blank text.
                    if (!"empty".equals(desc)) {
                        tet.setText(descriptions.get(hv.getAdapterPosition()));
                    } else {
                        tet.setText("");
                    }
                }
            }
        }
        }

        /**
         * Holds one row's view. For normal rows it wires the empty placeholder, the thumbnail, and
         * the delete and clear buttons to their listeners; for the add row it wires the add
         * button.
         */
        public class MediaViewHolder extends RecyclerView.ViewHolder {
            public final MediaAdapter adapter = MediaAdapter.this;


            public View itemRoot;
            public int viewType;
            public boolean needsRebind = true;

            public MediaViewHolder(@NonNull View root, int viewType) {
                super(root);
                this.viewType = viewType;
                this.itemRoot = root;
                if (viewType != 1) {
                    itemView.findViewById(R.id.media_empty).setOnClickListener(new RetryItemClickListener(this));
                    itemView.findViewById(R.id.media_content).setOnClickListener(new PlayVideoClickListener(this));
                    itemView.findViewById(R.id.card_delete_button).setOnClickListener(new RemoveItemClickListener(this));
                    itemView.findViewById(R.id.media_content_delete).setOnClickListener(new ClearItemClickListener(this));
                } else {
                    // The add row's view is kept on the activity.
                    addMediaView = itemView;
                    View imageView = addMediaView.findViewById(R.id.media_adding_button);
                    imageView.setOnClickListener(new AddItemClickListener(this));
                    // rebindRequested is cleared only here, when an add row holder is created.
                    rebindRequested = false;
                }

            }

            /**
             * Returns the row's current EditText text, or an empty string when the layout has no
             * such field.
             */
            public String getDescription() {
                String ret = "";
                EditText tet = itemRoot.findViewById(R.id.item_media_description_text);
                if (tet != null) {
                    ret = tet.getText().toString();
                }
                return ret;
            }
        }
    }
}

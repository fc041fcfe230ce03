/*
 * Uploads the images of a comment before it is sent, then reports the resulting links. `run`
 * collects every uri that has no link yet and starts one `ImageUploadTask` per uri. It waits on a
 * shared `CountDownLatch` for all of them to finish. `uploadListener` fills `imageLinks` and
 * `failedUris` as uploads report back. If no uri fails, the links are serialized in `imageUris`
 * order and handed to `callback`. After two failed rounds, a quality report goes to the monitor
 * service and a `CommentActionEvent` is posted instead.
 */
package com.bytedance.components.comment.network.uploadimage;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.comment.dialog.CommentPublishParams;
import comment.core.event.CommentActionEvent;
import app.common.json.GsonHolder;
import app.comment.upload.CommentPageInfo;
import app.comment.upload.ImageCompressCallback;
import app.comment.upload.ImageUploadTask;

import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.image.Image;
import com.ss.android.messagebus.BusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTSendCommentTask implements Runnable {

    /**
     * Gets the task id and a JSON array of `ImageInLink`, or "" when there is nothing to link.
     */
    public interface UploadCallback {
        void onFinished(long taskId, String imageLinksString);
    }

    // field names are the JSON keys used by Gson
    @Keep
    public static class ImageInLink {
        public String u = "";
        public int w = 0;
        public int h = 0;
        public String f = "";
    }

    public UploadCallback callback;

    public final long taskId;

    public final long groupId;

    public final ArrayList<String> imageUris = new ArrayList<>();

    public final ArrayList<String> localImagePaths = new ArrayList<>();

    public final ArrayList<Image> images = new ArrayList<>();

    /**
     * Keyed by image uri. A uri that has an entry counts as uploaded and is skipped on the retry.
     */
    public final HashMap<String, ImageInLink> imageLinks = new HashMap<>();

    public final ArrayList<String> failedUris = new ArrayList<>();

    /**
     * `total` starts as the number of local paths, and each batch of network records added in
     * `onFinished` raises it.
     */
    public CommentPageInfo uploadStats = null;

    public ImageCompressCallback uploadListener = new ImageCompressCallback() {
        @Override
        public void onStart(String imageUri) {

        }

        @Override
        public void onFailed(String imageUri) {
            // Each round clears this list, so only the latest round's failures decide whether that
            // round succeeded.
            failedUris.add(imageUri);
        }

        @Override
        public void onProgress(String imageUri, int current, int total) {

        }

        @Override
        public void onCompress(String imageUri) {

        }

        @Override
        public void onFinished(String imageUri, String json) {
        }

        @Override
        public void onFinished(String imageUri, Map<String, JSONObject> jsonByKey) {
            if (uploadStats != null && jsonByKey != null && jsonByKey.size() > 0) {
                uploadStats.total += jsonByKey.size();
                uploadStats.jsonByKey.putAll(jsonByKey);
            }
        }

        @Override
        public void onSetJson(String imageUri, String json) {
            // The listener sets `f` to the uri. Even a null parse result is stored under the uri,
            // so the retry loop treats that uri as done.
            ImageInLink link = GsonHolder.gson.fromJson(json, ImageInLink.class);
            if(link != null) {
                link.f = imageUri;
            }
            imageLinks.put(imageUri, link);
        }
    };

    /**
     * `imageUris` lists the local paths first and then each `Image` uri. That order sets the order
     * of the links that are sent.
     */
    public TTSendCommentTask(final long groupId, final long taskId, CommentPublishParams composeContent, UploadCallback callback) {

        this.taskId = taskId;
        this.groupId = groupId;

        this.uploadStats = new CommentPageInfo();

        if (composeContent.tagList != null && composeContent.tagList.size() > 0) {
            this.localImagePaths.addAll(composeContent.tagList);
            this.imageUris.addAll(localImagePaths);
        }
        // This is set before the `Image` uris are added, so it counts local paths only.
        this.uploadStats.total = imageUris.size();

        if (composeContent.images != null && composeContent.images.size() > 0) {
            this.images.addAll(composeContent.images);

            for (Image image : this.images) {
                this.imageUris.add(image.uri);
            }
        }

        this.callback = callback;
    }

    @Override
    public void run() {

        uploadStats.timestamp = System.currentTimeMillis();

        // try the upload at most twice
        for (int i = 0; i < 2; i++) {

            // Links from an earlier round are kept, so a second round uploads only the uris that
            // still lack one.
            failedUris.clear();
            CountDownLatch latch = null;

            ArrayList<String> uploadTasks = new ArrayList<>();

            // drop links of images that are no longer in the list
            for (Iterator<Map.Entry<String, ImageInLink>> it = imageLinks.entrySet().iterator(); it.hasNext(); ) {

                Map.Entry<String, ImageInLink> item = it.next();

                if (!imageUris.contains(item.getKey())) {
                    it.remove();
                }
            }

            for (String uri : imageUris) {
                if (!imageLinks.keySet().contains(uri)) {
                    uploadTasks.add(uri);
                }
            }

            if (uploadTasks.size() > 0) {
                // The latch is sized to the upload count and passed to each task. `run` blocks on
                // it until its count reaches zero.
                latch = new CountDownLatch(uploadTasks.size());
            } else {
                latch = null;
            }

            for (int index = 0; index < uploadTasks.size(); index++) {

                String imageUri = uploadTasks.get(index);

                // Local paths are uploaded by path. Other uris pass the matching `Image`, or null
                // when no `Image` has that uri.
                if (localImagePaths.contains(imageUri)) {
                    new ImageUploadTask(imageUri, this.groupId, latch, this.uploadListener, false, null, "ttcomment").start();
                } else {
                    // find the image that belongs to this uri
                    Image image = null;
                    for (Image candidate : images) {
                        if (imageUri.equals(candidate.uri)) {
                            image = candidate;
                            break;
                        }
                    }
                    new ImageUploadTask(imageUri, this.groupId, latch, this.uploadListener, true, image, "ttcomment").start();
                }
            }

            if (latch != null) {
                try {
                    // An interrupt stops the wait early, and the round is then judged by whatever
                    // failures were recorded so far.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            //上传成功
            if (failedUris.size() == 0) {
                if (callback != null) {

                    String imageLinksString = "";
                    // A comment with no images succeeds at once: there are no tasks and no latch,
                    // and the callback gets "".
                    if (imageUris.size() == 0 || imageLinks.size() == 0) {
                        imageLinksString = "";
                    } else {
                        ArrayList<ImageInLink> linksArray = new ArrayList<>();
                        // A uri without a link is skipped, so the array can be shorter than
                        // `imageUris`.
                        for (String uri : imageUris) {
                            if(imageLinks.containsKey(uri)) {
                                linksArray.add(imageLinks.get(uri));
                            }
                        }
                        imageLinksString = GsonHolder.gson.toJson(linksArray, ArrayList.class);
                    }

                    callback.onFinished(this.taskId, imageLinksString);
                }
                return;
            }
        }

        // This is reached only after both rounds had failures. The callback is not called on this
        // path. The state value is reported as "err_no".
        uploadStats.state = -5001;
        ICommentMonitorService commentMonitorService = ServiceManager.getService(ICommentMonitorService.class);

        if (commentMonitorService != null) {
            JSONObject jsonObject = new JSONObject();

            try {

                jsonObject.put("err_no", uploadStats.state);
                if (!TextUtils.isEmpty("")) {
                    jsonObject.put("err_tip", "");
                }
                jsonObject.put("type", 0);
                // The upload time is measured from the stamp set at the start of `run`, so it
                // covers both rounds.
                jsonObject.put("total_time", System.currentTimeMillis() - uploadStats.timestamp);
                jsonObject.put("img_count", uploadStats.total);

                // The per-image network records gathered by `onFinished` are included only when
                // there are some.
                if (uploadStats.total > 0 && uploadStats.jsonByKey.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    Set<Map.Entry<String, JSONObject>> entries = uploadStats.jsonByKey.entrySet();
                    for (Map.Entry<String, JSONObject> item : entries) {
                        jsonArray.put(item.getValue());
                    }
                    jsonObject.put("img_networks", jsonArray.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            ArrayList<Object> jsonObjectList = new ArrayList<>();
            jsonObjectList.add(jsonObject);
            commentMonitorService.onQualityMonitor("", 2000, jsonObjectList);
        }

        // The failure event is posted whether or not the monitor service exists.
        BusProvider.post(new CommentActionEvent(this.taskId, 2));
    }
}

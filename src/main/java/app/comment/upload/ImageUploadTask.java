/*
 * Uploads one comment image, either by sending its remote url or by posting a local file, then
 * reports the outcome to the comment monitor and to the callback. A constructor fills the fields,
 * and run does all the work on the thread. It picks a path from hasImage and image, gathers
 * timing, size and error details into stats, and turns the response into a result code. Finally it
 * calls the callback with the JSON data or a failure, and counts down the latch once at the very
 * end.
 */
package app.comment.upload;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.components.comment.network.uploadimage.IUploadContentApi;
import com.bytedance.components.comment.network.uploadimage.TTSendCommentTask;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.common.util.NetUtils;
import com.ss.android.image.Image;

import app.common.util.CommentUtils;
import app.comment.api.CommentApiThread;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one comment image, either by its remote url (hasImage) or as a local, compressed file,
 * reports the result to the monitor and to the callback.
 */
public class ImageUploadTask extends CommentApiThread{
  
  /**
   * Parsed as a URI into a File when the local path is taken, and always handed back to the
   * callback as the key for the result.
   */
  public String imageUri;
  /**
   * Counted down once per run, after the callback, so a waiter can be released by several tasks
   * together.
   */
  public CountDownLatch latch;
  public ImageCompressCallback callback;
  public long concernId;
  /**
   * Its fields are used under their own names: createTime holds the original file size, sentTime
   * the uploaded size, retryCount the image type ordinal, fileSize the upload time in ms, code the
   * compress strategy flag, filePath the server error tip and status the final result code.
   */
  public CommentUploadInfo stats;
  /**
   * The remote url path runs only when this is true and image is non-null; otherwise imageUri must
   * name a local file.
   */
  public boolean hasImage;
  public Image image;
  public String sessionKey = "ttcomment";

  /**
   * Returns 0 for null, missing or unreadable input, and for a directory sums only the lengths of
   * its readable direct children, without recursing.
   */
  public final long getFileSize(File file)
  {
    long size = 0;
    // 取得文件大小
    if (file != null && file.exists()) {
      if (file.isDirectory()) {
        File[] filelist = file.listFiles();
        for (File temp : filelist) {
          if (temp == null || !temp.exists() || !temp.canRead()) {
            continue;
          }
          size += temp.length();
        }
      } else  {
        if (file.isFile() && file.canRead()) {
          size = file.length();
        }
      }
    }
    return size;
  }

  /**
   * Passes isReUpload as false, so the monitor reports under ugc_upload_pic rather than the resend
   * tag.
   */
  public ImageUploadTask(String imageUri , long concernId, CountDownLatch latch, ImageCompressCallback callback, boolean hasImage, Image image, String sessionKey){
    this(imageUri,concernId,latch,callback,hasImage,image,sessionKey,false);
  }

  public final void putResult(long duration,boolean isSuccess, int errorCode){
    JSONObject tmp = new JSONObject();
    try {
      tmp.put("duration", System.currentTimeMillis() - duration);
      tmp.put("status", isSuccess ? 1 : 0);
      if (!isSuccess) {
        tmp.put("code", errorCode);
      }
    } catch (JSONException localJSONException) {
    }
  }

  public ImageUploadTask(String imageUri, long concernId, CountDownLatch latch, ImageCompressCallback callback, boolean hasImage,
                         Image image, String sessionKey, boolean isReUpload) {
    this.imageUri = imageUri;
    this.latch = latch;
    this.callback = callback;
    this.concernId = concernId;
    stats = new CommentUploadInfo();
    // finished marks a re-upload and later selects the ugc_upload_pic_resend monitor tag.
    stats.finished = isReUpload;
    this.hasImage = hasImage;
    this.image = image;
    this.sessionKey = sessionKey;
  }

  @Override
  public void run() {
    int code = 0;
    long uploadDuration = 0L;
    long uploadStartTime = 0L;
    JSONObject data = null;
    File compress = null;
    File file = null;
    // set when the local image could not be compressed, nothing was uploaded
    boolean compressFailed = false;
    try {
      Map<String, String> params = new HashMap<String, String>();
      params.put("watermark", "0");
      params.put("concern_id", String.valueOf(concernId));
      String resp = null;

      if (!hasImage || image == null) {
        // A null or malformed uri throws here and lands in the Throwable handler, with
        // uploadStartTime still 0.
        file = new File(new URI(imageUri));
      } else {
        Map commonParams = new LinkedHashMap();
        commonParams.put("sk", sessionKey);
        stats.sourcePath = image.url;
        uploadStartTime = System.currentTimeMillis();

        Map map = new LinkedHashMap();
        map.put("imageUrl", new TypedString(image.url));
        map.put("watermark", new TypedString("0"));
        map.put("sk", new TypedString(sessionKey));

        IUploadContentApi iUploadImageApi = RetrofitUtils.createOkService("https://image-upload.example", IUploadContentApi.class);
        Call<String> call = iUploadImageApi == null ? null : iUploadImageApi.
                postMultiPart(20480, "/spice/image", commonParams, map, null);
        if (call != null) {
          // If the service or the call is null, resp stays null and the result becomes code -2.
          resp = call.execute().body();
        }
      }

      if (file != null) {
        params.put("sk", sessionKey);

        Map fileMap = new LinkedHashMap();
        for (Map.Entry entry : params.entrySet()) {
          fileMap.put(entry.getKey(), new TypedString((String) entry.getValue()));
        }
        RequestContext k = new RequestContext();
        k.timeout_read = 30 * 1000;
        k.timeout_connect = 30 * 1000;
        // The setting is in seconds, so a value of 60 gives a 60000 ms write timeout.
        k.timeout_write = CommentSettingsManager.instance().openUgcVideoUploadTimeout() * 1000L;

        stats.sourcePath = imageUri != null ? imageUri : "";
        stats.createTime = getFileSize(file);
        stats.retryCount = FileUtils.getImageType(file).ordinal();
        Call call = null;
        // GIFs are sent as they are, with no compression, so the uploaded size is recorded as
        // equal to the original size.
        if (FileUtils.isGif(file)) {
          uploadStartTime = System.currentTimeMillis();
          fileMap.put("image", new TypedFile(null, file));
          call = CommentUtils.postMultiPartImage(params, fileMap,k);
          if (call != null) {
            resp = (String) call.execute().body();
          }
          stats.sentTime = stats.createTime;
        } else {
          try {
            // A positive strategy tries WebP first. Any WebP exception is swallowed, and a null
            // result falls back to compressImage with stats.code reset to 0. An exception outside
            // that inner try uploads the original file instead.
            int newCompressStrategy = CommentSettingsManager.instance().getImageCompressStrategy().ttShouldUseNewCompressStrategy;
            stats.code = newCompressStrategy > 0 ? 1 : 0;
            if (newCompressStrategy > 0) {
              try {
                compress = ImageCompressor.compressToWebp(file.getAbsolutePath(), 3.0F);
              } catch (Exception e) {
              }
            } else {
              compress = ImageCompressor.compressImage(file.getAbsolutePath(), 3.0F);
            }
            if (compress == null && newCompressStrategy > 0) {
              stats.code = 0;
              compress = ImageCompressor.compressImage(file.getAbsolutePath(), 3.0F);
            }
          } catch (Exception e) {
            // compression failed, upload the original file
            compress = file;
          }
          params.put("sk", sessionKey);

          // compress is null only when compressImage returned null, so no request is sent and the
          // code is -1.
          if (compress == null) {
            compressFailed = true;
          } else {
            stats.sentTime = getFileSize(compress);
            uploadStartTime = System.currentTimeMillis();
            fileMap.put("image", new TypedFile(null, compress));
            call = CommentUtils.postMultiPartImage(params, fileMap, k);
            if (call != null) {
              resp = (String) call.execute().body();
            }
          }
        }
      }

      // A start time of 0 means no request was attempted, and stats.fileSize then keeps its
      // earlier value.
      if (uploadStartTime > 0) {
        uploadDuration = System.currentTimeMillis() - uploadStartTime;
        stats.fileSize = uploadDuration;
      }

      // Codes are 0 for success, -1 for a failed compression, -2 for an empty response, 16 for a
      // server-reported error, and otherwise whatever NetUtils derives from the exception.
      if (compressFailed) {
        code = -1;
      } else if (TextUtils.isEmpty(resp)) {
        code = -2;
        putResult(uploadStartTime, false, 1);
      } else {
        JSONObject jsonObject = new JSONObject(resp);
        boolean ret = true;
        // The url path treats err_no 0 as success, while the file path requires message to equal
        // "success"; on failure the server's text is stored in stats.filePath.
        if (hasImage && image != null) {
          ret = jsonObject.optInt("err_no") == 0;
          if (!ret) {
            stats.filePath = jsonObject.optString("err_tips");
            code = 16;
            putResult(uploadStartTime, false, 1 );
          } else {
            putResult(uploadStartTime, true, 0);
            data = jsonObject.optJSONObject("data");
          }
        } else {
          ret = "success".equals(jsonObject.optString("message"));
          if (!ret) {
            stats.filePath = jsonObject.optString("message");
            code = 16;
            putResult(uploadStartTime, false, 1);
          } else {
            putResult(uploadStartTime, true, 0);
            data = jsonObject.optJSONObject("data");
          }
        }
      }
    } catch (Throwable t) {
      code = NetUtils.checkApiException(null, t);
      if (t.getMessage() != null) {
        stats.message = t.getMessage();
      }
      putResult(uploadStartTime, false, NetUtils.checkHttpRequestException(t, new String[1]));
    } finally {
      try {
        // Deletes the temporary compressed file but keeps the user's original, which compress
        // points to when compression threw. In the url path compress is null, so file is never
        // dereferenced.
        if (compress != null && !StringUtils.equal(file.getAbsolutePath(), compress.getAbsolutePath())) {
          compress.delete();
        }
      } catch (Exception e) {
      }
    }
    // Set after the finally block so the monitor and callback both see the same final code.
    stats.status = code;
    // start monitor part
    JSONObject extraData = new JSONObject();
    try {
      extraData.put("err_no", stats.status);
      if (!TextUtils.isEmpty(stats.filePath)) {
        extraData.put("err_tip", stats.filePath);
      }
      extraData.put("type", stats.retryCount);
      extraData.put("time", stats.fileSize);
      extraData.put("stra", stats.code);
      extraData.put("o_s", stats.createTime);
      extraData.put("c_s", stats.sentTime);
      extraData.put("path", stats.sourcePath);
      extraData.put("exception_msg", stats.message);
    } catch (Exception e) {
      e.printStackTrace();
    }
    String monitorTag = stats.finished ? "ugc_upload_pic_resend" : "ugc_upload_pic";
    ICommentMonitorService commentMonitorService = ServiceManager.getService(ICommentMonitorService.class);
    if(commentMonitorService!=null){
      commentMonitorService.onCommentCommonMonitor(monitorTag,stats.status , extraData);
    }
    // end monitor part

    ImageCompressCallback cb = callback;
    // A response with data hands its JSON to the callback; anything else reports the uri as failed.
    String imageUri = this.imageUri;
    // Even a successful upload reports onFailed when the response has no "data" object; callback
    // is used without a null check, so it must be set.
    if (code == 0 && data != null) cb.onSetJson(imageUri, data.toString()); else cb.onFailed(imageUri);
    // Runs last, so whoever waits on the latch sees the callback already done.
    if (latch != null) {
      latch.countDown();
    }
  }
}

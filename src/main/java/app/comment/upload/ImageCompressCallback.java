package app.comment.upload;

/**
 * Progress of one image's compress and upload, keyed by the image uri.
 */
public interface ImageCompressCallback 
{
  void onStart(String imageUri);
  void onFailed(String imageUri);
  void onProgress(String imageUri, int current, int total);
  void onCompress(String imageUri);
  void onFinished(String imageUri, String json);
  void onFinished(String imageUri, java.util.Map<String, org.json.JSONObject> jsonByKey);
  void onSetJson(String imageUri, String json);

}

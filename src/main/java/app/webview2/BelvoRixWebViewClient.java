package app.webview2;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.webview.service.IEditorImageCompressService;
import com.bytedance.webview.service.IEditorOfflineInterceptService;
import com.ss.android.anywheredoor.core.lancet.BelvoRixWebViewLancet;

import mediaconfig.CommentItemLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Objects;

public class BelvoRixWebViewClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        // Mocking is tried only when the String overload returns null, and proxying only when
        // mocking also returns null.
        WebResourceResponse response = shouldInterceptRequest(view, request.getUrl().toString());
        if (response != null) {
            Log.d("BelvoRixService", "WebResourceResponse.shouldInterceptRequest returns non empty, no need to proxy");
        } else {
            response = BelvoRixWebViewLancet.mockWebRequest(request);
            if (response == null) {
                response = BelvoRixWebViewLancet.proxyWebRequest(request);
            }
        }
        return response;
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            WebResourceRequest request) {

        // Uses the URL string of the request, so both shouldOverrideUrlLoading entry points reach
        // the same decision.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    /**
     * 处理 ttfile:// 本地文件请求，较大的图片先压缩再返回
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        InputStream inputStream = null;
        if (url.startsWith("ttfile:/" + "" + "/")) {
            try {
                String mimeType;
                String secDirPath = "";
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                // The MIME type comes from the URL's extension alone, so a .jpg name gives
                // image/jpeg whatever the file holds. An unknown extension gives null, which skips
                // the image branch.
                mimeType = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                String path = URLDecoder.decode(url.replace("ttfile:/" + "" + "/", ""));
                File file = new File(path);
                // secDirPath stays empty unless external storage is mounted, and an empty
                // directory makes isInsideDir false, so no file is opened in that case.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File secFile = Environment.getExternalStorageDirectory();
                    if (secFile != null) {
                        secDirPath = secFile.getCanonicalPath();
                    }
                }

                if (isInsideDir(file.getCanonicalPath(), secDirPath) && mimeType != null
                        && mimeType.startsWith("image/") && !mimeType.contains("gif")) {
                    // 解析出来图片大小
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, op);

                    int outWidth = op.outWidth;
                    int outHeight = op.outHeight;
                    int inSampleSize = 1;
                    boolean isHeifFormat;
                    CommentItemLayout config = new CommentItemLayout();
                    // Without the compress service, every image is treated as HEIF and so is
                    // re-encoded. With the service, it decides the format and may supply its own
                    // config.
                    IEditorImageCompressService imageCompressService = ServiceManager.getService(IEditorImageCompressService.class);
                    if (imageCompressService != null) {
                        isHeifFormat = imageCompressService.isHeifFormat(path);
                        if (imageCompressService.getImageCompressConfig() != null) {
                            config = imageCompressService.getImageCompressConfig();
                        }
                    } else {
                        isHeifFormat = true;
                    }
                    Objects.requireNonNull(config);

                    // Example: a 6000 x 4000 image has 24,000,000 pixels. Divided by 16,200,000
                    // that is about 1.48, its square root is about 1.22, and the ceiling gives
                    // inSampleSize 2.
                    if (outWidth * outHeight * 1.0 > 16200000L) {
                        //解析出来图片像素个数需要缩放则进行缩放
                        inSampleSize = (int) Math.ceil(Math.sqrt((outWidth * outHeight * 1.0) / 16200000L));
                    }
                    // Re-encoding happens when downsampling by at least 2 is needed or the file is
                    // HEIF; a HEIF image within the limit is decoded at sample size 1.
                    if (inSampleSize >= 2 || isHeifFormat) {
                        op.inJustDecodeBounds = false;
                        op.inSampleSize = inSampleSize;
                        Bitmap bitmap = BitmapFactory.decodeFile(path, op);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Output is JPEG at quality 50, while the response still carries the
                            // MIME type taken from the file extension.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                            bitmap.recycle();
                            inputStream = new ByteArrayInputStream(baos.toByteArray());
                        }
                    }
                }

                // When no re-encoded stream was made, the original file is streamed instead, again
                // only if it lies inside the storage directory.
                if (isInsideDir(file.getCanonicalPath(), secDirPath) && inputStream == null) {
                    file = new File(path);
                    inputStream = new FileInputStream(file);
                }
                // Returned for each ttfile URL that does not throw, including with a null stream
                // when the file lies outside the directory; only a thrown error lets such a URL
                // reach the offline service below.
                return new WebResourceResponse(mimeType, "UTF-8", inputStream);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        IEditorOfflineInterceptService editorOfflineInterceptService =
                ServiceManager.getService(IEditorOfflineInterceptService.class);
        if (editorOfflineInterceptService != null) {
            // The offline service's answer, null included, is returned as it is; the default
            // WebViewClient is used only when no such service is registered.
            return editorOfflineInterceptService.shouldInterceptRequest(view, url);
        }

        return super.shouldInterceptRequest(view, url);

    }

    /**
     * Checks containment by canonical path. The trailing separator stops /sdcard2/x from matching
     * the directory /sdcard, while the directory itself still matches through equals.
     */
    private static boolean isInsideDir(String canonicalPath, String dirPath) {
        // A null or empty directory matches no path at all.
        if (dirPath == null || dirPath.isEmpty()) {
            return false;
        }
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return canonicalPath.equals(dirPath) || canonicalPath.startsWith(prefix);
    }
}

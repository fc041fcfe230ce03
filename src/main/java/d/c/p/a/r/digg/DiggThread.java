/*
 * Sends a DiggRequest on a worker thread and reports back on the main looper. run checks isValid
 * and posts the parameters to one of two endpoints chosen by hasReply. It then lets the request
 * parse a non-empty reply, or records a non-retryable error code on its response, before handing
 * the request to the callback. The callback is reached only when a context was given, because the
 * handler exists only then.
 */
package d.c.p.a.r.digg;

import android.content.Context;
import android.os.Handler;

import app.comment.action.DiggResultHandler;
import app.comment.api.CommentApiThread;

import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;

import java.util.Iterator;

import org.json.JSONObject;

public class DiggThread
  extends CommentApiThread
{
  public DiggCallback callback;
  public Context context;
  public Handler mainHandler;
  public DiggRequest request;
  
  public DiggThread(Context context, DiggRequest request, DiggCallback callback)
  {
    super("CommentDiggThread");
    if (context != null) {
      context = context.getApplicationContext();
    } else {
      context = null;
    }
    this.context = context;
    if (this.context != null) {
      this.mainHandler = new Handler(this.context.getMainLooper());
    }
    this.request = request;
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    // An invalid request returns before any network call and without notifying the callback.
    if (!this.request.isValid()) {
      return;
    }
    Context appContext = this.context;
    DiggRequest diggRequest = this.request;
    if (diggRequest != null)
    {
      int attempt = 0;
      // up to three attempts; only error codes 13 and 14 are retried
      while (attempt < 3)
      {
        try
        {
          UrlBuilder builder = new UrlBuilder();
          String url = diggRequest.hasReply ? "https://api.example/2/comment/v1/digg_reply/"
            : "https://api.example/2/data/comment_action/";
          JSONObject params = diggRequest.buildParams();
          Iterator<String> keys = params.keys();
          while (keys.hasNext())
          {
            String key = keys.next();
            builder.addParam(key, params.optString(key));
          }
          String response = NetworkUtils.executePost(20480, url, builder.getParamList());
          if ((response != null) && (response.length() != 0))
          {
            diggRequest.handleResponse(new JSONObject(response));
            diggRequest.getResponse().isSuccess();
          }
          // Any completed post, even one with an empty reply, ends the loop; only thrown errors
          // can lead to another attempt.
          break;
        }
        catch (Throwable t)
        {
          int errorCode = NetUtils.checkApiException(appContext, t);
          // When all three attempts fail with 13 or 14, no error code is set on the response.
          if ((errorCode != 13) && (errorCode != 14))
          {
            diggRequest.getResponse().setErrorCode(errorCode);
            break;
          }
          attempt++;
        }
      }
    }
    Handler handler = this.mainHandler;
    if (handler != null) {
      handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          DiggCallback diggCallback = DiggThread.this.callback;
          if (diggCallback != null) {
            ((DiggResultHandler)diggCallback).onDiggResult(DiggThread.this.request);
          }
        }
      });
    }
  }
}

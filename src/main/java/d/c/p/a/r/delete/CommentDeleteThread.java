/*
 * Runs one delete call off the main thread: it picks an endpoint, posts the request's parameters
 * and feeds the JSON reply back into the request. On success a main-looper runnable updates shared
 * counts through IActionDataCountService and broadcasts a CommentState event. On failure it shows
 * a toast. The request carries state between these steps, since both runnables read its response
 * again.
 */
package d.c.p.a.r.delete;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.util.ToastUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.message.BasicNameValuePair;
import com.ss.android.messagebus.BusProvider;

import app.comment.component.core.event.CommentState;
import app.comment.api.CommentApiThread;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CommentDeleteThread
  extends CommentApiThread
{
  public final Context context;
  public final Handler mainHandler;
  public CommentDeleteRequest request;
  public DeleteCallback callback;
  
  public CommentDeleteThread(Context context, CommentDeleteRequest request, DeleteCallback callback)
  {
    super("CommentDeleteThread");
    if (context == null)
    {
      context = null;
    }
    else
    {
      context = context.getApplicationContext();
    }
    this.context = context;
    // Built from the main looper whatever the calling thread, so both result runnables run on the
    // UI thread.
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.request = request;
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    UrlBuilder builder = new UrlBuilder();
    CommentDeleteRequest deleteRequest = this.request;
    // Action type 1 chooses between two endpoints by hasReply; every other type uses a third.
    if (deleteRequest.actionType == 1)
    {
      if (!deleteRequest.hasReply) {
        builder.setUrl("https://api.example/2/comment/v1/delete_comment/");
      } else {
        builder.setUrl("https://api.example/2/comment/v1/delete_reply/");
      }
    }
    else
    {
      builder.setUrl("https://api.example/ugc/comment/author_action/v2/delete/");
    }
    JSONObject params = this.request.buildParams();
    // Every JSON value is flattened to its string form, because the POST body is a list of
    // name-value pairs.
    Iterator<String> keys = params.keys();
    while (keys.hasNext())
    {
      String key = keys.next();
      builder.addParam(key, params.optString(key));
    }
    String url = builder.getUrl();
    List<BasicNameValuePair> paramList = builder.getParamList();
    int errorCode = 0;
    int attempt = 0;
    // Starts at 18, so two empty replies in a row report 18. A thrown error replaces it with the
    // code from NetUtils.checkApiException.
    int lastError = 18;
    // two attempts at most; when both fail the last error code is reported
    for (;;)
    {
      if (attempt >= 2)
      {
        errorCode = lastError;
        break;
      }
      try
      {
        String response = NetworkUtils.executePost(8192, url, paramList);
        if ((response != null) && (response.length() != 0))
        {
          this.request.handleResponse(new JSONObject(response));
          // A non-empty reply ends the loop at once, and errorCode stays 0.
          break;
        }
        lastError = 18;
      }
      catch (Throwable t)
      {
        lastError = NetUtils.checkApiException(this.context, t);
      }
      attempt++;
    }
    // Without a response object nothing is posted, so neither count updates nor a toast follow.
    if (this.request.getResponse() == null) {
      return;
    }
    if (((CommentDeleteResponse)this.request.getResponse()).isSuccess())
    {
      this.mainHandler.post(new Runnable()
      {
        @Override
        public void run()
        {
          CommentDeleteResponse response = (CommentDeleteResponse)CommentDeleteThread.this.request.getResponse();
          IActionDataCountService service = ServiceManager.getService(IActionDataCountService.class);
          if (service != null)
          {
            // For a top-level comment, the comment id is marked deleted, and
            // updateCommentForwardCount gets -1 for the group id when that id is positive. For a
            // reply with a positive parent id, the reply id is marked and the parent comment id
            // gets -1.
            if (!response.isReply)
            {
              service.updateDeleteStatus(response.commentId);
              long groupId = response.groupId;
              if (groupId > 0L) {
                service.updateCommentForwardCount(groupId, -1, 0);
              }
            }
            if ((response.isReply) && (response.commentId > 0L))
            {
              service.updateDeleteStatus(response.replyId);
              service.updateCommentForwardCount(response.commentId, -1, 0);
            }
          }
          Bundle bundle = new Bundle();
          bundle.putLong("group_id", response.groupId);
          bundle.putLong("comment_id", response.commentId);
          bundle.putLong("reply_id", response.replyId);
          // The event carries the (parent, reply) ids for a reply and the (group, comment) ids
          // otherwise.
          if (response.isReply) {
            BusProvider.post(new CommentState(1, 3, response.commentId, response.replyId));
          } else {
            BusProvider.post(new CommentState(1, 2, response.groupId, response.commentId));
          }
        }
      });
      return;
    }
    ((CommentDeleteResponse)this.request.getResponse()).setErrorCode(errorCode);
    this.mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        Context appContext = CommentDeleteThread.this.context;
        CommentDeleteResponse response = (CommentDeleteResponse)CommentDeleteThread.this.request.getResponse();
        // A non-empty errorTips from the server takes precedence over the bundled failure string.
        if (!TextUtils.isEmpty(response.errorTips)) {
          ToastUtils.showToast(appContext, response.errorTips);
        } else {
          ToastUtils.showToast(appContext, R.string.comment_delete_fail);
        }
      }
    });
  }
}

/*
 * Describes an action string applied to a comment or to a reply, and turns it into form
 * parameters. The constructor that is used sets hasReply, and that flag decides both the id keys
 * sent and what isValid requires.
 */
package d.c.p.a.r.digg;

import android.text.TextUtils;

import app.comment.request.ApiResponse;
import app.comment.request.ResponseRequest;

import org.json.JSONObject;

public class DiggRequest
  extends ResponseRequest<ApiResponse>
{
  public String action;
  
  public DiggRequest(String action, long commentId)
  {
    this.action = action;
    this.commentId = commentId;
    this.hasReply = false;
  }
  
  public DiggRequest(String action, long commentId, long replyId)
  {
    this.action = action;
    this.commentId = commentId;
    this.replyId = replyId;
    this.hasReply = true;
  }
  
  @Override
  public ApiResponse createResponse()
  {
    return new ApiResponse();
  }
  
  @Override
  public JSONObject buildParams()
  {
    JSONObject params = super.buildParams();
    try
    {
      // An empty or null action is replaced in the field itself, so later calls and readers see
      // "digg".
      if (TextUtils.isEmpty(this.action)) {
        this.action = "digg";
      }
      params.put("action", this.action);
      if (this.hasReply)
      {
        params.put("id", this.commentId);
        params.put("reply_id", this.replyId);
      }
      else
      {
        params.put("comment_id", this.commentId);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return params;
  }
  
  public boolean isValid()
  {
    // Example: new DiggRequest("digg", 10, 0) is invalid, because a reply request needs both ids
    // above zero.
    if (this.hasReply) {
      return (this.replyId > 0L) && (this.commentId > 0L);
    }
    return this.commentId > 0L;
  }
}

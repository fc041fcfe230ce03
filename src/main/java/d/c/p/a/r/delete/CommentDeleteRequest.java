/*
 * Builds the form parameters for deleting a comment or reply and passes the server's reply to a
 * CommentDeleteResponse. The integer given to the constructor picks which id keys buildParams
 * writes, and it is also forwarded to the response. handleResponse copies the request's ids onto
 * that response before the base class processes the JSON.
 */
package d.c.p.a.r.delete;

import app.comment.request.ApiResponse;
import app.comment.request.ResponseRequest;

import org.json.JSONObject;

public class CommentDeleteRequest
  extends ResponseRequest
{
  public boolean pending = false;
  public long timestamp = 0L;
  /**
   * Selects the parameter layout in buildParams. Values 1, 2 and 3 are handled; any other value
   * adds nothing beyond the base parameters.
   */
  public int actionType;
  
  public CommentDeleteRequest(int actionType)
  {
    this.actionType = actionType;
  }
  
  @Override
  public ApiResponse createResponse()
  {
    return new CommentDeleteResponse(this.actionType);
  }
  
  /**
   * The ids are copied first because CommentDeleteResponse.parseResponse uses its own commentId
   * and replyId as defaults for keys the JSON lacks.
   */
  @Override
  public void handleResponse(JSONObject response)
  {
    ((CommentDeleteResponse)getResponse()).groupId = this.groupId;
    ((CommentDeleteResponse)getResponse()).commentId = this.commentId;
    ((CommentDeleteResponse)getResponse()).replyId = this.replyId;
    ((CommentDeleteResponse)getResponse()).isReply = this.hasReply;
    super.handleResponse(response);
  }
  
  @Override
  public JSONObject buildParams()
  {
    JSONObject params = super.buildParams();
    try
    {
      int type = this.actionType;
      // Example: type 2 with hasReply true sends comment_id set to the reply id, plus action_type
      // "1".
      if (type != 1)
      {
        if (type != 2)
        {
          // Type 3 without a reply adds no keys at all.
          if ((type == 3) && (this.hasReply))
          {
            params.put("comment_id", this.commentId);
            params.put("reply_id", this.replyId);
            params.put("action_type", "2");
          }
        }
        else if (this.hasReply)
        {
          params.put("comment_id", this.replyId);
          params.put("action_type", "1");
        }
        else
        {
          params.put("comment_id", this.commentId);
          params.put("action_type", "1");
        }
      }
      else
      {
        if (this.hasReply) {
          params.put("reply_id", this.replyId);
        }
        params.put("id", this.commentId);
      }
    }
    catch (Exception e)
    {
      // A failed put is only logged, and the partly filled object is still returned.
      e.printStackTrace();
    }
    return params;
  }
}

/*
 * Reads the outcome of a delete call: the error number and tip from the "data" object, and the
 * deleted ids. Ids copied in by the request are kept where the JSON has none.
 */
package d.c.p.a.r.delete;

import app.comment.request.ApiResponse;

import org.json.JSONObject;

public class CommentDeleteResponse
  extends ApiResponse
{
  public long groupId;
  public long commentId;
  public long replyId;
  public boolean isReply;
  public String errorTips;
  
  public CommentDeleteResponse(int actionType) {}
  
  @Override
  public void parseResponse(JSONObject response)
  {
    super.parseResponse(response);
    // If "data" is absent, data is null and the first access throws; the empty catch then leaves
    // every field as it was.
    try
    {
      JSONObject data = response.optJSONObject("data");
      this.mErrorCode = data.optInt("err_no");
      this.errorTips = data.optString("err_tips");
      // "dongtai_id" is read from the top level, the fallback "comment_id" from "data"
      long id = response.optLong("dongtai_id", this.commentId);
      this.commentId = id;
      if (id <= 0L) {
        this.commentId = data.optLong("comment_id", id);
      }
      this.replyId = data.optLong("reply_id", this.replyId);
    }
    catch (Exception e) {}
  }
}

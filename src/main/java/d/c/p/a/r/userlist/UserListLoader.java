/*
 * Loads one page of users for an item from a JSON list endpoint with a GET request and fills a
 * CommentListManager.ListResult. fetchPage returns true only when the server's message is
 * "success", and in that case it also records the anonymous count on the loader. Other outcomes
 * return false. They set an error code when there is no network or the session has expired, and a
 * "crawler" message sends a monitor event.
 */
package d.c.p.a.r.userlist;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.util.UrlBuilder;

import app.comment.action.RequestExtras;
import app.common.json.CommentListManager;
import app.common.json.GsonHolder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListLoader
  extends CommentListManager<CommentUser>
{
  /**
   * Overwritten by each successful page with the server's anonymous_count.
   */
  public int anonymousCount = 0;
  public long itemId;
  public String listUrl = "https://api.example/2/comment/v1/digg_list/";
  /**
   * Sent as count; the two-argument constructor keeps 20.
   */
  public int pageSize = 20;
  
  public UserListLoader(Context context, long itemId)
  {
    super(context);
    this.itemId = itemId;
  }
  
  public UserListLoader(Context context, long itemId, int pageSize)
  {
    super(context);
    this.itemId = itemId;
    this.pageSize = pageSize;
  }
  
  @Override
  public boolean fetchPage(boolean refresh, String cacheToken, int offset, CommentListManager.ListResult<CommentUser> result)
    throws Throwable
  {
    NetworkUtils.NetworkType networkType = com.ss.android.common.util.NetworkUtils.getNetworkType(this.context);
    int i = 0;
    // No request is made without a network; errorCode 12 tells the caller why.
    if (networkType == NetworkUtils.NetworkType.NONE)
    {
      result.errorCode = 12;
      return false;
    }
    UrlBuilder builder = new UrlBuilder(this.listUrl);
    builder.addParam("id", this.itemId);
    builder.addParam("count", this.pageSize);
    builder.addParam("offset", offset);
    // Every entry of the shared RequestExtras.extraParams map is appended after id, count and
    // offset. Example: offset 40 with the default page size gives count=20 and offset=40.
    Map<String, String> extraParams = RequestExtras.extraParams;
    if (extraParams != null) {
      for (Map.Entry<String, String> entry : extraParams.entrySet()) {
        builder.addParam(entry.getKey(), entry.getValue());
      }
    }
    String response = com.ss.android.common.util.NetworkUtils.executeGet(204800, builder.build());
    if (StringUtils.isEmpty(response)) {
      return false;
    }
    JSONObject json = new JSONObject(response);
    // getString and getJSONObject throw when message or data is missing, and that exception leaves
    // fetchPage, which declares Throwable.
    String message = json.getString("message");
    JSONObject data = json.getJSONObject("data");
    if ("success".equals(message))
    {
      JSONArray users = data.getJSONArray("data");
      ArrayList<CommentUser> list = new ArrayList<>();
      int length = users.length();
      for (; i < length; i++)
      {
        // Elements that Gson maps to null are skipped, so items may hold fewer entries than the
        // array.
        CommentUser user = GsonHolder.fromJson2(users.getJSONObject(i).toString(), CommentUser.class);
        if (user != null) {
          list.add(user);
        }
      }
      result.items = list;
      result.cursor = data.optString("cache_token");
      result.total = data.optInt("total_count");
      result.hasMore = data.optBoolean("has_more");
      result.timestamp = data.optLong("last_timestamp");
      this.anonymousCount = data.optInt("anonymous_count");
      return true;
    }
    // Only an error whose name is session_expired sets 105; any other error leaves errorCode
    // untouched.
    if ("error".equals(message))
    {
      if ("session_expired".equals(data.optString("name"))) {
        result.errorCode = 105;
      }
    }
    else if ("crawler".equals(message))
    {
      ICommentMonitorService service = ServiceManager.getService(ICommentMonitorService.class);
      if (service != null) {
        service.onCommentCommonMonitor("ugc_comment_status", 6003, null);
      }
    }
    Logger.w("UserListManager", "get user list failed: " + response);
    return false;
  }
}

// Stands in for the app's server: posts, feeds, lights (点亮), uploaded images (as protobuf or as a
// multipart file), and comments with
// their replies and diggs (JSON, as the comment readers parse it). A published post is in its group's
// feed, the recommend feed and post detail; a deleted one is gone; a comment raises the post's count.
package appserver;

import com.android.community.supreme.generated.Common;
import com.android.community.supreme.generated.CommonApi;
import com.android.community.supreme.generated.Feed;
import com.android.community.supreme.generated.Notice;
import com.android.community.supreme.generated.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Posts {
    private final AppServer server;
    private final Map<Long, Feed.Post> posts = new LinkedHashMap<>();
    /** The lights of each post, by user. */
    private final Map<Long, Map<Long, Feed.LightItem>> lights = new LinkedHashMap<>();
    /** Comments and replies by id; a reply's "comment" names the comment it answers. */
    private final Map<Long, JSONObject> comments = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> diggs = new LinkedHashMap<>();
    private final Map<Long, byte[]> images = new LinkedHashMap<>();

    Posts(AppServer server) {
        this.server = server;
        server.routes.put("/supreme/publish/article", this::publish);
        server.routes.put("/supreme/v2/feed", this::feedV2);
        server.routes.put("/supreme/feed", this::feed);
        server.routes.put("/supreme/post/detail", this::detail);
        server.routes.put("/supreme/post/delete", this::delete);
        server.routes.put("/supreme/post/light", this::light);
        server.routes.put("/supreme/content/get_decoded", this::decoded);
        server.routes.put("/supreme/image/upload", ask -> CommonApi.UploadImageResponse.newBuilder()
                .setImage(keep(CommonApi.UploadImageRequest.parseFrom(ask.body).getImage().getData().toByteArray())).build());
        server.routes.put("/spice/image", ask -> {
            Common.Image image = keep(ask.body);
            return new JSONObject().put("code", 0).put("message", "success").put("data", new JSONObject()
                    .put("image_uri", image.getUri()).put("image_url", image.getUrl()).put("image_width", image.getWidth())
                    .put("image_height", image.getHeight()).put("image_format", ask.get("fmt")).put("image_size", ask.body.length));
        });
        server.routes.put("/article/v4/tab_comments/", ask -> list(ask, ask.number("group_id"), "post"));
        server.routes.put("/2/comment/v4/reply_list/", ask -> Accounts.success(list(ask, ask.number("id"), "comment")));
        server.routes.put("/2/data/v5/post_message/", this::comment);
        server.routes.put("/2/comment/v3/create_reply/", this::reply);
        server.routes.put("/2/comment/v3/detail/", ask -> ok(comments.containsKey(ask.number("comment_id"))
                ? shown(comments.get(ask.number("comment_id"))) : null));
        server.routes.put("/2/data/comment_action/", ask -> digg(ask.number("comment_id"), ask.get("action")));
        server.routes.put("/2/comment/v1/digg_reply/", ask -> digg(ask.number("reply_id"), ask.get("action")));
        server.routes.put("/2/comment/v1/digg_list/", this::diggList);
    }

    private Object publish(AppServer.Ask ask) throws Exception {
        CommonApi.PublishArticleRequest request = CommonApi.PublishArticleRequest.parseFrom(ask.body);
        long me = server.accounts.me().getUid();
        if (server.groups.role(request.getGroupId(), me) == Common.RoleType.UNFOLLOW) {
            return CommonApi.PublishArticleResponse.getDefaultInstance();
        }
        long id = server.newId();
        Feed.Post.Builder post = Feed.Post.newBuilder().setId(id).setContentId(id)
                .setType(request.getArticleType() == CommonApi.ArticleType.Link ? Feed.PostType.UserLink : Feed.PostType.UserTextImg)
                .setTitle(request.getTitle()).setDesc(request.getDesc()).setContent(request.getContent())
                .setContentPure(request.getContent().replaceAll("<[^>]*>", "")).addAllImageList(request.getImageInfosList())
                .addAllCardInfos(request.getCardInfosList()).setPoster(server.accounts.me())
                .setPostTime(System.currentTimeMillis() / 1000).setStatus(Feed.PostStatus.NormalPostStatus)
                .setGroup(com.android.community.supreme.generated.GroupOuterClass.Group.newBuilder().setId(request.getGroupId()));
        if (request.getImageInfosCount() > 0) post.setCover(request.getImageInfos(0));
        posts.put(id, post.build());
        return CommonApi.PublishArticleResponse.newBuilder().setPost(view(id)).build();
    }

    /** The posts that a feed of this type and id holds, the newest first. */
    private List<Long> select(Feed.FeedType type, long id) {
        List<Long> ids = new ArrayList<>();
        Feed.Post of = posts.get(id);
        for (Feed.Post p : posts.values()) {
            long group = p.getGroup().getId();
            boolean in;
            switch (type) {
                case All: case RecommendFilterPreview: in = group == id; break;
                case Recommend: case RecommendHistory: in = id == 0 || group == id; break;
                case SourceProfile: in = p.getSource().getId() == id; break;
                case RecommendGroupInnerFeed: in = of != null && group == of.getGroup().getId() && p.getId() != id; break;
                case RecommendMainInnerFeed: in = p.getId() != id; break;
                default: in = true;
            }
            if (in && server.groups.exists(group)) ids.add(0, p.getId());
        }
        return ids;
    }

    /** The page of ids older than the cursor minTime (an id; 0 for the first page). */
    private static List<Long> page(List<Long> ids, long minTime, int count) {
        List<Long> page = new ArrayList<>();
        for (long id : ids) if ((minTime <= 0 || id < minTime) && page.size() < (count <= 0 ? 12 : count)) page.add(id);
        return page;
    }

    private Object feedV2(AppServer.Ask ask) throws Exception {
        CommonApi.GetFeedV2Request request = CommonApi.GetFeedV2Request.parseFrom(ask.body);
        boolean groupsFeed = request.getType() == Feed.FeedType.DiscoverGroupFeed;
        List<Long> all = groupsFeed ? server.groups.ids() : select(request.getType(), request.getId());
        if (groupsFeed) java.util.Collections.reverse(all);
        List<Long> page = page(all, request.getMinTime(), request.getCount());
        CommonApi.GetFeedV2Response.Builder answer = CommonApi.GetFeedV2Response.newBuilder();
        for (long id : page) {
            Stream.Cell.Builder cell = Stream.Cell.newBuilder().setId(id);
            if (groupsFeed) cell.setGroupCell(server.groups.view(id));
            else cell.setCellType(Stream.CellType.PostCellType).setPostCell(view(id));
            answer.addCells(cell);
        }
        long last = page.isEmpty() ? 0 : page.get(page.size() - 1);
        return answer.setHasMore(!page.isEmpty() && all.indexOf(last) < all.size() - 1).setNextMinTime(last).build();
    }

    private Object feed(AppServer.Ask ask) throws Exception {
        CommonApi.GetFeedRequest request = CommonApi.GetFeedRequest.parseFrom(ask.body);
        CommonApi.GetFeedResponse.Builder answer = CommonApi.GetFeedResponse.newBuilder().setGroupId(request.getId());
        List<Long> all = new ArrayList<>();
        if (request.getType() == Feed.FeedType.LightIdea) {
            long uid = request.getId() != 0 ? request.getId() : server.accounts.currentId();
            for (long post : select(Feed.FeedType.Recommend, 0)) if (lights.getOrDefault(post, new LinkedHashMap<>()).containsKey(uid)) all.add(post);
            for (long post : page(all, request.getMinTime(), request.getCount())) answer.addLightData(lights.get(post).get(uid).toBuilder().setPost(view(post)));
            answer.setTotalCount(all.size());
        } else {
            all = select(request.getType(), request.getId());
            for (long post : page(all, request.getMinTime(), request.getCount())) answer.addData(view(post));
        }
        List<Long> page = page(all, request.getMinTime(), request.getCount());
        long last = page.isEmpty() ? 0 : page.get(page.size() - 1);
        return answer.setHasMore(!page.isEmpty() && all.indexOf(last) < all.size() - 1).setNextMinTime(last).build();
    }

    private Object detail(AppServer.Ask ask) throws Exception {
        long id = CommonApi.GetPostDetailRequest.parseFrom(ask.body).getPostId();
        CommonApi.GetPostDetailResponse.Builder answer = CommonApi.GetPostDetailResponse.newBuilder();
        if (!posts.containsKey(id)) return answer.setPost(Feed.Post.newBuilder().setId(id).setStatus(Feed.PostStatus.DeletedPostStatus)).build();
        Feed.LightItem light = lights.getOrDefault(id, new LinkedHashMap<>()).get(server.accounts.currentId());
        if (light != null) answer.setLightData(light);
        return answer.setPost(view(id)).build();
    }

    /** Deletes the signed-in user's posts, or any post of a group that they own. */
    private Object delete(AppServer.Ask ask) throws Exception {
        long me = server.accounts.me().getUid();
        CommonApi.DeletePostResponse.Builder answer = CommonApi.DeletePostResponse.newBuilder();
        for (long id : CommonApi.DeletePostRequest.parseFrom(ask.body).getIdsList()) {
            Feed.Post post = posts.get(id);
            boolean allowed = post != null && (post.getPoster().getUid() == me
                    || server.groups.role(post.getGroup().getId(), me) == Common.RoleType.OWNER);
            if (allowed) posts.remove(id);
            answer.addData(Common.ChangeResult.newBuilder().setId(id)
                    .setResultType(allowed ? Common.ResultType.SuccessResult : Common.ResultType.FailedResult));
        }
        return answer.build();
    }

    /** Lights a post (with an idea, which can also go to its comments) or puts the light out. */
    private Object light(AppServer.Ask ask) throws Exception {
        CommonApi.DoLightRequest request = CommonApi.DoLightRequest.parseFrom(ask.body);
        long me = server.accounts.me().getUid();
        Feed.Post post = posts.get(request.getId());
        CommonApi.DoLightResponse.Builder answer = CommonApi.DoLightResponse.newBuilder().setActionTime(System.currentTimeMillis() / 1000);
        if (post == null) return answer.build();
        Map<Long, Feed.LightItem> of = lights.computeIfAbsent(post.getId(), k -> new LinkedHashMap<>());
        if (request.getActionType() == CommonApi.ActionType.Remove) {
            of.remove(me);
            return answer.build();
        }
        long idea = server.newId();
        of.put(me, Feed.LightItem.newBuilder().setIdeaId(idea).setIdeaContent(request.getIdea())
                .setGroup(server.groups.view(post.getGroup().getId())).setLightTime(answer.getActionTime()).build());
        answer.setIdeaId(idea);
        if (request.getSyncType() == CommonApi.SyncType.SyncComment && !request.getIdea().isEmpty()) {
            JSONObject c = addComment(post.getId(), "post", request.getIdea(), "");
            server.notices.commented(post.getPoster().getUid(), Notice.NoticeType.CommentNotice, c, view(post.getId()));
            answer.getCommentBuilder().setComment(Notice.Comment.newBuilder().setId(c.getLong("id")).setText(c.getString("text"))
                    .setUser(server.accounts.me()).setCreateTime(c.getLong("create_time")).setStatus(Notice.CommentStatus.NormalCommentStatus));
        }
        return answer.build();
    }

    private Object decoded(AppServer.Ask ask) throws Exception {
        CommonApi.MGetDecodedContentResponse.Builder answer = CommonApi.MGetDecodedContentResponse.newBuilder();
        for (long id : CommonApi.MGetDecodedContentRequest.parseFrom(ask.body).getPostIdsList()) {
            Feed.Post post = posts.get(id);
            if (post != null) answer.putData(String.valueOf(id), CommonApi.DecodedContent.newBuilder()
                    .setTitle(post.getTitle()).setContent(post.getContent()).addAllCardInfos(post.getCardInfosList()).build());
        }
        return answer.build();
    }

    /** Keeps the image and gives its address on this server (GET /image/ID). */
    private Common.Image keep(byte[] data) throws Exception {
        long id = server.newId();
        images.put(id, data);
        server.routes.put("/image/" + id, get -> images.get(id));
        Common.Image.Builder image = Common.Image.newBuilder().setUri("image/" + id)
                .setUrl(System.getProperty("supreme.server") + "/image/" + id);
        java.awt.image.BufferedImage read = javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
        if (read != null) image.setWidth(read.getWidth()).setHeight(read.getHeight());
        return image.build();
    }

    int countIn(long group) {
        return select(Feed.FeedType.All, group).size();
    }

    /** The post as the signed-in user sees it: its group now, its comment count and lights. */
    private Feed.Post view(long id) {
        Feed.Post post = posts.get(id);
        Map<Long, Feed.LightItem> lit = lights.getOrDefault(id, new LinkedHashMap<>());
        Feed.LightItem mine = lit.get(server.accounts.currentId());
        int leaders = 0;
        for (long uid : lit.keySet()) if (server.groups.role(post.getGroup().getId(), uid) == Common.RoleType.OWNER) leaders++;
        Feed.LightInfo.Builder light = Feed.LightInfo.newBuilder().setIsCurUserLight(mine != null)
                .setLeaderLightCount(leaders).setMemberLightCount(lit.size() - leaders);
        if (mine != null) light.setIdeaId(mine.getIdeaId()).setIdeaStatus(Feed.IdeaStatus.NormalIdeaStatus).setLightTime(mine.getLightTime());
        return post.toBuilder().setGroup(server.groups.view(post.getGroup().getId()))
                .setCommentCount(children(id, "post").size()).setLightInfo(light).build();
    }

    // Comments (JSON).

    private List<JSONObject> children(long of, String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments.values()) if (c.optLong(kind) == of) list.add(0, c);
        return list;
    }

    private JSONObject addComment(long of, String kind, String text, String richSpan) throws Exception {
        long id = server.newId();
        com.android.community.supreme.generated.UserOuterClass.User me = server.accounts.me();
        JSONObject user = new JSONObject().put("user_id", me.getUid()).put("name", me.getNickname()).put("avatar_url", me.getAvatar().getUrl());
        JSONObject c = new JSONObject().put("id", id).put(kind, of).put("text", text).put("content_rich_span", richSpan)
                .put("create_time", System.currentTimeMillis() / 1000).put("user", user).put("user_id", me.getUid())
                .put("user_name", me.getNickname()).put("user_profile_image_url", me.getAvatar().getUrl());
        comments.put(id, c);
        return c;
    }

    /** The comment as the signed-in user sees it, with its replies and diggs now. */
    private JSONObject shown(JSONObject c) throws Exception {
        long id = c.getLong("id");
        Set<Long> dug = diggs.getOrDefault(id, new LinkedHashSet<>());
        JSONObject shown = new JSONObject(c.toString()).put("digg_count", dug.size())
                .put("user_digg", dug.contains(server.accounts.currentId()) ? 1 : 0)
                .put("is_owner", c.getLong("user_id") == server.accounts.currentId());
        if (c.has("comment")) return shown;
        JSONArray replies = new JSONArray();
        for (JSONObject r : children(id, "comment")) replies.put(shown(r));
        return shown.put("reply_count", replies.length()).put("reply_list", replies);
    }

    /** A page of a post's comments (as cells) or of a comment's replies. */
    private JSONObject list(AppServer.Ask ask, long of, String kind) throws Exception {
        List<JSONObject> all = children(of, kind);
        List<JSONObject> page = Groups.page(all, (int) ask.number("offset"), (int) ask.number("count"));
        JSONArray data = new JSONArray();
        for (JSONObject c : page) {
            data.put(kind.equals("post") ? new JSONObject().put("id", c.getLong("id")).put("cell_type", 1).put("comment", shown(c)) : shown(c));
        }
        long next = ask.number("offset") + page.size();
        return new JSONObject().put("message", "success").put("id", of).put("offset", next).put("total_number", all.size())
                .put("total_count", all.size()).put("has_more", next < all.size()).put("data", data);
    }

    private Object comment(AppServer.Ask ask) throws Exception {
        Feed.Post post = posts.get(ask.number("group_id"));
        if (post == null || ask.get("text").trim().isEmpty()) return new JSONObject().put("errno", 1).put("message", "error");
        JSONObject c = addComment(post.getId(), "post", ask.get("text"), ask.get("text_rich_span"));
        server.notices.commented(post.getPoster().getUid(), Notice.NoticeType.CommentNotice, c, view(post.getId()));
        return ok(shown(c)).put("errno", 0).put("group_id", post.getId());
    }

    private Object reply(AppServer.Ask ask) throws Exception {
        JSONObject to = comments.get(ask.number("id"));
        if (to == null || to.has("comment") || ask.get("content").trim().isEmpty()) return new JSONObject().put("err_no", 1).put("message", "error");
        JSONObject r = addComment(to.getLong("id"), "comment", ask.get("content"), ask.get("text_rich_span"));
        JSONObject answered = comments.get(ask.number("reply_comment_id"));
        if (answered != null) r.put("reply_to_comment", answered);
        long author = (answered != null ? answered : to).getLong("user_id");
        server.notices.commented(author, Notice.NoticeType.CommentAuthorNotice, r, view(to.getLong("post")));
        return ok(new JSONObject().put("reply", shown(r)));
    }

    private Object digg(long id, String action) throws Exception {
        if (!comments.containsKey(id)) return new JSONObject().put("errno", 1).put("message", "error");
        Set<Long> dug = diggs.computeIfAbsent(id, k -> new LinkedHashSet<>());
        if (action.contains("cancel")) dug.remove(server.accounts.me().getUid());
        else dug.add(server.accounts.me().getUid());
        return new JSONObject().put("errno", 0).put("message", "success");
    }

    private Object diggList(AppServer.Ask ask) throws Exception {
        List<Long> all = new ArrayList<>(diggs.getOrDefault(ask.number("id"), new LinkedHashSet<>()));
        List<Long> page = Groups.page(all, (int) ask.number("offset"), (int) ask.number("count"));
        JSONArray users = new JSONArray();
        for (long uid : page) {
            com.android.community.supreme.generated.UserOuterClass.User u = server.accounts.user(uid);
            users.put(new JSONObject().put("user_id", uid).put("name", u.getNickname()).put("avatar_url", u.getAvatar().getUrl()));
        }
        return Accounts.success(new JSONObject().put("data", users).put("total_count", all.size())
                .put("has_more", ask.number("offset") + page.size() < all.size()));
    }

    /** The comment readers' success envelope: err_no 0 and the data. */
    private static JSONObject ok(Object data) throws Exception {
        return data == null ? new JSONObject().put("err_no", 1).put("message", "error")
                : new JSONObject().put("err_no", 0).put("message", "success").put("data", data);
    }
}

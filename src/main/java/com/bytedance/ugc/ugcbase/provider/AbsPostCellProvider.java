/*
 * Builds post cells for a feed, either from a feed JSON item or from a row of the local database
 * cursor, and hands the shared parts of each cell to an optional PostCellGlue service. The JSON
 * path, buildCellFromJson, requires a positive thread_id, fills a TTPost, stashes it on the cell
 * and returns null when the item is rejected. The cursor path rebuilds the TTPost column by
 * column, re-parsing JSON strings kept in text columns. Both paths create the cell through
 * newCell. canExtractCell is a hook that lets extractCell refuse a cell.
 */
package com.bytedance.ugc.ugcbase.provider;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bytedance.android.feedayers.feedparse.exception.ParseCellException;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.provider.AbsCellProvider;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ugc.glue.PostCellGlue;
import com.bytedance.ugc.ugcapi.model.VideoLinkCardInfo;
import com.bytedance.ugc.ugcapi.model.VoteInfoModel;
import com.bytedance.ugc.ugcapi.model.feed.FeedActionItem;
import com.bytedance.ugc.ugcapi.model.ugc.ForumEntity;
import com.bytedance.ugc.ugcapi.model.ugc.Geography;
import com.bytedance.ugc.ugcapi.model.ugc.GroupEntity;
import com.bytedance.ugc.ugcapi.model.ugc.PostAttachCardInfo;
import com.bytedance.ugc.ugcapi.model.ugc.Product;
import com.bytedance.ugc.ugcapi.model.ugc.TTPost;
import com.bytedance.ugc.ugcapi.model.ugc.User;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.ugc.ugcbase.model.feed.AbsPostCell;
import com.ss.android.db.DBCursorHelper;
import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is erased to AbsPostCell, so the casts to T only check that the cell is an AbsPostCell.
 */
public abstract class AbsPostCellProvider<T extends AbsPostCell> extends AbsCellProvider {
    @Override
    public  boolean extractCell(@NonNull Object cellRef, @NonNull Object data, boolean cellFrom) throws ParseCellException {
        T cell = (T) cellRef;
        JSONObject jsonObj = (JSONObject) data;
        // The cell is accepted only when the canExtractCell hook allows it; the base hook returns
        // true, so the result is true unless the hook is overridden or throws.
        if(!canExtractCell()){
            return false;
        }

        return true;
    }

    @Override
    public int cellType() {
        // Fixed cell type id for this provider; it is also passed to ParseCellException when
        // stored cell data fails to parse.
        return 32;
    }

    @Override
    public CellRef parseCell(JSONObject jsonObj, String category, long behotTime, Object extra) throws ParseCellException {
        // Feed-JSON path; the extra argument is ignored. A null result means the item was
        // rejected.
        return buildCellFromJson(jsonObj, category, behotTime);
    }

    @Override
    public CellRef parseCell(final String category, final Cursor cursor) throws ParseCellException {
        long now = System.currentTimeMillis();

        // Scalar columns are copied straight onto the TTPost, while the JSON text columns below
        // are first collected and then parsed one by one.
        long groupId = DBCursorHelper.getLong(cursor, "group_id");
        TTPost post = new TTPost(groupId);
        post.setKey(DBCursorHelper.getString(cursor, "key"));
        post.setTitle(DBCursorHelper.getString(cursor, "title"));
        post.setContent(DBCursorHelper.getString(cursor, "content"));
        post.setSchema(DBCursorHelper.getString(cursor, "schema"));
        post.setCommentSchema(DBCursorHelper.getString(cursor, "comment_schema"));
        post.setInnerUiFlag(DBCursorHelper.getInt(cursor, "inner_ui_flag"));
        post.setBehotTime(DBCursorHelper.getLong(cursor, "behot_time"));
        post.setShareUrl(DBCursorHelper.getString(cursor, "share_url"));
        post.setDiggCount(DBCursorHelper.getInt(cursor, "digg_count"));
        post.setBuryCount(DBCursorHelper.getInt(cursor, "bury_count"));
        post.setRepinCount(DBCursorHelper.getInt(cursor, "repin_count"));
        post.setCommentCount(DBCursorHelper.getInt(cursor, "comment_count"));
        post.setUserDigg(DBCursorHelper.getBoolean(cursor, "is_user_digg"));
        post.setUserBury(DBCursorHelper.getBoolean(cursor, "is_user_bury"));
        post.setUserRepin(DBCursorHelper.getBoolean(cursor, "is_user_repin"));
        post.setUserRepinTime(DBCursorHelper.getLong(cursor, "user_repin_time"));
        String originImageJson = DBCursorHelper.getString(cursor, "post_origin_image_json");
        String largeImageJson = DBCursorHelper.getString(cursor, "post_large_image_json");
        String thumbImageJson = DBCursorHelper.getString(cursor, "thumb_image_json");
        String forumJson = DBCursorHelper.getString(cursor, "forum_json");
        String userJson = DBCursorHelper.getString(cursor, "user_json");
        String friendDiggListJson = DBCursorHelper.getString(cursor, "friend_digg_list_json");
        String commentsJson = DBCursorHelper.getString(cursor, "comments_json");
        String groupJson = DBCursorHelper.getString(cursor, "group_json");
        String positionJson = DBCursorHelper.getString(cursor, "position_json");
        post.setStatsTimestamp(DBCursorHelper.getLong(cursor, "stats_timestamp"));
        post.setUserDislike(DBCursorHelper.getBoolean(cursor, "is_user_dislike"));
        post.setReadTimestamp(DBCursorHelper.getLong(cursor, "read_timestamp"));
        post.setScore(DBCursorHelper.getFloat(cursor, "score"));
        post.setCreateTime(DBCursorHelper.getLong(cursor, "create_time"));
        String productJson = DBCursorHelper.getString(cursor, "product_list");
        String cardInfoJson = DBCursorHelper.getString(cursor, "attach_card_info");
        //从数据库中取出卡片显示控制
        post.setShowAttachCard(DBCursorHelper.getInt(cursor, "display_attach_card"));

        String voteInfo = DBCursorHelper.getString(cursor, "vote_info");

        String videoLinkCardInfo = DBCursorHelper.getString(cursor, "video_link_card");
        // Each JSON column is parsed in its own try block, so a malformed value leaves only that
        // field unset and the rest of the post still loads; an empty or null column is skipped
        // outright.
        if (!StringUtils.isEmpty(productJson)) {
            try {
                JSONArray productArray = new JSONArray(productJson);
                // The list is created only after the array text parses, so an unparsable
                // product_list leaves products null, while a valid empty array gives an empty
                // list.
                post.products = new ArrayList<>();

                for (int productIndex = 0; productIndex < productArray.length(); productIndex++) {

                    Product product = JSONConverter.fromJson(productArray.get(productIndex).toString(), Product.class);
                    post.products.add(product);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        if (!StringUtils.isEmpty(cardInfoJson)) {
            try {
                // The raw text is stored before parsing, so it is kept even when conversion to
                // PostAttachCardInfo fails.
                post.setAttachCardInfoJson(cardInfoJson);
                post.cardInfo = JSONConverter.fromJson(cardInfoJson, PostAttachCardInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!StringUtils.isEmpty(voteInfo)) {
            try {
                post.setVoteInfoJson(voteInfo);
                post.voteInfo = JSONConverter.fromJson(voteInfo, VoteInfoModel.class);
            } catch (Exception e){
                e.printStackTrace();
            }



        }

        // Uses fromJsonSafely with no try block, unlike the other JSON columns here.
        if (!StringUtils.isEmpty(videoLinkCardInfo)) {
            post.setVideoLinkCardJson(videoLinkCardInfo);
            post.videoLinkCardInfo = JSONConverter.fromJsonSafely(videoLinkCardInfo, VideoLinkCardInfo.class);
        }


        if (!StringUtils.isEmpty(originImageJson)) {
            post.setOriginImageJson(originImageJson);
            try {
                JSONArray ja = new JSONArray(originImageJson);
                post.mOriginImages = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, so those
                    // entries are skipped; an array holding one object and one number yields a
                    // one-element list.
                    JSONObject jo = ja.optJSONObject(i);
                    if (jo != null) {
                        post.mOriginImages.add(new Image(jo));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(largeImageJson)) {
            post.setLargeImageJson(largeImageJson);
            try {
                JSONArray ja = new JSONArray(largeImageJson);
                post.mLargeImages = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    if (jo != null) {
                        post.mLargeImages.add(new Image(jo));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(thumbImageJson)) {
            post.setThumbImageJson(thumbImageJson);
            try {
                JSONArray ja = new JSONArray(thumbImageJson);
                post.mThumbImages = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    if (jo != null) {
                        post.mThumbImages.add(new Image(jo));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(forumJson)) {
            post.setForumJson(forumJson);
            try {
                JSONObject jo = new JSONObject(forumJson);
                ForumEntity entity = new ForumEntity(jo);
                // The forum text is parsed into a ForumEntity first and then mapped to the Forum
                // model by Converter.convertForum; the group column below follows the same
                // two-step path.
                post.mForum = Converter.convertForum(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(userJson)) {
            post.setUserJson(userJson);
            try {
                JSONObject jo = new JSONObject(userJson);
                post.mUser = new User(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(friendDiggListJson)) {
            post.setFriendDiggListJson(friendDiggListJson);
            post.mDiggFriends = User.buildUserList(friendDiggListJson);
        }
        if (!StringUtils.isEmpty(groupJson)) {
            post.setGroupJson(groupJson);
            try {
                JSONObject jo = new JSONObject(groupJson);
                GroupEntity entity = new GroupEntity(jo);
                post.mGroup = Converter.convertGroup(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(positionJson)) {
            post.setPositionJson(positionJson);
            try {
                JSONObject jo = new JSONObject(positionJson);
                post.mPosition = new Geography(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The cell is created with the post's behot time and then required non-null, so a null
        // from newCell ends parsing with a NullPointerException rather than a null result.
        T cell = (T) newCell(category, post.getBehotTime(), post);
        T postCell = Objects.requireNonNull(cell);

        postCell.setBehotTime(DBCursorHelper.getLong(cursor, "behot_time"));

        postCell.setCellData(DBCursorHelper.getString(cursor, "cell_data"));
        // Stored cell data goes through the glue with the flag false, whereas the JSON path passes
        // true. Malformed cell data aborts the whole row with a ParseCellException carrying this
        // provider's cellType and code 3.
        if (!StringUtils.isEmpty(postCell.getCellData())) {
            try {
                JSONObject jsonObject = new JSONObject(postCell.getCellData());
                PostCellGlue glue = ServiceManager.getService(PostCellGlue.class);
                if (glue != null) {
                    glue.extractCellRefCommonFields(postCell, jsonObject, false);
                }
            } catch (JSONException e) {
                throw new ParseCellException(cellType(), 3, e.toString());
            }
        }

        // The shared live data for this group id picks the buildUGCInfo overload: a positive value
        // calls it with -1, and a value of 0 or below calls the no-argument form.
        UGCInfoLiveData ugcInfoLiveData = UGCInfoLiveData.getByGroupId(postCell.getGroupId());
        if (ugcInfoLiveData.getValue() > 0) {
            postCell.buildUGCInfo(-1);
        } else {
            postCell.buildUGCInfo();
        }
        // Likewise, a cached follow entry for the user chooses getFollowInfo(-1), and no cached
        // entry chooses the no-argument getFollowInfo.
        FollowInfoLiveData followInfoLiveData = FollowInfoLiveData.getCached(postCell.getUserId());
        if (followInfoLiveData != null) {
            postCell.getFollowInfo(-1);
        } else {
            postCell.getFollowInfo();
        }

        return postCell;
    }


    /**
     * Builds a post cell from one feed item and returns null when the item is rejected: a null
     * cell or JSON, a thread_id that is missing or not positive, or glue extension parsing that
     * reports failure. For example, an item with thread_id 0 returns null without reaching the
     * glue.
     */
    public AbsPostCell buildCellFromJson(final JSONObject jsonObject, String rootFeedGroup, long feedBehotTime) throws ParseCellException {
        AbsPostCell postCell = (AbsPostCell) newCell(rootFeedGroup, feedBehotTime);
        boolean isParseOk = false;
        if (postCell != null && jsonObject != null) {
            long threadId = jsonObject.optLong("thread_id");
            if (threadId > 0) {
                TTPost post = new TTPost(threadId);
                // The post fills itself from the JSON, then writes its UGC and follow state into
                // the cell's own live data objects before being stashed under the key "post".
                post.extractFields(jsonObject);


                post.buildUGCInfo(postCell.ugcInfoLiveData);
                post.buildFollowInfo(postCell.followInfoLiveData);
                postCell.stash(TTPost.class, post, "post");

                postCell.repinTime = post.getUserRepinTime();
                TTPost.ListFields listFields = post.mListFields;
                // List fields are optional; when they are absent the cell keeps its default ui
                // type, flags, layout style and action list.
                if (listFields != null) {
                    postCell.uiType = listFields.mUiType;
                    postCell.cellFlag = listFields.mCellFlag;
                    postCell.cellLayoutStyle = listFields.mCellLayoutStyle;
                    postCell.stashList(FeedActionItem.class, listFields.mActionList);
                }
                PostCellGlue postCellGlue = ServiceManager.getService(PostCellGlue.class);
                if (postCellGlue != null) {
                    // When a glue service is present, its extension parse decides acceptance;
                    // without one, any post with a positive thread_id is accepted.
                    isParseOk = postCellGlue.extractPostExtensionFields(postCell, jsonObject);
                } else {
                    isParseOk = true;
                }
            }
        }
        if (!isParseOk) {
            return null;
        }
        // 已经成功获得 group id
        long startTime = System.currentTimeMillis();
        // postCell is non-null here because isParseOk can only become true inside the null check
        // above.
        Objects.requireNonNull(postCell);
        PostCellGlue postCellGlue = ServiceManager.getService(PostCellGlue.class);
        if (postCellGlue != null) {
            // Common fields are read only after acceptance, so a rejected item never reaches this
            // glue call.
            postCellGlue.extractCellRefCommonFields(postCell, jsonObject, true);
        }
        AppCommonContext shortVideoCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (shortVideoCommonContext != null) {
            // Only for aid 35, the follow info is fetched when nothing is cached for the user or
            // when the post's user is already followed.
            if (shortVideoCommonContext.getAid() == 35) {
                FollowInfoLiveData followInfoLiveData = FollowInfoLiveData.getCached(postCell.getUserId());
                if ((followInfoLiveData == null) || postCell.getPost().getUser().isFollowed()) {
                    postCell.getFollowInfo();
                }
            }
        }
        return postCell;
    }

    /**
     * Hook for subclasses; returning false makes extractCell reject the cell, and the hook may
     * throw ParseCellException.
     */
    public boolean canExtractCell() throws ParseCellException{
        return true;
    }
}

/*
 * Pushes the changed values of a ShortVideoDataSyncModel into one video cell. The values go both
 * into the in-memory entity and into the JSON held as the cell's data, then the main depend
 * service is asked to persist the cell. applySyncModelToCell updates the entity fields first, then
 * parses the cell data and hands it to mergeSyncModelIntoRawData, then writes the result back and
 * persists it. Counts, follow state and user flags use -1 for no change, and challenge objects use
 * null. The challenged game count is applied only when it is zero or above.
 */
package app.shortvideo.category;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend;
import com.bytedance.tiktok.base.model.ShortVideoDataSyncModel;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.tiktok.base.model.base.Deversion;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.ugc.detail.detail.model.UGCVideoCell;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoDataSync {

    public static boolean sSyncEnabled;

    /**
     * Returns without changing the entity or the JSON when the cell is not a UGCVideoCell or the
     * model is null. The same happens when raw_data, user, relation, action or user info is
     * missing.
     */
    public static void applySyncModelToCell(CellRef cellRef, ShortVideoDataSyncModel shortVideoDataSyncModel) {
        if (!(cellRef instanceof UGCVideoCell)) {
            return;
        }
        UGCVideoEntity ugcVideoEntity = ((UGCVideoCell) cellRef).ugcVideoEntity;
        if (shortVideoDataSyncModel == null || ugcVideoEntity == null || ugcVideoEntity.raw_data == null || ugcVideoEntity.raw_data.user == null || ugcVideoEntity.raw_data.user.relation == null || ugcVideoEntity.raw_data.action == null || ugcVideoEntity.raw_data.user.info == null) {
            return;
        }

        // A follow value is mirrored to the account user object and to the UGC depend service.
        // There, 1 means following and any other value, such as 0, means not following.
        if (shortVideoDataSyncModel.getIsFollow() != -1) {
            ugcVideoEntity.raw_data.user.relation.is_following = shortVideoDataSyncModel.getIsFollow();
            new SpipeUser(ugcVideoEntity.raw_data.user.info.user_id).setIsFollowing(ugcVideoEntity.raw_data.user.relation.is_following == 1);
            ServiceManager.getService(ISmallVideoUGCDepend.class).updateUserRelationShip(ugcVideoEntity.raw_data.user.info.user_id, ugcVideoEntity.raw_data.user.relation.is_following == 1);
        }
        // Each count is copied only when it is not -1. A model with diggCount 12 and commentCount
        // -1 therefore sets likes to 12 and keeps the old comment count.
        if (shortVideoDataSyncModel.getDiggCount() != -1) {
            ugcVideoEntity.raw_data.action.digg_count = shortVideoDataSyncModel.getDiggCount();
        }
        if (shortVideoDataSyncModel.getCommentCount() != -1) {
            ugcVideoEntity.raw_data.action.comment_count = shortVideoDataSyncModel.getCommentCount();
        }
        if (shortVideoDataSyncModel.getPlayCount() != -1) {
            ugcVideoEntity.raw_data.action.play_count = shortVideoDataSyncModel.getPlayCount();
        }
        if (shortVideoDataSyncModel.getUserDigg() != -1) {
            ugcVideoEntity.raw_data.action.user_digg = shortVideoDataSyncModel.getUserDigg();
        }
        if (shortVideoDataSyncModel.getUserRepin() != -1) {
            ugcVideoEntity.raw_data.action.user_repin = shortVideoDataSyncModel.getUserRepin();
        }
        // Challenge objects are replaced whole when present; null keeps the current ones.
        if (shortVideoDataSyncModel.getChallengeInfo() != null) {
            ugcVideoEntity.raw_data.challengeInfo = shortVideoDataSyncModel.getChallengeInfo();
        }
        if (shortVideoDataSyncModel.getCheckChallenge() != null) {
            ugcVideoEntity.raw_data.checkChallenge = shortVideoDataSyncModel.getCheckChallenge();
        }
        // Unlike the -1 checks, this block skips any negative count and applies 0. A missing
        // deversion skips only the entity update, not the JSON one.
        if (shortVideoDataSyncModel.getChallengedGameCount() >= 0) {
            Deversion deversion = ugcVideoEntity.raw_data.getDeversion();
            if (deversion != null) {
                deversion.setChallengedCount(shortVideoDataSyncModel.getChallengedGameCount());
                deversion.setChallenged(shortVideoDataSyncModel.isChallengedGame());
            }

        }

        try {
            // The entity changes above stay in place even when the cell data fails to parse. In
            // that case the exception is printed and nothing is written back or persisted.
            JSONObject jsonObject = new JSONObject(cellRef.getCellData());
            mergeSyncModelIntoRawData(shortVideoDataSyncModel,jsonObject);
            // Writing back first means the emptiness check below sees the merged data.
            cellRef.setCellData(jsonObject.toString());
            // Persistence is requested only for cells with a non-empty key and non-empty data.
            if (!StringUtils.isEmpty(cellRef.getKey()) && !StringUtils.isEmpty(cellRef.getCellData())) {
                ServiceManager.getService(ISmallVideoMainDepend.class)
                        .asyncUpdateCellRefDao(cellRef);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutates cellJson in place and does nothing when it has no raw_data key. Nested objects are
     * created only for challenge_info and check_challenge; action, relation_count and the
     * deversion extra are updated only when they already exist.
     */
    public static void mergeSyncModelIntoRawData(ShortVideoDataSyncModel shortVideoDataSyncModel, JSONObject cellJson) throws JSONException {
        if (cellJson.has("raw_data")) {
            JSONObject rawDataJson = cellJson.optJSONObject("raw_data");
            JSONObject challengeJson;
            if (shortVideoDataSyncModel.getChallengeInfo() != null) {
                // An existing challenge_info object is reused, so keys not written here survive;
                // otherwise a new one is made.
                if (rawDataJson.optJSONObject("challenge_info") != null) {
                    challengeJson = rawDataJson.optJSONObject("challenge_info");
                } else {
                    challengeJson = new JSONObject();
                }
                challengeJson.put("allow_challenge", shortVideoDataSyncModel.getChallengeInfo().isAllowChallenge);
                challengeJson.put("challenge_award", shortVideoDataSyncModel.getChallengeInfo().challengeAward);
                challengeJson.put("challenge_rule", shortVideoDataSyncModel.getChallengeInfo().challegeRuleStr);
                challengeJson.put("challenge_schema_url", shortVideoDataSyncModel.getChallengeInfo().challengeReadyPageUrl);
                rawDataJson.put("challenge_info", challengeJson);
            }
            if (shortVideoDataSyncModel.getCheckChallenge() != null) {
                // The same local variable now holds check_challenge and follows the same
                // reuse-or-create rule.
                if (rawDataJson.optJSONObject("check_challenge") != null) {
                    challengeJson = rawDataJson.optJSONObject("check_challenge");
                } else {
                    challengeJson = new JSONObject();
                }
                challengeJson.put("allow_check", shortVideoDataSyncModel.getCheckChallenge().isAllowCheck);
                challengeJson.put("challenge_schema_url", shortVideoDataSyncModel.getCheckChallenge().challengePageUrl);
                rawDataJson.put("check_challenge", challengeJson);
            }
            if (rawDataJson.has("action")) {
                JSONObject actionJson = rawDataJson.optJSONObject("action");
                if (shortVideoDataSyncModel.getDiggCount() != -1) {
                    actionJson.put("digg_count", shortVideoDataSyncModel.getDiggCount());
                }
                if (shortVideoDataSyncModel.getCommentCount() != -1) {
                    actionJson.put("comment_count", shortVideoDataSyncModel.getCommentCount());
                }
                if (shortVideoDataSyncModel.getPlayCount() != -1) {
                    actionJson.put("play_count", shortVideoDataSyncModel.getPlayCount());
                }
                if (shortVideoDataSyncModel.getUserDigg() != -1) {
                    actionJson.put("user_digg", shortVideoDataSyncModel.getUserDigg());
                }
                if (shortVideoDataSyncModel.getUserRepin() != -1) {
                    actionJson.put("user_repin", shortVideoDataSyncModel.getUserRepin());
                }
                rawDataJson.put("action", actionJson);
            }
            if (rawDataJson.has("user")) {
                JSONObject userJson = rawDataJson.optJSONObject("user");
                JSONObject relationJson = userJson.optJSONObject("relation");
                // The relation object under user is written, and the user object put back, only
                // when the follow value changed.
                if (shortVideoDataSyncModel.getIsFollow() != -1) {
                    relationJson.put("is_following", shortVideoDataSyncModel.getIsFollow());
                    userJson.put("relation", relationJson);
                    rawDataJson.put("user", userJson);
                }
                if (shortVideoDataSyncModel.getFollowersCount() != -1) {
                // followers_count is written only to the JSON, never to the entity, and only when
                // relation_count already exists.
                JSONObject relationCountJson = userJson.optJSONObject("relation_count");
                if (relationCountJson != null) {
                    relationCountJson.put("followers_count", shortVideoDataSyncModel.getFollowersCount());
                }

                }

            }
            if (shortVideoDataSyncModel.getChallengedGameCount() >= 0 && rawDataJson.has("deversion")) {
                JSONObject deversionJson = rawDataJson.optJSONObject("deversion");
                if (deversionJson.has("extra")) {
                    JSONObject extraJson = deversionJson.optJSONObject("extra");
                    // The boolean challenged state is stored as 1 or 0 next to the count.
                    extraJson.put("count", shortVideoDataSyncModel.getChallengedGameCount());
                    extraJson.put("is_challenged", shortVideoDataSyncModel.isChallengedGame() ? 1 : 0);
                }
            }
            cellJson.put("raw_data", rawDataJson);
        }
    }
}

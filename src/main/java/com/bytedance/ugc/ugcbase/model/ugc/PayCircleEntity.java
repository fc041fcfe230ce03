/*
 * Holds the data of a paid circle. extractData fills it from a server JSON object, and isShowCard
 * turns the string flag show_card into a boolean.
 */
package com.bytedance.ugc.ugcbase.model.ugc;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PayCircleEntity implements SerializableCompat {
    public String id;
    public String name;
    public String mAuthorName;
    public String mSquareCover;
    public String mMemberStr;
    public long mMemberCount;
    public long mThreadCount;
    public String description;
    public String schema;
    public int mCanFavourite; // 是否支持收藏接口 1支持
    public String mAddFavouriteApi; // 收藏接口


    public String needLock;//是否锁定
    public String needPay;//是否付费
    public String lockSchema;
    public String lockContent;
    public String hasJoined;
    public String showCard;//是否展示圈子 "0" "1"


    /**
     * 从JSON中解析圈子数据，jsonObj为空时返回空实体
     */
    public static @NotNull
    PayCircleEntity extractData(JSONObject jsonObj) {
        // A null input returns this entity untouched, so every string field stays null and the
        // counts stay 0. A present object behaves differently: its missing keys become empty
        // strings and zeros through the org.json opt methods.
        PayCircleEntity entity = new PayCircleEntity();
        if (jsonObj == null) {
            return entity;
        }
        entity.id = jsonObj.optString("id");
        entity.name = jsonObj.optString("name");
        entity.mAuthorName = jsonObj.optString("author_name");
        entity.mMemberStr = jsonObj.optString("member_str");
        entity.mSquareCover = jsonObj.optString("square_cover");
        entity.mMemberCount = jsonObj.optLong("member_count");
        entity.mThreadCount = jsonObj.optLong("thread_count");
        // The description field is read from the "abstract" key, not from a "description" key.
        entity.description = jsonObj.optString("abstract");
        entity.schema = jsonObj.optString("schema");
        entity.mCanFavourite = jsonObj.optInt("can_favourite");
        entity.mAddFavouriteApi = jsonObj.optString("add_favourite_api");
        entity.needLock = jsonObj.optString("need_lock");
        entity.needPay = jsonObj.optString("need_pay");
        entity.hasJoined = jsonObj.optString("has_joined");
        entity.lockContent = jsonObj.optString("lock_content");
        entity.lockSchema = jsonObj.optString("lock_schema");
        entity.showCard = jsonObj.optString("show_card");
        return entity;
    }


    public boolean isShowCard() {
        // Only the exact string "1" counts as true; "0", an empty string from a missing key, or
        // null all give false.
        return "1".equals(showCard);
    }

}

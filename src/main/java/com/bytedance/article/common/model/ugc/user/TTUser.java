/*
 * Groups four parts of a user (info, relation, relation counts and block state), each mapped by
 * Gson through @SerializedName or built by the JSON constructor. The constructor fills only the
 * parts whose keys are present. Any getter may therefore return null, even getBlock, which carries
 * no annotation.
 */
package com.bytedance.article.common.model.ugc.user;

import androidx.annotation.Nullable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class TTUser implements SerializableCompat {

    @SerializedName("info")
    private UserInfo info;
    @SerializedName("relation")
    private UserRelation relation;
    @SerializedName("relation_count")
    private UserRelationCount relationCount;
    @SerializedName("block")
    private UserBlock block;

    public UserBlock getBlock() {
        return block;
    }

    @Nullable
    public UserInfo getInfo() {
        return info;
    }

    @Nullable
    public UserRelation getRelation() {
        return relation;
    }

    @Nullable
    public UserRelationCount getRelationCount() {
        return relationCount;
    }

    public void setBlock(UserBlock block) {
        this.block = block;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public void setRelation(UserRelation relation) {
        this.relation = relation;
    }

    public void setRelationCount(UserRelationCount relationCount) {
        this.relationCount = relationCount;
    }

    /**
     * A key whose value is not an object makes optJSONObject return null, and that null is passed
     * on to the part's constructor; UserInfo then keeps all of its defaults. A null object leaves
     * every part null.
     */
    public TTUser(JSONObject object) {
        if (object != null) {
            if (object.has("info")) {
                info = new UserInfo(object.optJSONObject("info"));
            }
            if (object.has("relation")) {
                relation = new UserRelation(object.optJSONObject("relation"));
            }
            if (object.has("relation_count")) {
                relationCount = new UserRelationCount(object.optJSONObject("relation_count"));
            }
            if (object.has("block")) {
                block = new UserBlock(object.optJSONObject("block"));
            }
        }
    }

    public TTUser() {

    }


}

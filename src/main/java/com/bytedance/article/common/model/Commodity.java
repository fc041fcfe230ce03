package com.bytedance.article.common.model;

import org.json.JSONObject;

/** A commodity shown with an article, parsed from one entry of its "commoditys" array. */
public class Commodity {
    public String commodityId;

    /** Returns null for a missing entry or one without an id. */
    public static Commodity parseCommodityStatic(JSONObject json) {
        if (json == null || json.optString("commodity_id", "").isEmpty()) {
            return null;
        }
        Commodity commodity = new Commodity();
        commodity.commodityId = json.optString("commodity_id");
        return commodity;
    }
}

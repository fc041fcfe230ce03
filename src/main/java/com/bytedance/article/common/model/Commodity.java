package com.bytedance.article.common.model;

import org.json.JSONObject;

/** A commodity shown with an article, parsed from one entry of its "commoditys" array. */
public class Commodity {
    public String commodityId;
    public String title;
    public String url;

    /** Returns null for a missing entry or one without an id. */
    public static Commodity parseCommodityStatic(JSONObject json) {
        if (json == null || json.optString("commodity_id", "").isEmpty()) {
            return null;
        }
        Commodity commodity = new Commodity();
        commodity.commodityId = json.optString("commodity_id");
        commodity.title = json.optString("title");
        commodity.url = json.optString("charge_url");
        return commodity;
    }
}

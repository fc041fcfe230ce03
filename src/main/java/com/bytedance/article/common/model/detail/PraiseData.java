/*
 * Reads the praise_data child of a JSON object into a jump link and a praise count.
 */
package com.bytedance.article.common.model.detail;

import org.json.JSONObject;

public class PraiseData {
    public String  select_link; //跳转链接
    public int     praise_num;

    public PraiseData() {

    }

    /**
     * Returns null when the outer object or its praise_data child is missing; absent fields become
     * "" and 0.
     */
    public static PraiseData extract(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject praiseObj = jsonObject.optJSONObject("praise_data");
        if (praiseObj == null)
            return null;

        PraiseData newPraiseData = new PraiseData();
        newPraiseData.select_link = praiseObj.optString("select_link");
        newPraiseData.praise_num = praiseObj.optInt("praise_num");

        return newPraiseData;
    }
}

/*
 * Gson settings bean whose "color_style" value, default "red", gives style code 1 for red and 0
 * for anything else.
 */
package com.bytedance.ugc.ugcapi.view.follow.settings;

import com.google.gson.annotations.SerializedName;

public class FollowBtnSettingsBean {
    @SerializedName("color_style")
    private String colorStyle = "red";

    public int getColorStyleCode() {
        return "red".equals(colorStyle) ? 1 : 0;
    }
}

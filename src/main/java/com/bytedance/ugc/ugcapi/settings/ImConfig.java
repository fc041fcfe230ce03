/*
 * Holds settings that Gson fills from the JSON keys named in each @SerializedName. A key absent
 * from the JSON leaves its field at the initializer, or at false or 0 where there is none. Callers
 * read the values through getters, two of which turn integer flags into booleans.
 */
package com.bytedance.ugc.ugcapi.settings;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ImConfig {
    @SerializedName("im_mark_all_read_enable")
    private boolean imMarkAllReadEnable = true; // 本地默认开启

    @SerializedName("im_send_image_enable")
    private int imSendImageEnable = 0;

    @SerializedName("conversation_stranger_setting_enable")
    private int imStrangerSettingEnable = 0;

    @SerializedName("im_message_report_message")
    private String imMessageReportMessage = "{\n" +
            "\t\"report_message\": {\n" +
            "\t\t\"text\": \"对方会话中含有敏感词，请谨慎聊天。如对方涉及诈骗、骚扰等内容，可进行举报\",\n" +
            "\t\t\"links\": [{\n" +
            "\t\t\t\"start\": 34,\n" +
            "\t\t\t\"length\": 2,\n" +
            "\t\t\t\"link\": \"im_remind_report\"\n" +
            "\t\t}]\n" +
            "\t},\n" +
            "\t\"report_user\": {\n" +
            "\t\t\"text\": \"对方帐号存在风险，请谨慎聊天。如对方涉及诈骗、骚扰等内容，可进行举报\",\n" +
            "\t\t\"links\": [{\n" +
            "\t\t\t\"start\": 32,\n" +
            "\t\t\t\"length\": 2,\n" +
            "\t\t\t\"link\": \"im_remind_report\"\n" +
            "\t\t}]\n" +
            "\t}\n" +
            "}";

    @SerializedName("im_recall_expire_time")
    private int imRecallExpireTime;

    @SerializedName("im_message_report_is_hidden")
    private boolean imMessageReportIsHidden;

    public boolean isImMarkAllReadEnable() {
        return imMarkAllReadEnable;
    }

    public boolean isSendImageEnable() {
        // Any positive value turns this on, so 0 or a negative number means off;
        // isStrangerSettingEnable uses the same test.
        return imSendImageEnable > 0;
    }

    public boolean isStrangerSettingEnable() {
        return imStrangerSettingEnable > 0;
    }

    public String getImMessageReportMessage() {
        return imMessageReportMessage;
    }

    public int getImRecallExpireTime() {
        return imRecallExpireTime;
    }

    public boolean isImMessageReportIsHidden() {
        return imMessageReportIsHidden;
    }
}

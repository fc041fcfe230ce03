/*
 * Carries the state of a video publish. The constructor fills in the extra JSON, status, returned
 * data and cover image. The bridge event name is set separately and starts empty. The three
 * STATUS_ constants give the status strings, but nothing restricts mStatus to them.
 */
package com.bytedance.services.tiktok.api.videopublisher;

import org.json.JSONObject;

public class PublisherStatusEvent {
    public static final String STATUS_FAIL = "video_publish_fail";
    public static final String STATUS_START = "video_publish_start";
    public static final String STATUS_SUCCESS = "video_publish_success";
    /**
     * The field starts as an empty string rather than null, and the constructor leaves it alone,
     * so callers read an empty string until setBridgeEventName is called.
     */
    private String bridgeEventName = "";

    private String mCoverImage;
    private JSONObject mExtJson;
    private String mRetData;
    private String mStatus;

    public String getBridgeEventName() {
        return this.bridgeEventName;
    }

    public String getmCoverImage() {
        return this.mCoverImage;
    }

    public JSONObject getmExtJson() {
        return this.mExtJson;
    }

    public String getmRetData() {
        return this.mRetData;
    }

    public String getmStatus() {
        // A null status is reported as "None". This means callers comparing against the STATUS_
        // constants never receive null, even though the setter and the constructor can store null.
        if (this.mStatus == null) {
            return "None";
        }
        return this.mStatus;
    }

    public void setBridgeEventName(String bridgeEventName) {
        this.bridgeEventName = bridgeEventName;
    }

    public void setmCoverImage(String coverImage) {
        this.mCoverImage = coverImage;
    }

    public void setmExtJson(JSONObject extJson) {
        this.mExtJson = extJson;
    }

    public void setmRetData(String retData) {
        this.mRetData = retData;
    }

    public void setmStatus(String status) {
        this.mStatus = status;
    }

    public PublisherStatusEvent(JSONObject extJson, String status, String retData, String coverImage) {
        this.mExtJson = extJson;
        this.mStatus = status;
        this.mRetData = retData;
        this.mCoverImage = coverImage;
    }
}

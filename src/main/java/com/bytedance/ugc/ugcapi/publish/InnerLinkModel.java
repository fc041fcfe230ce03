/*
 * Models a linked item shown inside a feed cell. Gson fills it through the annotated names, or the
 * JSONObject constructor fills it key by key. originViewType picks one of three ViewTypeModel view
 * types from style and cellLayoutStyle. Several fields are transient or are never read by the
 * constructor, so they keep their defaults after parsing. clone returns a shallow copy that shares
 * its lists, images, user and stream object with the source.
 */
package com.bytedance.ugc.ugcapi.publish;

import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import app.docker.cell.model.view.ViewTypeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InnerLinkModel implements SerializableCompat, ViewTypeModel, Cloneable {
    /**
     * These are the values of style; in originViewType only 3 changes the view type.
     */
    public static final int STYLE_BIG_IMAGE_ALIGN_LEFT = 1;
    public static final int STYLE_IMAGE_ALIGN_TOP = 2;
    public static final int STYLE_MICRO_APP_AND_GAME = 3;
    public static final int STYLE_SMALL_IMAGE_ALIGN_LEFT = 0;
    @SerializedName("audio_duration")
    public int audioDuration;
    public String category;
    /**
     * Transient, so Gson skips it by default. The JSON constructor never sets it, and
     * originViewType compares it with 30.
     */
    public transient int cellLayoutStyle;
    public Image cover_image;
    public String fw_native_schema;
    public String fw_share_url;
    public boolean has_video;
    public transient boolean hasSendShow;
    public transient int image_count;
    public List<Image> image_list;
    public String schema;
    public String source_name;
    public String title;
    public String title_rich_span;
    @SerializedName("business_payload")
    public String businessPayload;
    @SerializedName("client_version")
    public int clientVersion;
    @SerializedName("common_label_list")
    public String commonLabelList;
    public String source_icon;
    @SerializedName("has_audio")
    public boolean hasAudio;
    @SerializedName("has_gallery")
    public boolean hasGallery;
    @SerializedName("live_type_audio")
    public boolean liveTypeAudio;
    @SerializedName("live_type_linkmic")
    public boolean liveTypeLinkmic;
    @SerializedName("live_type_official")
    public boolean liveTypeOfficial;
    @SerializedName("live_type_screenshot")
    public boolean liveTypeScreenShot;
    @SerializedName("live_type_third_party")
    public boolean liveTypeThirdParty;
    @SerializedName("os_type")
    public int osType;
    @SerializedName("owner_user_id")
    public long ownerUserId;
    @SerializedName("popularity_str")
    public String popularityStr;
    @SerializedName("room_layout")
    public int roomLayout;
    @SerializedName("stream_url")
    public JSONObject streamUrl;
    @SerializedName("user")
    public TTUser user;
    public int layout = 0;

    @SerializedName("vid")
    public String liveVid;
    public int orientation;
    public long readTimestamp = 0;

    /**
     * A cellLayoutStyle of 30 wins unless style is 3. Otherwise style 3 gives the micro-app type
     * and any other style gives the plain inner-link type. Example: cellLayoutStyle 30 with style
     * 0 gives the style-30 type, but cellLayoutStyle 30 with style 3 gives the micro-app type.
     */
    public int originViewType() {
        return this.cellLayoutStyle == 30 && this.style != 3 ? ViewTypeModel.VIEW_TYPE_INNER_LINK_CELL_STYLE_30 : this.style == 3 ? ViewTypeModel.VIEW_TYPE_INNER_LINK_MICRO_APP : ViewTypeModel.VIEW_TYPE_INNER_LINK;
    }

    @SerializedName("private_info")
    private String privateInfo;

    public long group_id;

    public int style;
    @SerializedName("live_status")
    public int liveStatus;
    @SerializedName("popularity")
    public int popularity;
    public int groupSource = 0;

    /**
     * Object.clone copies each field reference, so image_list, cover_image, user and streamUrl
     * stay shared with the original. Copy those objects as well before changing them on the clone.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public InnerLinkModel() {
    }

    /**
     * A null json leaves every field at its default. Absent keys become empty strings, 0 or false
     * through the opt getters, while cover_image, image_list and user stay null unless their keys
     * exist. category, cellLayoutStyle, hasSendShow, image_count, audioDuration, hasAudio,
     * hasGallery, readTimestamp and groupSource are not read here.
     */
    public InnerLinkModel(JSONObject json) {
        if (json != null) {
            this.schema = json.optString("schema");
            this.fw_native_schema = json.optString("fw_native_schema");
            this.fw_share_url = json.optString("fw_share_url");
            this.title = json.optString("title");
            if (json.has("cover_image")) {
                this.cover_image = new Image(json.optJSONObject("cover_image"));
            }
            if (json.has("image_list")) {
                JSONArray images = json.optJSONArray("image_list");
                if (images != null) {
                    // Entries that are not JSON objects are skipped, so image_list can be shorter
                    // than the array. For [{...}, 5, {...}] it holds two images.
                    this.image_list = new ArrayList();
                    for (int i = 0; i < images.length(); i++) {
                        if (images.optJSONObject(i) != null) {
                            Image image = new Image(images.optJSONObject(i));
                            this.image_list.add(image);
                        }
                    }
                }
            }
            this.has_video = json.optBoolean("has_video");
            this.group_id = json.optLong("group_id");
            this.source_icon = json.optString("source_icon");
            this.source_name = json.optString("source_name");
            this.businessPayload = json.optString("business_payload");
            this.style = json.optInt("style");
            this.title_rich_span = json.optString("title_rich_span");
            this.popularityStr = json.optString("popularity_str");
            this.popularity = json.optInt("popularity");
            this.liveStatus = json.optInt("live_status");
            this.osType = json.optInt("os_type");
            this.ownerUserId = json.optLong("owner_user_id");
            this.clientVersion = json.optInt("client_version");
            this.commonLabelList = json.optString("common_label_list");
            this.privateInfo = json.optString("private_info");
            this.layout = json.optInt("layout");
            this.orientation = json.optInt("orientation");
            this.liveTypeOfficial = json.optBoolean("live_type_official");
            this.liveTypeThirdParty = json.optBoolean("live_type_third_party");
            this.liveTypeAudio = json.optBoolean("live_type_audio");
            this.liveTypeScreenShot = json.optBoolean("live_type_screenshot");
            this.liveTypeLinkmic = json.optBoolean("live_type_linkmic");
            this.roomLayout = json.optInt("room_layout");
            // A Throwable here is only printed. streamUrl then stays null, and parsing goes on
            // with vid and user.
            try {
                this.streamUrl = json.optJSONObject("stream_url");
            } catch (Throwable t) {
                t.printStackTrace();
            }
            this.liveVid = json.optString("vid");
            if (json.has("user")) {
                this.user = new TTUser(json.optJSONObject("user"));
            }
        }
    }
}

/*
 * Builds one picture entry with a title, a description and an image from a JSON object, and checks
 * that it is complete.
 */
package com.bytedance.article.common.model.detail;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public final class PictureDetailItem {
    public String title;
    public ImageInfo imageInfo;
    public String description;

    private PictureDetailItem(){

    }

    /**
     * Returns null only for null input. Missing text keys become "", and imageInfo stays null when
     * sub_image is absent.
     */
    public static PictureDetailItem fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }

        PictureDetailItem detailItem = new PictureDetailItem();
        try {
            detailItem.title = jsonData.optString("sub_title");
            detailItem.description = jsonData.optString("sub_abstract");
            JSONObject jsonImageInfo = jsonData.optJSONObject("sub_image");
            if (jsonImageInfo != null) {
                detailItem.imageInfo = ImageInfo.fromJson(jsonImageInfo, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailItem;
    }

    /**
     * The description may be empty but the title may not, and the image must exist and pass its
     * own isValid.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(title) && description != null && imageInfo != null && imageInfo.isValid();
    }
}

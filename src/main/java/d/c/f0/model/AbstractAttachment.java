/*
 * Gson-serialisable base for attachments that keeps type, extra data, id, MIME type and size under
 * fixed JSON keys. createType starts as "other", and getCreateType writes that default back
 * whenever the field is null or empty. Callers therefore never see a blank type, even after
 * setCreateType(null).
 */
package d.c.f0.model;

import android.text.TextUtils;

import com.bytedance.mediachooser.common.Attachment;
import com.google.gson.annotations.SerializedName;

public abstract class AbstractAttachment implements Attachment {
    private static final long serialVersionUID = -3176407103699678872L;
    @SerializedName("createType")
    public String createType = "other";
    @SerializedName("extra")
    public String extra;
    @SerializedName("id")
    public int id = 0;
    @SerializedName("mimeType")
    public String mimeType;
    @SerializedName("size")
    public long size;

    public abstract void clearCache();

    public String getCreateType() {
        if (TextUtils.isEmpty(this.createType)) {
            this.createType = "other";
        }
        return this.createType;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }
}

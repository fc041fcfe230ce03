/*
 * Wraps a Media as an indexed entry that the impression framework can track. Its impression id is
 * the media's group id as decimal text, its type is fixed at 36 and its extras are an empty JSON
 * object. It reports a viewability threshold of 0.5 and zero minimum durations.
 */
package app.detail.impression;

import com.bytedance.article.common.impression.ImpressionItem;
import com.ss.android.ugc.detail.detail.model.Media;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Impression video information.
 */
public final class ImpressionMedia implements Indexed, ImpressionItem {


    public int getImpressionType() {
        return 36;
    }

    @NotNull
    public String getImpressionId() {
        String valueOf = String.valueOf(this.media.getGroupId());

        return valueOf != null ? valueOf : "";
    }

    public long getMinValidDuration() {
        return 0L;
    }

    public float getMinViewabilityPercentage() {
        return 0.5f;
    }

    public long getMinViewablityDuration() {
        return 0L;
    }

    @NotNull
    public JSONObject getImpressionExtras() {
        return new JSONObject();
    }

    public int getIndex() {
        return this.index;
    }

    public int index;
    public boolean impressed;
    @NotNull
    public Media media;
    public boolean reported;

}

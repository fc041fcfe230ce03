/*
 * Settings bound by Gson, whose JSON keys differ from the field names.
 */
package emoji.settings2;

import com.google.gson.annotations.SerializedName;

public class EmojiSettings2 {

    @SerializedName("enable")
    public boolean enabled;

    @SerializedName("emojiHideMs")
    public int hideDelayMs;

    @SerializedName("emojiFirstHideMs")
    public int firstHideDelayMs;
}

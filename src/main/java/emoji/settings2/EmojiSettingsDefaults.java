/*
 * Builds a fresh default emoji settings object on each call: disabled, with 5000 for the first
 * hide delay and 3000 for later hide delays.
 */
package emoji.settings2;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class EmojiSettingsDefaults implements IDefaultValueProvider<EmojiSettings2> {
    @Override
    public EmojiSettings2 create() {
        EmojiSettings2 emojiDefault = new EmojiSettings2();
        emojiDefault.enabled = false;
        emojiDefault.hideDelayMs = 3000;
        emojiDefault.firstHideDelayMs = 5000;
        return emojiDefault;
    }
}

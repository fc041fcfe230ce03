package sdk.ui.base.text.rich.settings;

import com.bytedance.ugc.glue.settings.UGCSettingsItem;

/** Server switches of the rich-text view. */
public final class RichTextSettings {

    /**
     * After a long press that selects text, the lifted finger over a link does not also click
     * the link.
     */
    public static final UGCSettingsItem<Boolean> SELECTION_TEXT_CLICK_FIX =
            new UGCSettingsItem<>("tt_ugc_base_config.selection_text_click_fix", false);

    private RichTextSettings() {
    }
}

package app.feature.ugc.rich.text.settings;

import com.bytedance.ugc.glue.settings.UGCSettingsItem;

/** Server switches of the rich-text editor. */
public class FeatureSwitches {
    /** Deleting before a link shifts its display offset only, not its content start. */
    public static final UGCSettingsItem<Boolean> richContentOffsetEnabled =
            new UGCSettingsItem<>("tt_ugc_base_config.rich_content_offset_enabled", true);
}

package settings.app.article.ugc.saviour.config;

import com.bytedance.ugc.glue.settings.UGCSettingsItem;

/** Switches of the publish editor's "saviour" selection fix: on for all, or on debug channels only. */
public class PullContext {
    public static final UGCSettingsItem<Boolean> SAVIOUR_PROJECT_ENABLE =
            new UGCSettingsItem<>("tt_ugc_base_config.saviour_project_enable", false);
    public static final UGCSettingsItem<Boolean> SAVIOUR_PROJECT_DEBUG_ENABLE =
            new UGCSettingsItem<>("tt_ugc_base_config.saviour_project_debug_enable", true);
}

/*
 * Holds a JSON-mapped settings value. It has a version number, an optional list of named switches
 * with titles and descriptions, and optional feed information with a title and jump URL. Each
 * JsonField and SettingsField pair marks a field for the JSON and settings libraries.
 */
package app.factor.config;

import com.bytedance.component.bdjson.annotation.JsonField;
import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@JsonType
public final class MinimalismConfig {
    @JsonField
    @SettingsField
    public int version;

    /**
     * This list and feedInfo below may be null, so readers must null-check them; toString then
     * prints the word null.
     */
    @JsonField
    @SettingsField
    @Nullable
    public List<MinimalismSwitch> switchList;

    @JsonField
    @SettingsField
    @Nullable
    public FeedInfo feedInfo;

    @JsonType
    public static final class MinimalismSwitch {
        @JsonField
        @SettingsField
        @NotNull
        public String title = "";

        @JsonField
        @SettingsField
        @Nullable
        public String description;

        @JsonField
        @SettingsField
        @NotNull
        public String name = "";

        @NotNull
        @Override
        public String toString() {
            return "[title:" + title + "  description" + description + "  name" + name + ']';
        }
    }

    @JsonType
    public static final class FeedInfo {
        /**
         * Starts as a non-empty default prompt text, so a FeedInfo created without data still has
         * a title.
         */
        @JsonField
        @SettingsField
        @NotNull
        public String title = "还有卡顿或想关闭的地方，快来反馈吧>>";

        @JsonField
        @SettingsField
        @NotNull
        public String jumpUrl = "";

        @NotNull
        @Override
        public String toString() {
            return "[title:" + title + "  jumpUrl" + jumpUrl + ']';
        }
    }

    @NotNull
    @Override
    public String toString() {
        return "mnimalismConfig version" + version +
                " feedInfo" + feedInfo +
                " minimalismSwitchList" + switchList;
    }
}

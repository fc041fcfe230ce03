package d.c.s0.log;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One manifest component that the push SDK expects: its class name and, where set, the process,
 * permission, package, authority and intent filters it must be declared with.
 */
public class PushComponentInfo {
    public final String name;
    public String processName;
    public String permission;
    public String packageName;
    public String authority;
    public final List<IntentFilterInfo> intentFilters = new ArrayList<>();

    public PushComponentInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The actions (each must resolve to the component), with the categories and data they are sent with. */
    public static class IntentFilterInfo {
        public final List<String> actions;
        public final List<String> categories;
        public final Uri data;

        public IntentFilterInfo(List<String> actions) {
            this(actions, null, null);
        }

        public IntentFilterInfo(List<String> actions, List<String> categories) {
            this(actions, categories, null);
        }

        public IntentFilterInfo(List<String> actions, List<String> categories, Uri data) {
            this.actions = actions;
            this.categories = categories;
            this.data = data;
        }
    }
}

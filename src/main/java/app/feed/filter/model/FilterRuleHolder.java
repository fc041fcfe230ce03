/*
 * Holds a mutable list of system filter rules and declares the listener that receives either the
 * loaded rule beans or an error.
 */
package app.feed.filter.model;

import com.android.community.supreme.generated.Filter;

import filter.model.RuleBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilterRuleHolder {
    public final List<Filter.SystemFilterRule> filterRules = new ArrayList<>();

    public interface FilterRuleListener {

        void onLoaded(@NotNull List<RuleBean> filterRules);

        /**
         * Each error comes with a level and a message; the exception may be null.
         */
        void onError(int level, @NotNull String error, @Nullable Exception ex);
    }
}

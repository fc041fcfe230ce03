/*
 * Supplies the filter rules a preview shows, declared as a non-null list.
 */
package app.feed.preview.contract;

import com.android.community.supreme.generated.Filter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

// 数据提供者接口
public interface FilterRuleProvider {
    @NotNull List<Filter.FilterRule> getFilterRules();
}

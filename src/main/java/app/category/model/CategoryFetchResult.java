/*
 * Carries one fetch's outcome to the handler: its request id, the ordered parsed categories, and
 * the success time, which stays 0 on failure.
 */
package app.category.model;

import com.bytedance.article.common.model.feed.CategoryItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class CategoryFetchResult {

    public final int requestId;
    public Map<String, CategoryItem> categories = new LinkedHashMap<>();
    public long fetchTime;

    public CategoryFetchResult(int requestId) {
        new LinkedHashMap<>();
        this.requestId = requestId;
    }
}

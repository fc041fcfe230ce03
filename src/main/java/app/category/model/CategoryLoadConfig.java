/*
 * Holds no fields; its constructor takes an auto-refresh flag, a callback and a referer.
 */
package app.category.model;

public class CategoryLoadConfig {

    public CategoryLoadConfig(boolean autoRefresh, CategoryCallback callback, String referer) {
    }

}

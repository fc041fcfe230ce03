/*
 * Holds the two fixed category keys that the category manager uses as map keys.
 */
package app.category.model;

public final class CategoryDefaults {
    public static final String CATEGORY_RELATION_ID = "关注";
    public static final String CATEGORY_ALL_ID = "hotsoon_video";
}

/*
 * Holds one shared default TitleData that callers can reuse instead of building their own.
 */
package app.feed.data.model;

import org.jetbrains.annotations.NotNull;

final public class FeedDefaults {
    @NotNull
    public static final TitleData DEFAULT_INSTANCE = new TitleData("", "", "");
}

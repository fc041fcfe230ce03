/*
 * Immutable value holder of three flags for the top row of an article card. The four-argument
 * constructor uses a bit mask to replace chosen arguments with defaults, and the no-argument
 * constructor passes every bit. Equality, hashing and the text form use the same three flags.
 */
package app.feed.card.style;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArticleCardTopStyle {
    public final boolean showAuthorInfo;
    public final boolean showReportView;
    public final boolean showGroupInfo;

    public ArticleCardTopStyle(boolean showAuthorInfo, boolean showReportView, boolean showGroupInfo) {
        this.showAuthorInfo = showAuthorInfo;
        this.showReportView = showReportView;
        this.showGroupInfo = showGroupInfo;
    }

    /**
     * Each set bit in mask discards that argument and uses its default: 1 gives showAuthorInfo true,
     * 2 gives showReportView true, 4 gives showGroupInfo false.
     */
    public ArticleCardTopStyle(boolean showAuthorInfo, boolean showReportView, boolean showGroupInfo, int mask) {
        this((mask & 1) != 0 ? true : showAuthorInfo, (mask & 2) != 0 ? true : showReportView, (mask & 4) != 0 ? false : showGroupInfo);
    }

    public ArticleCardTopStyle() {
        // Mask 7 sets all three bits, so the result is showAuthorInfo true, showReportView true,
        // showGroupInfo false whatever booleans are passed.
        this(false, false, false, 7);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleCardTopStyle)) {
            return false;
        }
        ArticleCardTopStyle other = (ArticleCardTopStyle) obj;
        // Styles are equal exactly when all three flags match.
        return this.showAuthorInfo == other.showAuthorInfo && this.showReportView == other.showReportView && this.showGroupInfo == other.showGroupInfo;
    }

    @Override
    public int hashCode() {
        // Example: the default style (true, true, false) gives (1*31+1)*31+0 = 992.
        int hash = (this.showAuthorInfo ? 1 : 0) * 31;
        hash = (hash + (this.showReportView ? 1 : 0)) * 31;
        return hash + (this.showGroupInfo ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ArticleCardTopStyle(showAuthorInfo=");
        sb.append(this.showAuthorInfo);
        sb.append(", showReportView=");
        sb.append(this.showReportView);
        sb.append(", showGroupInfo=");
        sb.append(this.showGroupInfo);
        sb.append(")");
        return sb.toString();
    }
}

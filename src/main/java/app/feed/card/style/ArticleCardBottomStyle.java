/*
 * Mutable value holder of four flags for the bottom row of an article card. The five-argument
 * constructor picks per-flag defaults through a bit mask, and the no-argument constructor uses
 * that path with every bit set. Equality, hashing and the text form all cover the same four flags.
 */
package app.feed.card.style;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArticleCardBottomStyle {
    public boolean showAuthorInfo;
    public boolean showCommentAndLight;
    public boolean showSubscribe;
    public boolean showTime;

    public ArticleCardBottomStyle(boolean showSubscribe, boolean showTime, boolean showCommentAndLight, boolean showAuthorInfo) {
        this.showSubscribe = showSubscribe;
        this.showTime = showTime;
        this.showCommentAndLight = showCommentAndLight;
        this.showAuthorInfo = showAuthorInfo;
    }

    /**
     * Each set bit in mask discards that argument and uses its default: 1 gives showSubscribe false,
     * 2 gives showTime true, 4 gives showCommentAndLight true, 8 gives showAuthorInfo false.
     */
    public ArticleCardBottomStyle(boolean showSubscribe, boolean showTime, boolean showCommentAndLight, boolean showAuthorInfo, int mask) {
        // Example: mask 2 with arguments (true, false, false, true) yields (true, true, false,
        // true).
        this((mask & 1) != 0 ? false : showSubscribe, (mask & 2) != 0 ? true : showTime, (mask & 4) != 0 ? true : showCommentAndLight, (mask & 8) != 0 ? false : showAuthorInfo);
    }

    public ArticleCardBottomStyle() {
        // Mask 15 sets all four bits, so every argument is ignored and the result is showSubscribe
        // false, showTime true, showCommentAndLight true, showAuthorInfo false.
        this(false, false, false, false, 15);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleCardBottomStyle)) {
            return false;
        }
        ArticleCardBottomStyle other = (ArticleCardBottomStyle) obj;
        // Compares all four flags, so two styles built different ways still match when their flags
        // agree.
        return this.showSubscribe == other.showSubscribe && this.showTime == other.showTime && this.showCommentAndLight == other.showCommentAndLight && this.showAuthorInfo == other.showAuthorInfo;
    }

    @Override
    public int hashCode() {
        // Folds the flags in order, multiplying by 31 between them; the default style (false,
        // true, true, false) hashes to ((0*31+1)*31+1)*31+0 = 992.
        int hash = (this.showSubscribe ? 1 : 0) * 31;
        hash = (hash + (this.showTime ? 1 : 0)) * 31;
        hash = (hash + (this.showCommentAndLight ? 1 : 0)) * 31;
        return hash + (this.showAuthorInfo ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ArticleCardBottomStyle(showSubscribe=");
        sb.append(this.showSubscribe);
        sb.append(", showTime=");
        sb.append(this.showTime);
        sb.append(", showCommentAndLight=");
        sb.append(this.showCommentAndLight);
        sb.append(", showAuthorInfo=");
        sb.append(this.showAuthorInfo);
        sb.append(")");
        return sb.toString();
    }
}

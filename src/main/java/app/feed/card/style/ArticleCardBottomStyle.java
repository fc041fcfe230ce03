package app.feed.card.style;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArticleCardBottomStyle {
    public boolean showAuthorInfo;
    public boolean showCommentAndLight;
    public boolean showSubscribe;
    public boolean showTime;

    /**
     * Argument order is subscribe, time, comment-and-light, author info, not the field declaration
     * order.
     */
    public ArticleCardBottomStyle(boolean z, boolean z2, boolean z3, boolean z4) {
        this.showSubscribe = z;
        this.showTime = z2;
        this.showCommentAndLight = z3;
        this.showAuthorInfo = z4;
    }

    /**
     * Each set bit in i discards that argument and uses its default: 1 gives showSubscribe false,
     * 2 gives showTime true, 4 gives showCommentAndLight true, 8 gives showAuthorInfo false.
     */
    public ArticleCardBottomStyle(boolean z, boolean z2, boolean z3, boolean z4, int i) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? true : z2, (i & 4) != 0 ? true : z3, (i & 8) != 0 ? false : z4);
    }

    public ArticleCardBottomStyle() {
        // Mask 15 sets all four bits, so the passed values are ignored and the result is (false,
        // true, true, false).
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
        ArticleCardBottomStyle articleCardBottomStyle = (ArticleCardBottomStyle) obj;
        return this.showSubscribe == articleCardBottomStyle.showSubscribe && this.showTime == articleCardBottomStyle.showTime && this.showCommentAndLight == articleCardBottomStyle.showCommentAndLight && this.showAuthorInfo == articleCardBottomStyle.showAuthorInfo;
    }

    @Override
    public int hashCode() {
        // Fields are mutable, so changing one after the object is used as a hash key changes its
        // hash. Each flag adds 0 or 1 in base 31; all true gives ((1*31+1)*31+1)*31+1 = 30784.
        boolean z = this.showSubscribe;
        int i = z ? 1 : 0;
        int i2 = i * 31;
        boolean z2 = this.showTime;
        int i3 = z2 ? 1 : 0;
        int i5 = (i2 + i3) * 31;
        boolean z3 = this.showCommentAndLight;
        int i6 = z3 ? 1 : 0;
        int i8 = (i5 + i6) * 31;
        boolean z4 = this.showAuthorInfo;
        int i9 = z4 ? 1 : 0;
        return i8 + i9;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder A = new StringBuilder("ArticleCardBottomStyle(showSubscribe=");
        A.append(this.showSubscribe);
        A.append(", showTime=");
        A.append(this.showTime);
        A.append(", showCommentAndLight=");
        A.append(this.showCommentAndLight);
        A.append(", showAuthorInfo=");
        A.append(this.showAuthorInfo);
        A.append(")");
        return A.toString();
    }
}

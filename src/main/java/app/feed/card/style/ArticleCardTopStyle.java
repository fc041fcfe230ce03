package app.feed.card.style;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArticleCardTopStyle {
    public final boolean showAuthorInfo;
    public final boolean showReportView;
    public final boolean showGroupInfo;

    public ArticleCardTopStyle(boolean z, boolean z2, boolean z3) {
        this.showAuthorInfo = z;
        this.showReportView = z2;
        this.showGroupInfo = z3;
    }

    /**
     * Each set bit in i discards that argument and uses its default: 1 gives showAuthorInfo true,
     * 2 gives showReportView true, 4 gives showGroupInfo false.
     */
    public ArticleCardTopStyle(boolean z, boolean z2, boolean z3, int i) {
        this((i & 1) != 0 ? true : z, (i & 2) != 0 ? true : z2, (i & 4) != 0 ? false : z3);
    }

    public ArticleCardTopStyle() {
        // Mask 7 sets all three bits, so the result is always (true, true, false).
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
        ArticleCardTopStyle articleCardTopStyle = (ArticleCardTopStyle) obj;
        return this.showAuthorInfo == articleCardTopStyle.showAuthorInfo && this.showReportView == articleCardTopStyle.showReportView && this.showGroupInfo == articleCardTopStyle.showGroupInfo;
    }

    @Override
    public int hashCode() {
        // Fields are final, so the hash stays fixed after construction. Flags combine in base 31;
        // the default style (true, true, false) gives (1*31+1)*31+0 = 992.
        boolean z = this.showAuthorInfo;
        int i = z ? 1 : 0;
        int i2 = i * 31;
        boolean z2 = this.showReportView;
        int i3 = z2 ? 1 : 0;
        int i5 = (i2 + i3) * 31;
        boolean z3 = this.showGroupInfo;
        int i6 = z3 ? 1 : 0;
        return i5 + i6;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder A = new StringBuilder("ArticleCardTopStyle(showAuthorInfo=");
        A.append(this.showAuthorInfo);
        A.append(", showReportView=");
        A.append(this.showReportView);
        A.append(", showGroupInfo=");
        A.append(this.showGroupInfo);
        A.append(")");
        return A.toString();
    }
}

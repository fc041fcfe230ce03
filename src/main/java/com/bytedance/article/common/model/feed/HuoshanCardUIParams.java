/*
 * Holds a card's layout numbers, filled by the constructor and then overwritten field by field
 * while the card is parsed. equals and hashCode both cover all twelve fields, so two instances
 * with the same values count as equal in hash-based collections.
 */
package com.bytedance.article.common.model.feed;

import java.util.Objects;

public class HuoshanCardUIParams {
    public int designWidth;
    public double designScale;
    public int titleMaxLine;
    public int itemSpace;
    public int firstLoadSize;
    public int fontSize;
    public int titlePadding;
    public int maskHeight;
    public int coverRadius;
    public int topPadding;
    public int bottomPadding;
    public boolean forceRadius;

    public HuoshanCardUIParams(int designWidth, double designScale, int titleMaxLine, int itemSpace, int firstLoadSize, int fontSize, int titlePadding, int maskHeight, int coverRadius, int topPadding, int bottomPadding, boolean forceRadius) {
        this.designWidth = designWidth;
        this.designScale = designScale;
        this.titleMaxLine = titleMaxLine;
        this.itemSpace = itemSpace;
        this.firstLoadSize = firstLoadSize;
        this.fontSize = fontSize;
        this.titlePadding = titlePadding;
        this.maskHeight = maskHeight;
        this.coverRadius = coverRadius;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.forceRadius = forceRadius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HuoshanCardUIParams that = (HuoshanCardUIParams) o;
        // designScale is compared with Double.compare, so NaN, the optDouble default, equals NaN,
        // and 0.0 differs from -0.0.
        return designWidth == that.designWidth && Double.compare(that.designScale, designScale) == 0 && titleMaxLine == that.titleMaxLine && itemSpace == that.itemSpace && firstLoadSize == that.firstLoadSize && fontSize == that.fontSize && titlePadding == that.titlePadding && maskHeight == that.maskHeight && coverRadius == that.coverRadius && topPadding == that.topPadding && bottomPadding == that.bottomPadding && forceRadius == that.forceRadius;
    }

    @Override
    public int hashCode() {
        // The fields are public and mutable; changing one after the object is stored in a HashSet
        // or used as a HashMap key changes this hash, and the entry can no longer be found.
        return Objects.hash(designWidth, designScale, titleMaxLine, itemSpace, firstLoadSize, fontSize, titlePadding, maskHeight, coverRadius, topPadding, bottomPadding, forceRadius);
    }
}

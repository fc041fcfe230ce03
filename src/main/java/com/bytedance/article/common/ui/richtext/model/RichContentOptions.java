/*
 * Display options for rich text links: colour resources, bold text, default click handling and a
 * set of disabled link types. Disabled types are kept as bits in one int, where bit n stands for
 * type n. For example, disableLinkType(TYPE_TOPIC) sets bit 2 (value 4), enableLinkType clears it
 * again, and isLinkTypeDisable tests it.
 */
package com.bytedance.article.common.ui.richtext.model;

import androidx.annotation.ColorRes;

public class RichContentOptions {

    public
    @ColorRes
    int normalColor = -1;
    public
    @ColorRes
    int pressColor = -1;

    public boolean fakeBoldText = false;
    public boolean useDefaultClick = true;
    public boolean isOnlyBoldValidForEllipsis;

    private int disableLinkTypeFlag;

    public RichContentOptions() {
    }

    public void disableLinkType(@Link.LinkType int linkType) {
        disableLinkTypeFlag = disableLinkTypeFlag | (1 << linkType);
    }

    public void enableLinkType(@Link.LinkType int linkType) {
        disableLinkTypeFlag = disableLinkTypeFlag & ~(1 << linkType);
    }

    public boolean isLinkTypeDisable(@Link.LinkType int linkType) {
        int value = disableLinkTypeFlag & (1 << linkType);
        return value > 0;
    }
}

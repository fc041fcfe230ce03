package com.bytedance.article.common.ui.richtext.textwatcher;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;

/**
 * Holds the rich content (links) of an input being edited, and the one link a text change must not remove.
 */
public interface IRichContentHolder {
    RichContent getRichContent();

    Link getExemptedLink();

    void setExemptedLink(Link link);
}

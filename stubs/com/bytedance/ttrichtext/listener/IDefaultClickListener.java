// Stand-in for the vendor's rich-text SDK: the click a link span runs when no caller handles it.
package com.bytedance.ttrichtext.listener;

import android.view.View;

import com.bytedance.article.common.ui.richtext.model.Link;

public interface IDefaultClickListener {
    void defaultClick(View view, Link link, String spanUrl);
}

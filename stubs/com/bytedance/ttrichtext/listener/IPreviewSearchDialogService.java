// Stand-in for the vendor's rich-text SDK: told when a search link from the server is shown.
package com.bytedance.ttrichtext.listener;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.news.common.service.manager.IService;

public interface IPreviewSearchDialogService extends IService {
    void searchRichTextShowed(Link link);
}

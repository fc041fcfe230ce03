/*
 * Declares the view side of a category screen: it exposes its pager, category adapter, tab strip
 * and category list, reports validity and activity, and can jump to a default channel or relayout
 * the list.
 */
package app.category;

import com.bytedance.article.common.model.feed.CategoryItem;
import com.bytedance.frameworks.base.mvp.MvpView;
import com.bytedance.smallvideo.feed.widget.TikTokCategoryTabStrip;
import com.ss.android.common.ui.view.SSViewPager;

import app.smallvideo.feed.adapter.SmallVideoCategoryAdapter;

import java.util.List;

public interface CategoryView extends MvpView {
    void jumpToDefaultChannel(int def);
    boolean isViewValid();
    void updateCategoryListLayout(int extraX);
    boolean isActive();
    SSViewPager getViewPager();
    SmallVideoCategoryAdapter getCateAdapter();
    TikTokCategoryTabStrip getCategoryTabStrip();
    List<CategoryItem> getCategoryList();
}

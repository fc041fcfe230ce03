/*
 * Declares the lookups a feed filter needs from its host: whether the feed is enabled, ad lookup
 * and display checks, finding a cell by its dislike id, finding the insertion list and cell for a
 * position, loading an article by group id, and matching filter words. It holds no state and sets
 * no call order.
 */
package app.cache.field;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.news.ad.creative.domain.CreativeAd2;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ArticleFilterHelper.java
 * 文章过滤助手接口
 */
public interface ArticleFilterHelper {
    boolean isFeedEnabled();

    /**
     * 是否应当展示广告
     */
    boolean shouldShowAd(@Nullable Article article, @Nullable ArticleDetail articleDetail);

    /**
     * 获取文章对应的创意广告
     */
    @Nullable
    CreativeAd2 getAd(@Nullable Article article);

    /**
     * May return null, so callers must check the result before using the cell.
     */
    @Nullable
    CellRef getCellRefById(@Nullable String dislikeId);

    /**
     * 获取指定位置对应的 CellRef 列表与 CellRef
     */
    @Nullable
    Pair<List<CellRef>, CellRef> getInsertionPair(int position, @Nullable String dislikeId);

    /**
     * 根据 groupId 获取文章
     */
    @Nullable
    Article getArticleById(@NotNull String groupId);

    /**
     * 判断是否命中任一过滤词
     */
    boolean containsFilterWord(@Nullable List<? extends FilterWord> filterWords);
}

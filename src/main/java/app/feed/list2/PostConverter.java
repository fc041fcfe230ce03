package app.feed.list2;

import com.android.community.supreme.generated.Feed;

import app.feed.host.PostParams;

import org.jetbrains.annotations.NotNull;

/**
 * Bridges Feed.Post to the view-model and view type.
 */
public interface PostConverter {

    /** 返回 view type */
    int viewTypeOf(@NotNull Feed.Post post);

    /** 将 Post 转成 PostParams */
    @NotNull
    PostParams toViewModel(@NotNull Feed.Post post);
}

/*
 * Declares a loader that fetches a post's video content from content arguments. It uses the Kotlin
 * suspend convention: it either returns the result directly or returns a suspension marker and
 * resumes the continuation later with an AsyncResult.
 */
package app.article.inject;

import app.async.AsyncResult;
import app.detail.page2.ContentArgs;
import app.detail.readmode.VideoContent;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PostLoader {
    // 定义一个异步加载帖子的方法，参数为内容参数和完成回调
    @Nullable
    public Object loadPost(
            @NotNull ContentArgs contentArgs, 
            @NotNull Continuation<? super AsyncResult<VideoContent>> completion
    );
}

/*
 * Abstract LinkProcessor that loads a Web.Renneria value for a WebPage asynchronously. It returns
 * an AsyncResult through a Kotlin Continuation as a suspend-style call.
 */
package app.publish.processor.link;

import app.async.AsyncResult;
import app.publish.processor.LinkProcessor;

import com.android.community.supreme.generated.Web;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RenneRiaLoader extends LinkProcessor {
    @Nullable
    public abstract Object loadRenneRia(@NotNull WebPage data, @NotNull Continuation<? super AsyncResult<Web.Renneria>> continuation);
}

/*
 * Network callback that ignores both responses and failures; it holds no state, so one instance
 * can serve any request whose result is not needed.
 */
package app.comment.dialog;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;

import org.jetbrains.annotations.Nullable;

public final class EmptyCallback<T> implements Callback<T> {
    @Override
    public void onResponse(@Nullable Call<T> call, @Nullable SsResponse<T> response) {
    }

    @Override
    public void onFailure(@Nullable Call<T> call, @Nullable Throwable t) {
    }
}

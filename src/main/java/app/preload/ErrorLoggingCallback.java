/*
 * Retrofit callback for a String call that ignores successful responses and only logs failures.
 * onFailure writes a warning tagged with DiversionPanel's simple class name; the message is
 * String.valueOf of the throwable, so a null throwable is logged as the text "null".
 */
package app.preload;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.smallvideo.api.ITLogService;

import app.detail.tiktok.view.DiversionPanel;

import org.jetbrains.annotations.Nullable;

public final class ErrorLoggingCallback implements Callback<String> {
    @Override // com.bytedance.retrofit2.Callback
    public void onResponse(@Nullable Call<String> call, @Nullable SsResponse<String> ssResponse) {
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onFailure(@Nullable Call<String> call, @Nullable Throwable throwable) {
        ServiceManager.getService(ITLogService.class).w(DiversionPanel.class.getSimpleName(), String.valueOf(throwable));
    }
}

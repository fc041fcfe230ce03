/*
 * Contract for a dynamic ad component: it checks a page model, takes optional collaborators
 * through setters, and builds an ad view model from an ad model.
 */
package app.lorvetra.ad;

import android.content.Context;

import com.ss.android.lorvetra.LorveTraPageModel;
import com.ss.android.lorvetra.ttad.LorveTraViewCreator;
import com.ss.android.lorvetra.ttad.api.IDynamicAdEventHandler;
import com.ss.android.lorvetra.ttad.data.DynamicAdModel;
import com.ss.android.lorvetra.ttad.data.DynamicAdViewModel;

import app.lorvetra.marker.Marker;
import app.lorvetra.page.ad.handler.AdHandler;
import app.video.VideoViewProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 动态广告回调
 */
public interface DynamicAdCallback {

    /**
     * The page model may be null, so implementations must handle that case.
     */
    boolean validate(@Nullable LorveTraPageModel pageModel);

    void setAdInfoListener(@Nullable Marker markListener);

    void setEventHandler(@Nullable IDynamicAdEventHandler eventHandler);

    void setDownloader(@Nullable VideoViewProvider downloader);

    /**
     * May return null, so callers must check the result; context and ad model are required, while
     * tag may be null.
     */
    @Nullable
    DynamicAdViewModel createAdView(@NotNull final Context context, @NotNull DynamicAdModel adModel,
            @Nullable String tag, int fileLength);

    void setAdHandler(@Nullable final AdHandler adHandler);

    void setViewCreator(
            @Nullable LorveTraViewCreator.ImpressionCallback callback);

}

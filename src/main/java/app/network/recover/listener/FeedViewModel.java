package app.network.recover.listener;

import android.view.View;

import com.bytedance.api.IUINetworkService;

import java.lang.ref.WeakReference;

/**
 * Network recover listener that TTSimpleDraweeView registers while attached. It holds the view
 * weakly so a registered listener does not keep a detached view alive.
 */
public class FeedViewModel implements IUINetworkService.NetworkRecoverListener {
    private final WeakReference<View> viewRef;

    public FeedViewModel(View view) {
        viewRef = new WeakReference<>(view);
    }
}

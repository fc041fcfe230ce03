/*
 * Opens and closes script-defined pages over the current screen. addPage inflates a page for a key
 * through the host and wraps it in a BaseLayout. It then either adds the wrapper over the
 * activity's decor view or shows it in a full-screen dialog, and records that parent in the
 * R.id.page_parent tag of the inflated view. destroyPage is reached from removePage or from an
 * ON_PAUSE observer that addPage registers. It finds the view by key hash in the context's
 * viewsById, may play an unload animation first, and then uses the page_parent tag to detach the
 * container or cancel the dialog.
 */
package com.ss.android.lorvetra.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.annotations.LorveTraNativeMethod;
import com.ss.android.lorvetra.annotations.LorveTraNativeModule;

import app.detail.util.LorveTraUtils;
import app.lorvetra.page.PageContext;
import ui.support.PageRemovalListener;
import ui.support.ViewRemovalCallback;
import app.lorvetra.event.EventInfo;
import layout.style.BaseLayout;
import d.a.a.t0.event.EventRegistry;
import d.a.a.t0.key.HashKey;
import com.bytedance.article.common.utils.ViewBaseUtils;

import org.json.JSONArray;
import org.json.JSONObject;

@LorveTraNativeModule(name = "PageManager")
public class PageManagerModule {
    public PageContext lorveTraContext;

    public PageManagerModule(@NonNull PageContext lorveTraContext) {
        this.lorveTraContext = lorveTraContext;
    }

    /**
     * Expects [key, type]. A type of "WINDOW" or "DIALOG" picks the host; any other type returns
     * after inflation without attaching the page.
     */
    @LorveTraNativeMethod(name = "addPage")
    public void addPage(@Nullable JSONArray array) {
        if (array == null || array.length() <= 0) {
            return;
        }
        String key = array.optString(0);
        // optString gives an empty string for a missing element, so the switch below never
        // receives null and falls to default.
        String type = array.optString(1);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        final HashKey lorveTraKey = new HashKey(key);
        final View rootView;
        final ViewGroup container;
        try {
            // Any exception during inflation or wrapping is printed and the call gives up; a null
            // root also ends it.
            rootView = lorveTraContext.host.inflatePage(lorveTraContext, lorveTraContext.pageModel, lorveTraContext, lorveTraKey);
            if (rootView != null) {
                // The wrapper, not the inflated root, is what gets attached to the window or
                // dialog, so the page has a single container to remove later.
                container = new BaseLayout(rootView.getContext());
                container.addView(rootView);
            } else {
                container = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (container == null) {
            return;
        }

        switch (type) {
            case "WINDOW": {
                Activity activity = ViewBaseUtils.getActivity(lorveTraContext);
                if (activity == null) {
                    return;
                }
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                if (decorView instanceof ViewGroup) {
                    ((ViewGroup) decorView).addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Records the container so destroyPage can remove it from the decor view.
                    rootView.setTag(R.id.page_parent, container);
                } else {
                    return;
                }
                container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            break;
            case "DIALOG": {
                // NoBackDialog ignores the back key and outside touches are disabled below, so the
                // dialog closes only through destroyPage.
                Dialog dialog = new NoBackDialog(lorveTraContext);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setContentView(container);
                    // With no window background and MATCH_PARENT width and height, the dialog
                    // shows only the page, full screen.
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                    dialog.setCanceledOnTouchOutside(false);
                }else {
                    dialog = null;
                }
                if (dialog == null) {
                    return;
                }

                // Records the dialog so destroyPage cancels it instead of removing a view.
                rootView.setTag(R.id.page_parent, dialog);
                dialog.show();
            }
            break;
            default: {
                return;
            }
        }


        // This point is reached only after a successful attach; when the activity pauses
        // (ON_PAUSE), the page is torn down with the same key.
        Activity activity = ViewBaseUtils.getActivity(lorveTraContext);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle()
                    .addObserver(new LifecycleObserver() {
                        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                        public void onPause() {
                            destroyPage(lorveTraKey);
                        }
                    });
        }
    }

    /**
     * The key is optional. A null or empty array destroys the page of a default HashKey, while an
     * explicit empty string does nothing.
     */
    @LorveTraNativeMethod(name = "removePage")
    public void removePage(@Nullable JSONArray array) {
        HashKey hashKey = null;
        if (array != null && array.length() > 0) {
            String key = array.optString(0);
            if (TextUtils.isEmpty(key)) {
                return;
            }
            hashKey = new HashKey(key);
        }

        destroyPage(hashKey == null ? new HashKey() : hashKey);
    }

    public final void destroyPage(HashKey hashKey) {
        // Lookup is by the key's hash. When no view is registered under it, the method does
        // nothing at all.
        final View targetView = lorveTraContext.viewsById.get(hashKey.hash);
        final PageRemovalListener removalListener = new PageRemovalListener() {
            @Override
            public void onRemoved() {
                // The page_parent tag written by addPage decides the cleanup: a View container is
                // removed from its parent, and a Dialog is cancelled.
                Object pageParent = targetView.getTag(R.id.page_parent);
                if (pageParent instanceof View) {
                    final ViewParent parent = ((View) pageParent).getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView((View) pageParent);
                    }
                } else if (pageParent instanceof Dialog) {
                    ((Dialog) pageParent).cancel();
                }
                // The context is taken from the target view itself, and the view's entry is then
                // dropped from that context's viewsById.
                PageContext rootView = LorveTraUtils.getLorveTraContext(targetView);
                if (rootView != null) {
                    rootView.viewsById.remove(hashKey.hash);
                }
            }
        };

        if (targetView != null) {
            Object event = targetView.getTag(R.id.view_event_manager);
            EventInfo eventInfo = null;
            if (event instanceof EventRegistry) {
                eventInfo = ((EventRegistry) event).findEvent(targetView, "onunload");
            }

            // An onunload event named start_animation with a non-empty animation param delays
            // removal. The animation runs first, and ViewRemovalCallback is given removalListener
            // for the removal afterwards.
            if (eventInfo != null && "start_animation".equals(eventInfo.event)) {
                JSONObject params = eventInfo.getParams();
                if (params != null) {
                    String animation = params.optString("animation");
                    if (!TextUtils.isEmpty(animation)) {
                        LorveTraUtils.runViewAnimation(targetView, animation, new ViewRemovalCallback(targetView, removalListener));
                        return;
                    }
                }
            }

            // Without an unload animation, the view leaves its parent at once and cleanup runs
            // synchronously.
            ViewParent parent = targetView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(targetView);
            }
            removalListener.onRemoved();
        }
    }

    /**
     * Dialog used for DIALOG pages; its empty back handler keeps the back key from dismissing it.
     */
    public static class NoBackDialog extends Dialog {

        public NoBackDialog(Context context) {
            super(context);
        }

        @Override
        public void onBackPressed() {
            // 不处理返回按键
        }
    }
}

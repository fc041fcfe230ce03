/*
 * Tracks whether a view is on screen, and optionally within clip bounds, while its lifecycle is
 * resumed, and reports each change to a listener. startWatching connects the parts: it registers a
 * lifecycle observer that sets the resumed flag, and an attach listener that adds the pre-draw
 * listener while the view is attached. On each pre-draw the visibility is recomputed. The exposed,
 * detached and resumed flags are shared between these callbacks, so each change is reported once,
 * as onVisibilityChanged when the view appears and onHidden when it goes away.
 */
package com.ss.android.lorvetra.event;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ss.android.lorvetra.R;

public class ViewVisibilityWatcher {
    public interface VisibilityListener {
        void onVisibilityChanged(boolean firstShow);
        void onHidden();
    }

    /**
     * Compared against the view's global visible rect, so these bounds must use the same
     * root-relative coordinates; null selects the simpler full-visibility check.
     */
    public Rect clipBounds;
    public View targetView;
    /**
     * True between a visible notification and the matching onHidden, which keeps each transition
     * from being reported twice.
     */
    public boolean exposed;
    public VisibilityListener listener;
    /**
     * Set while the view is detached; pre-draw and pause callbacks do nothing in that state
     * because detaching already reported the hide.
     */
    public boolean detached = false;

    /**
     * Cleared by the first notification, so only the first onVisibilityChanged call receives true.
     */
    public boolean firstShow = true;

    /**
     * onResume与onPause状态
     */
    public boolean resumed;

    public ViewVisibilityWatcher(@NonNull View view,
            @Nullable Rect clipBounds,
            @Nullable VisibilityListener listener) {
        this.clipBounds = clipBounds;
        this.targetView = view;
        this.listener = listener;
    }

    //预览帧回调
    public ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        // Reused on every frame to avoid allocating a rectangle per draw.
        public Rect visibleRect = new Rect();

        @Override
        public boolean onPreDraw() {
            if (detached) {
                return true;
            }
            // Without clip bounds, the view counts as visible only if it is shown, its observer is
            // alive, its visible rect has positive width and height, and the lifecycle is resumed.
            if (clipBounds == null) {
                boolean hasGlobalVisibleRect = targetView.getGlobalVisibleRect(visibleRect);
                if (!hasGlobalVisibleRect) {
                    // Zeroing the rect makes the width and height checks below fail, so an
                    // off-screen view counts as hidden.
                    visibleRect.left = 0;
                    visibleRect.right = 0;
                    visibleRect.top = 0;
                    visibleRect.bottom = 0;
                }
                boolean isViewVisible = !(!targetView.isShown() || !targetView.getViewTreeObserver().isAlive()
                        || visibleRect.bottom - visibleRect.top <= 0 || visibleRect.right - visibleRect.left <= 0);
                if (isViewVisible && resumed) {
                    if (!exposed) {
                        notifyVisibility(ViewVisibilityWatcher.this);
                        exposed = true;
                    }
                } else if (exposed) {
                    if (listener != null) {
                        listener.onHidden();
                    }
                    exposed = false;
                }
                return true;
            }

            //not visible
            if (!resumed || !targetView.getViewTreeObserver().isAlive()) {
                return true;
            }

            //not visible
            if (!targetView.isShown() || targetView.getAlpha() == 0) {
                if (exposed) {
                    if (listener != null) {
                        listener.onHidden();
                    }
                }
                exposed = false;
                return true;
            }

            boolean hasGlobalVisibleRect = targetView.getGlobalVisibleRect(visibleRect);
            if (!hasGlobalVisibleRect) {
                visibleRect.left = 0;
                visibleRect.right = 0;
                visibleRect.top = 0;
                visibleRect.bottom = 0;
            }
            //show
            if (rectsIntersect(visibleRect, clipBounds) && !exposed) {
                notifyVisibility(ViewVisibilityWatcher.this);
                exposed = true;
            }

            //hidden
            if (!rectsIntersect(visibleRect, clipBounds) && exposed) {
                if (listener != null) {
                    listener.onHidden();
                }
                exposed = false;
            }

            return true;
        }

        // Uses strict comparisons, so rectangles that only share an edge do not count as
        // intersecting.
        public final boolean rectsIntersect(Rect rect1, Rect rect2) {
            int top1 = rect1.top;
            int bottom1 = rect1.bottom;
            int left1 = rect1.left;
            int right1 = rect1.right;
            return bottom1 > rect2.top && top1 < rect2.bottom && right1 > rect2.left && left1 < rect2.right;
        }
    };

    public LifecycleObserver lifecycleObserver = new LifecycleObserver() {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            resumed = true;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            // A pause reports an exposed view as hidden without waiting for the next frame, unless
            // it is detached and was already reported.
            resumed = false;
            if (detached) {
                return;
            }
            if (exposed) {
                if (listener != null) {
                    listener.onHidden();
                }
                exposed = false;
            }
        }
    };

    /**
     * Sends true on the first appearance and false on later ones; the first-show flag is consumed
     * even while a visible transition is being recorded.
     */
    public static void notifyVisibility(ViewVisibilityWatcher watcher) {
        if (watcher.listener != null) {
            if (watcher.firstShow) {
                watcher.firstShow = false;
                watcher.listener.onVisibilityChanged(true);
            } else {
                watcher.listener.onVisibilityChanged(false);
            }
        }
    }

    public void startWatching() {

        // walk the view's context chain to find a LifecycleOwner
        LifecycleOwner lifecycleOwner = null;
        if (targetView != null) {
            Context context = targetView.getContext();
            if (context instanceof LifecycleOwner) {
                lifecycleOwner = (LifecycleOwner) context;
            } else {
                // Unwraps ContextWrapper layers until a LifecycleOwner is found; if none is found,
                // resumed stays false and the no-clip path never reports the view as visible.
                for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                    if (context instanceof LifecycleOwner) {
                        lifecycleOwner = (LifecycleOwner) context;
                        break;
                    }
                }
            }
        }
        if (lifecycleOwner != null) {
            // Adding an observer replays lifecycle events up to the current state, so resumed
            // becomes true at once if the owner is already resumed.
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }

        // The pre-draw listener is added only when an attach event arrives and removed when the
        // view detaches.
        targetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                detached = false;
                targetView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Flags detachment before removing the listener and reports an exposed view as
                // hidden.
                detached = true;
                targetView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                if (exposed) {
                    if (listener != null) {
                        listener.onHidden();
                    }
                    exposed = false;
                }
            }
        });
        // Stores this watcher on the view under a tag id so it can be found from the view later.
        targetView.setTag(R.id.visibility_watcher, this);
    }
}

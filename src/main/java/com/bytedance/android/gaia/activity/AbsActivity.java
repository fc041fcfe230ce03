/*
 * Base activity that adds app-wide behavior to AppCompatActivity. In onCreate, before
 * super.onCreate, it creates an ImmersedStatusBarHelper, and every setContentView overload routes
 * the view through that helper. Pause, resume, stop and destroy are forwarded to registered
 * LifeCycleMonitors, and destroy also empties a list of strong references. An optional
 * SceneDelegate sees touch and key events first. BaseAppInterceptor and AppHooks supply optional
 * replacements for the intent, a lifecycle observer, activity results and permission callbacks.
 * The string under KEY survives save and restore by being copied between the saved bundle and the
 * intent extras.
 */
package com.bytedance.android.gaia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.IComponent;
import com.bytedance.android.gaia.IStrongRefContainer;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.android.gaia.monitor.LifeCycleInvoker;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.android.gaia.util.InputMethodManagerUtil;
import com.bytedance.android.gaia.util.PadActionHelper;
import com.bytedance.common.utility.DeviceUtils;

import app.community.util.FeedUtilsKt;
import util.weak.SyncWeakContainer;
import app.gaia.base.util.scene.SceneDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends AppCompatActivity implements LifeCycleInvoker, IComponent, IStrongRefContainer {

    private static final String TAG = "AbsActivity";

    /**
     * Intent extra that is copied into saved state and put back into the intent on re-creation or
     * restore.
     */
    public static final String KEY = "abs_Activity_Key";
    /**
     * True from onResume until onPause or onStop; read by isActive.
     */
    public boolean mStatusActive = false;
    /**
     * Set in onDestroy and never reset; used by isViewValid and by the isDestroyed fallback.
     */
    public boolean mStatusDestroyed = false;
    /**
     * Registered monitors; every dispatch loop skips null entries.
     */
    private SyncWeakContainer<LifeCycleMonitor> mMonitors = new SyncWeakContainer<>();
    private ImmersedStatusBarHelper mImmersedStatusBarHelper;
    /**
     * Only takes effect if set before onContentChanged runs, because that is where the view tree
     * is flattened.
     */
    private boolean mDisableOptimizeViewHierarchy;

    private SceneDelegate mSceneDelegate;
    /**
     * Created on the first put; emptied in onDestroy.
     */
    private List<Object> mStrongRefContainer;

    private LifecycleObserver commonLifeCycleObserver;
    /**
     * The observer is made once from the interceptor's factory and cached; if no factory is set,
     * this returns null and tries again on the next call.
     */
    private LifecycleObserver getCommonLifeCycleObserver() {
        if (commonLifeCycleObserver == null) {
            if (BaseAppInterceptor.INSTANCE.getCommonActivityLifeCycleObserver() != null) {
                commonLifeCycleObserver = (LifecycleObserver) BaseAppInterceptor.INSTANCE.getCommonActivityLifeCycleObserver().invoke();
            }
        }
        return commonLifeCycleObserver;
    }

    /**
     * Pushes the new configuration, with the base context's display metrics, into this activity's
     * resources before super.onConfigurationChanged dispatches it; any exception is only printed.
     */
    private void updateConfigurationBeforeDispatchToFragment(Configuration newConfig) {
        try {
            Resources appResource = this.getResources();
            Resources activityResource = this.getBaseContext().getResources();
            if (appResource != null) {
                appResource.updateConfiguration(newConfig, activityResource.getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The menu key is consumed here and never reaches super, views or onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
        ) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The scene delegate gets the touch first; when it consumes it, normal dispatch is
        // skipped.
        if (mSceneDelegate != null && mSceneDelegate.dispatchTouchEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public View getFakeStatusBar() {
        return mImmersedStatusBarHelper != null ? mImmersedStatusBarHelper.getFakeStatusBar() : null;
    }
    /**
     * Default config, read once in onCreate when the helper is built; subclasses override to
     * change it.
     */
    public ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig();
    }

    public ImmersedStatusBarHelper getImmersedStatusBarHelper() {
        return mImmersedStatusBarHelper;
    }

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // The interceptor may return a different intent on each call, so extras put through
        // getIntent land on whatever it returns.
        return BaseAppInterceptor.INSTANCE.getInterceptIntent() != null ? (Intent) BaseAppInterceptor.INSTANCE.getInterceptIntent().invoke(this, intent) : intent;
    }

    /**
     * Only the first call creates the delegate; later calls return it whatever cls is. cls needs
     * an accessible no-arg constructor, and if it fails or is not a SceneDelegate, this returns
     * null.
     */
    public <T> SceneDelegate getSceneDelegate(Class<T> cls) {
        if (mSceneDelegate == null) {
            try {
                T t = cls.newInstance();
                if (t instanceof SceneDelegate) {
                    mSceneDelegate = (SceneDelegate) t;
                    mSceneDelegate.attach(this);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e2) {
                e2.printStackTrace();
            }
        }
        return mSceneDelegate;
    }

    @Override
    public boolean isActive() {
        return mStatusActive;
    }

    public boolean isAppBackground() {
        // Background means the shared foreground counter in AppHooks is zero.
        return AppHooks.mForegroundActivityNum == 0;
    }

    @Override
    public boolean isDestroyed() {
        // If the platform call throws, the local destroyed flag answers instead.
        try {
            return super.isDestroyed();
        } catch (Throwable th) {
            return this.mStatusDestroyed;
        }
    }
    @Override
    public boolean isViewValid() {
        return !this.mStatusDestroyed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppHooks.ActivityResultHook hook = AppHooks.getActivityResultHook();
        // The hook gets the result first; returning true stops it from reaching super and so the
        // fragments.
        if (hook == null || !hook.onActivityResult(this, requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DeviceUtils.isFoldableScreen()) {
            updateConfigurationBeforeDispatchToFragment(newConfig);
        }
        super.onConfigurationChanged(newConfig);
        // Pad rotation is updated only while resumed.
        if (isActive() && PadActionHelper.isPad(this)) {
            PadActionHelper.updateRotation(this);
        }
    }
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (mImmersedStatusBarHelper != null) {
            mImmersedStatusBarHelper.onContentChanged();
        }
        if (mDisableOptimizeViewHierarchy || BaseAppInterceptor.INSTANCE.getUseInLite()) {
            return;
        }
        // The AppCompat id is looked up by name at run time.
        View actionBarRoot = this.findViewById(this.getResources().getIdentifier("action_bar_root", "id", this.getPackageName()));
        if (actionBarRoot == null) {
            return;
        }
        ViewParent childParent = actionBarRoot.getParent();
        if (!(childParent instanceof FrameLayout)) {
            return;
        }
        // 减少一层视图层级：把唯一的内容子视图移到上层，并转移 content id
        View contentView = findViewById(android.R.id.content);
        if (contentView instanceof FrameLayout) {
            FrameLayout content = (FrameLayout) contentView;
            // The child is removed from content before addView, since a view with a parent cannot
            // be added elsewhere. Content's id is cleared before the parent takes
            // android.R.id.content, so only one view has that id.
            if (content.getChildCount() == 1) {
                View child = content.getChildAt(0);
                content.removeAllViews();
                FrameLayout parentLayout = (FrameLayout) childParent;
                parentLayout.addView(child);

                content.setId(View.NO_ID);
                parentLayout.setId(android.R.id.content);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and the status bar helper are set up before super.onCreate; if the helper
        // throws, the error is only printed.
        PadActionHelper.setOrientation(this);
        try {
            mImmersedStatusBarHelper = new ImmersedStatusBarHelper(this, getImmersedStatusBarConfig());

            mImmersedStatusBarHelper.setup();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        FeedUtilsKt.fixOrientationOnOreo(this);
        super.onCreate(savedInstanceState);

        if (getCommonLifeCycleObserver() != null) {
            getLifecycle().addObserver(getCommonLifeCycleObserver());
        }

        // Restores the KEY extra when the activity is re-created from saved state.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY)) {
                getIntent().putExtra(KEY, savedInstanceState.getString(KEY));
            }
        }
    }

    public View onCreateContentView(View view) {
        // Relies on the helper built in onCreate; the returned view, possibly a wrapper, is what
        // gets installed.
        return mImmersedStatusBarHelper.onSetContentView(view);
    }

    @Override
    public void onDestroy() {
        // After super, the activity is marked destroyed, monitors get onDestroy and are dropped,
        // and held references are released.
        super.onDestroy();
        InputMethodManagerUtil.tryFixMemoryLeakOnDestroy(this);
        this.mStatusDestroyed = true;
        if (!this.mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : this.mMonitors) {
                if (monitor != null) {
                    monitor.onDestroy();
                }
            }
            this.mMonitors.clear();
        }
        if (mStrongRefContainer != null) {
            mStrongRefContainer.clear();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mSceneDelegate != null && mSceneDelegate.handleKeyDown(keyCode)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        this.mStatusActive = false;
        if (!this.mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : this.mMonitors) {
                if (monitor != null) {
                    monitor.onPause();
                }
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BaseAppInterceptor.INSTANCE.getActivityPermissionNotification() != null) {
            //通知权限结果
            BaseAppInterceptor.INSTANCE.getActivityPermissionNotification().invoke(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The app class loader lets app Parcelable classes in the bundle be resolved; errors here
        // and in super are swallowed.
        try {
            savedInstanceState.setClassLoader(AbsActivity.class.getClassLoader());
        } catch (Exception e) {
        }
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e2) {
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY)) {
            getIntent().putExtra(KEY, savedInstanceState.getString(KEY));
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onResume() {
        super.onResume();
        this.mStatusActive = true;

        // DisplayCutout exists from API 28. The listener records the stable top inset and whether
        // a cutout is present, then keeps the default inset handling; it is installed again on
        // each resume.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    DisplayCutout cutOut = v.getRootWindowInsets().getDisplayCutout();
                    ConcaveScreenUtils.setConcaveDevice(insets.getStableInsetTop(), cutOut != null);
                    return v.onApplyWindowInsets(insets);
                }
            });
        }

        if (!this.mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : this.mMonitors) {
                if (monitor != null) {
                    monitor.onResume();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        try {
            bundle.setClassLoader(AbsActivity.class.getClassLoader());
        } catch (Exception e) {
        }
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Stores null when the intent has no KEY extra.
            bundle.putString(KEY, getIntent().getStringExtra(KEY));
            bundle.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mStatusActive = false;
        if (!this.mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : this.mMonitors) {
                if (monitor != null) {
                    monitor.onStop();
                }
            }
        }
    }
    @Override
    public <T> T putToStrongRefContainer(T t) {
        if (t == null) {
            return t;
        }
        if (mStrongRefContainer == null) {
            mStrongRefContainer = new ArrayList<>();
        }
        mStrongRefContainer.add(t);
        return t;
    }
    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor lifeCycleMonitor) {
        // Monitors receive only the lifecycle events that come after they are added.
        this.mMonitors.add(lifeCycleMonitor);
    }

    @Override
    public <T> void removeFromStrongRefContainer(T t) {
        if (t != null && mStrongRefContainer != null) {
            mStrongRefContainer.remove(t);
        }
    }
    public void requestDisableOptimizeViewHierarchy() {
        this.mDisableOptimizeViewHierarchy = true;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null parent sends the view through setContentView(View) and the helper,
        // but root layout_ attributes from the XML are not applied.
        setContentView(this.getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The request is dropped when the subclass allows the check and FeedUtilsKt says the
        // change should be avoided; returning false from fixSetRequestedOrientation always lets it
        // through.
        if (fixSetRequestedOrientation() && FeedUtilsKt.shouldAvoidOrientationChange(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor lifeCycleMonitor) {
        this.mMonitors.remove(lifeCycleMonitor);
    }
    @Override
    public void setContentView(View view) {
        // The helper wraps the view, is then told about the wrapped view, and only that view
        // reaches super.
        view = onCreateContentView(view);
        getImmersedStatusBarHelper().onContentView(view);
        super.setContentView(view);
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view = onCreateContentView(view);
        getImmersedStatusBarHelper().onContentView(view);
        super.setContentView(view, params);
    }

    public boolean fixSetRequestedOrientation() {
        return true;
    }
}

/*
 * Base MVP activity that wires app-wide hooks from BaseAppInterceptor into the Android lifecycle:
 * an intent interceptor in getIntent, enter and exit transitions chosen in onCreate and replayed
 * in finish, a shared lifecycle observer, and permission-result notifications. An
 * ImmersedStatusBarHelper is built before super.onCreate so onCreateContentView can wrap the
 * content, and onContentChanged may then move the content's single child up one layer. Resume,
 * pause, stop and destroy update the mStatusActive and mStatusDestroyed flags and are relayed to
 * registered LifeCycleMonitors. A lazily created SceneDelegate gets the first chance at touch, key
 * and activity-result events, and a string extra under KEY survives recreation through saved
 * state.
 */
package com.bytedance.android.gaia.activity.mvp;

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
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.IComponent;
import com.bytedance.android.gaia.IStrongRefContainer;
import com.bytedance.android.gaia.activity.AppHooks;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.android.gaia.monitor.LifeCycleInvoker;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.android.gaia.util.InputMethodManagerUtil;
import com.bytedance.android.gaia.util.PadActionHelper;
import com.bytedance.common.utility.DeviceUtils;
import com.bytedance.frameworks.app.activity.AbsMvpActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

import app.community.util.FeedUtilsKt;
import lib.common.base.frame.scene.SceneDelegate;
import util.weak.SyncWeakContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类, 支持MVP.
 *
 */
public abstract class SSMvpActivity<P extends MvpPresenter> extends AbsMvpActivity<P>
        implements LifeCycleInvoker,
                IComponent,
                IStrongRefContainer {

    private static final String TAG = "SSMvpActivity";
    public static final String ACTIVITY_TRANS_TYPE = "activity_trans_type";

    public static final String OVERRIDE_ACTIVITY_TRANS = "delay_override_activity_trans";
    /**
     * Intent string extra copied into saved state in onSaveInstanceState and put back into the
     * intent in onCreate and onRestoreInstanceState.
     */
    private static final String KEY = "abs_Activity_Key";

    /**
     * Starts as the provider's normal transition type, or 0 without a provider. onCreate replaces
     * it from the ACTIVITY_TRANS_TYPE extra only while it still equals the normal type, so a value
     * a subclass sets before onCreate takes precedence over the extra.
     */
    public int mActivityAnimType =
            BaseAppInterceptor.INSTANCE.getActivityTrans() != null
                    ? BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType()
                    : 0;
    /**
     * Read from the OVERRIDE_ACTIVITY_TRANS extra; when true, both startActivityAnim in onCreate
     * and finishActivityAnim in finish are skipped.
     */
    public boolean mIsOverrideAnimation = false;
    private SceneDelegate mSceneDelegate;
    /**
     * True from onResume until onPause or onStop; isActive returns it and onConfigurationChanged
     * checks it.
     */
    public boolean mStatusActive = false;
    /**
     * Set once in onDestroy; backs isViewValid and is the fallback answer of isDestroyed.
     */
    public boolean mStatusDestroyed = false;
    private ImmersedStatusBarHelper mImmersedStatusBarHelper;
    /**
     * Must be set through requestDisableOptimizeViewHierarchy before content is set, or the
     * flattening in onContentChanged will already have run.
     */
    private boolean mDisableOptimizeViewHierarchy;
    private List<Object> mStrongRefContainer; // 需要强引用时才创建
    /** 用来记录对应的生命周期监听器 */
    private SyncWeakContainer<LifeCycleMonitor> mMonitors = new SyncWeakContainer<>();
    /** 通用Activity生命周期 */
    private LifecycleObserver commonLifeCycleObserver;

    /**
     * Subclasses return false so setRequestedOrientation always reaches the framework.
     */
    public boolean fixSetRequestedOrientation() {
        return true;
    }

    /**
     * Builds the observer from the interceptor's factory on first use. If the factory is absent or
     * returns null, the field stays null and the next call tries again.
     */
    private LifecycleObserver getCommonLifeCycleObserver() {
        if (commonLifeCycleObserver == null) {
            if (BaseAppInterceptor.INSTANCE.getCommonActivityLifeCycleObserver() != null)
                commonLifeCycleObserver =
                        (LifecycleObserver)
                                BaseAppInterceptor.INSTANCE
                                        .getCommonActivityLifeCycleObserver()
                                        .invoke();
        }
        return commonLifeCycleObserver;
    }

    /**
     * Pushes the new configuration into the activity's Resources using the base context's display
     * metrics, so fragments reading resources during super.onConfigurationChanged see the new
     * values; any exception is printed and swallowed.
     */
    private void updateConfigurationBeforeDispatchToFragment(Configuration newConfig) {
        try {
            Resources resources = getResources();
            Resources baseResources = getBaseContext().getResources();
            if (resources != null) {
                resources.updateConfiguration(newConfig, baseResources.getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // The menu key is consumed for every action, so it never reaches views, the scene delegate
        // or onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The scene delegate sees the touch first; returning true hides it from the normal view
        // dispatch.
        if (mSceneDelegate != null && mSceneDelegate.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 结束当前activity.
     */
    @Override
    public void finish() {
        super.finish();
        // The exit transition hook runs after super.finish and uses the same type chosen in
        // onCreate.
        if (!mIsOverrideAnimation && BaseAppInterceptor.INSTANCE.getActivityTrans() != null) {
            BaseAppInterceptor.INSTANCE
                    .getActivityTrans()
                    .finishActivityAnim(this, mActivityAnimType);
        }
    }

    /**
     * Null until onCreate has built the helper.
     */
    public View getFakeStatusBar() {
        if (mImmersedStatusBarHelper != null) {
            return mImmersedStatusBarHelper.getFakeStatusBar();
        }
        return null;
    }

    /**
     * Called once from onCreate before the helper is set up; subclasses override it to change
     * status bar behaviour.
     */
    public ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig();
    }

    public ImmersedStatusBarHelper getImmersedStatusBarHelper() {
        return mImmersedStatusBarHelper;
    }

    @Override
    public Intent getIntent() {
        // Every call passes through the interceptor when one exists, and it may return another
        // Intent; the putExtra calls in this class write to whichever object it returns.
        Intent intent = super.getIntent();
        if (BaseAppInterceptor.INSTANCE.getInterceptIntent() != null) {
            intent =
                    (Intent)
                            BaseAppInterceptor.INSTANCE
                                    .getInterceptIntent()
                                    .invoke(this, intent);
        }
        return intent;
    }

    /**
     * The first call creates the delegate through the class's no-arg constructor and attaches it;
     * later calls return that instance whatever class is passed. If the class is not a
     * SceneDelegate or cannot be instantiated, null is returned and the next call tries again.
     */
    public <T> SceneDelegate getSceneDelegate(Class<T> clazz) {
        if (mSceneDelegate == null) {
            try {
                T delegate = clazz.newInstance();
                if (delegate instanceof SceneDelegate) {
                    mSceneDelegate = (SceneDelegate) delegate;
                    mSceneDelegate.attach(this);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return mSceneDelegate;
    }

    @Override
    public boolean isActive() {
        return mStatusActive;
    }

    @Override
    public boolean isDestroyed() {
        // Catching Throwable covers platforms where the framework method is missing; the flag set
        // in onDestroy then answers.
        try {
            boolean destroyed = super.isDestroyed();
            return destroyed;
        } catch (Throwable throwable) {
            return mStatusDestroyed;
        }
    }

    @Override
    public boolean isViewValid() {
        return !mStatusDestroyed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppHooks.ActivityResultHook hook = AppHooks.getActivityResultHook();
        // A hook returning true consumes the result, so neither super nor the scene delegate sees
        // it.
        if (hook == null
                || !hook.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mSceneDelegate != null) {
                mSceneDelegate.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 需要在super.onConfigurationChanged(newConfig);前更新Resources的配置
        if (DeviceUtils.isFoldableScreen()) {
            updateConfigurationBeforeDispatchToFragment(newConfig);
        }
        super.onConfigurationChanged(newConfig);
        // Pad rotation is updated only while the activity is resumed.
        if (isActive() && PadActionHelper.isPad(this)) {
            PadActionHelper.updateRotation(this);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The status bar helper is notified even when flattening is disabled.
        if (mImmersedStatusBarHelper != null) {
            mImmersedStatusBarHelper.onContentChanged();
        }
        if (mDisableOptimizeViewHierarchy) {
            return;
        }
        // 将content中唯一的子View移到action_bar_root的父布局中, 减少一层嵌套
        View rootContent =
                findViewById(getResources().getIdentifier("action_bar_root", "id", getPackageName()));
        // Each guard below leaves the hierarchy untouched: no action_bar_root, a non-FrameLayout
        // parent or content view, or a content view with zero or several children.
        if (rootContent == null) {
            return;
        }
        if (!(rootContent.getParent() instanceof FrameLayout)) {
            return;
        }
        if (!(findViewById(android.R.id.content) instanceof FrameLayout)) {
            return;
        }
        FrameLayout contentView = (FrameLayout) findViewById(android.R.id.content);
        if (contentView.getChildCount() != 1) {
            return;
        }
        View contentChild = contentView.getChildAt(0);
        // The child must be detached before addView, since the framework rejects a view that still
        // has a parent.
        contentView.removeAllViews();
        ((FrameLayout) rootContent.getParent()).addView(contentChild);
        // Example: content C holds child X, and P is the FrameLayout parent of action_bar_root. X
        // moves into P, C loses its id and P takes android.R.id.content, so later lookups of the
        // content id return P.
        contentView.setId(View.NO_ID);
        ((FrameLayout) rootContent.getParent()).setId(android.R.id.content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and the status bar helper are set up before super.onCreate;
        // onCreateContentView dereferences the helper, so it must exist before any content is set.
        PadActionHelper.setOrientation(this);
        mImmersedStatusBarHelper = new ImmersedStatusBarHelper(this, getImmersedStatusBarConfig());
        mImmersedStatusBarHelper.setup();

        FeedUtilsKt.fixOrientationOnOreo(this);
        super.onCreate(savedInstanceState);
        // 通用生命周期观察者，
        if (getCommonLifeCycleObserver() != null) {
            getLifecycle().addObserver(getCommonLifeCycleObserver());
        }

        // Restores the KEY extra saved by onSaveInstanceState into the current intent.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY)) {
            this.getIntent().putExtra(KEY, savedInstanceState.getString(KEY));
        }

        if (BaseAppInterceptor.INSTANCE.getActivityTrans() != null) {
            mIsOverrideAnimation = this.getIntent().getBooleanExtra(OVERRIDE_ACTIVITY_TRANS, false);
            // Example: with normal type N and the field still N, an ACTIVITY_TRANS_TYPE extra of 5
            // makes 5 the type for both the enter animation here and the exit animation in finish;
            // without the extra it stays N.
            if (mActivityAnimType == BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType()) {
                mActivityAnimType =
                        this.getIntent()
                                .getIntExtra(
                                        ACTIVITY_TRANS_TYPE,
                                        BaseAppInterceptor.INSTANCE
                                                .getActivityTrans()
                                                .normalTransType());
            }
            if (!mIsOverrideAnimation) {
                BaseAppInterceptor.INSTANCE
                        .getActivityTrans()
                        .startActivityAnim(this, mActivityAnimType);
            }
        }
    }

    public boolean enableInitHook(){
        return true;
    }

    @Override
    public View onCreateContentView(View content) {
        // The helper wraps the content, and the returned wrapper is the view actually installed.
        View v = mImmersedStatusBarHelper.onSetContentView(content);
        mImmersedStatusBarHelper.onContentView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodManagerUtil.tryFixMemoryLeakOnDestroy(this);
        // The flag is set after super.onDestroy. Monitors are told once and then dropped, and
        // strong references are released so held objects can be collected.
        this.mStatusDestroyed = true;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onDestroy();
                }
            }
            mMonitors.clear();
        }
        if (mStrongRefContainer != null) {
            mStrongRefContainer.clear();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The delegate receives only the key code; returning true stops super handling.
        if (mSceneDelegate != null && mSceneDelegate.handleKeyDown(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mStatusActive = false;

        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onPause();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The interceptor is notified after the framework has dispatched the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BaseAppInterceptor.INSTANCE.getActivityPermissionNotification() != null) {
            BaseAppInterceptor.INSTANCE
                    .getActivityPermissionNotification()
                    .invoke(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        try {
            // Setting this class's loader lets app classes in the bundle be unmarshalled. Any
            // exception here, including a null bundle, is swallowed, and the KEY copy below still
            // runs.
            inState.setClassLoader(SSMvpActivity.class.getClassLoader());
            super.onRestoreInstanceState(inState);
        } catch (Exception e) {
            // 忽略恢复状态时的异常
        }
        if (inState != null && inState.containsKey(KEY)) {
            this.getIntent().putExtra(KEY, inState.getString(KEY));
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        this.mStatusActive = true;

        // On API 28 and later a new listener is installed on each resume, replacing the earlier
        // one. It records the stable top inset and whether a display cutout exists, both globally
        // and through notifyConcaveDeviceChange.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow()
                    .getDecorView()
                    .setOnApplyWindowInsetsListener(
                            new View.OnApplyWindowInsetsListener() {
                                @Override
                                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                                    DisplayCutout cutout = v.getRootWindowInsets().getDisplayCutout();
                                    int statusHeight = insets.getStableInsetTop();
                                    ConcaveScreenUtils.setConcaveDevice(statusHeight, cutout != null);
                                    notifyConcaveDeviceChange(statusHeight, cutout != null);
                                    return v.onApplyWindowInsets(insets);
                                }
                            });
        }
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onResume();
                }
            }
        }
    }

    /**
     * Empty hook for subclasses; receives the stable top inset and whether a cutout is present.
     */
    public void notifyConcaveDeviceChange(int safeHeight, boolean isConcave) {}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            outState.setClassLoader(SSMvpActivity.class.getClassLoader());
        } catch (Exception e) {
            // 忽略设置ClassLoader时的异常
        }
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores the KEY extra even when it is null, in which case restore puts null back.
            outState.putString(KEY, getIntent().getStringExtra(KEY));
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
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
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onStop();
                }
            }
        }
    }

    @Override
    public <T> T putToStrongRefContainer(T target) {
        // A null target is returned without being stored. The same object can be added more than
        // once, and each removeFromStrongRefContainer call drops one occurrence.
        if (target == null) {
            return target;
        }
        if (mStrongRefContainer == null) {
            mStrongRefContainer = new ArrayList<>();
        }
        mStrongRefContainer.add(target);
        return target;
    }

    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        // Registered monitors receive onResume, onPause and onStop, and onDestroy once before the
        // set is cleared.
        mMonitors.add(monitor);
    }

    @Override
    public <T> void removeFromStrongRefContainer(T target) {
        if (target != null && mStrongRefContainer != null) {
            mStrongRefContainer.remove(target);
        }
    }

    public void requestDisableOptimizeViewHierarchy() {
        mDisableOptimizeViewHierarchy = true;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When both checks pass the request is silently dropped and the current orientation is
        // kept.
        if (fixSetRequestedOrientation()
                && FeedUtilsKt.shouldAvoidOrientationChange(SSMvpActivity.this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.remove(monitor);
    }
}

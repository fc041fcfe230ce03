/*
 * Hosts the full-screen small-video detail page, whose content and most behaviour live in the
 * TikTokFragment found in the layout. onCreate hands that fragment the intent extras, adds an
 * optional navigation-bar spacer, a fling-layout controller and an optional red-packet handler,
 * then copies launch-origin extras into launchInfo. finish() later reads launchInfo to choose
 * between relaunching the app's launch entry, reopening a recorded previous task's intent, or a
 * plain finish. Back and key events check the fragment's player and animation state before the
 * page is closed.
 */
package com.ss.android.ugc.detail.refactor.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.gaia.activity.AbsActivity;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.android.gaia.util.ActivityTransUtils;
import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.ad.api.shortvideo.ISmallVideoRedPacketHandlerCreator;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.settings.TiktokAppSettings;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.util.VideoPlayController;

import app.detail.guide2.DetailState;
import app.detail.guide2.FlingLayoutController;
import app.detail.guide2.NavBarSpacer;
import app.settings.SmallVideoSettings;
import video.player.api.PlayerSeekControl;
import video.player.api.PlayerStateQuery;

import java.util.List;

public class NewTikTokDetailActivity extends AbsActivity {
    /**
     * Created only when the red-packet service is registered; it is shared with the fragment and
     * dismissed in onDestroy.
     */
    public ISmallVideoRedPacketHandlerCreator.SmallVideoRedPacketListener redPacketHandler;
    /**
     * Non-null only when onCreate found the fragment, and finish() uses that to decide whether to
     * play the exit animation.
     */
    public FlingLayoutController detailHelper;
    /**
     * Filled from intent extras in onCreate and read in finish(); mode, position and tag hold the
     * origin mode, previous task id and previous task intent URI.
     */
    public final DetailState launchInfo = new DetailState();
    public TikTokFragment fragment;

    @Override
    public void finish() {
        boolean handled = false;
        // Mode 0 selects the previous-task restore path; any other mode allows the launch-entry
        // relaunch.
        boolean isNewTaskStartToSmallVideo = (launchInfo.mode == 0);
        boolean isTaskRoot = isTaskRoot();
        // The launch intent is looked up only when this activity is the root of its task and mode
        // is not 0, so closing it would otherwise leave no screen of the app behind.
        Intent launchIntent = !isTaskRoot || isNewTaskStartToSmallVideo
                ? null : ToolUtils.getLaunchIntentForPackage(
                AbsApplication.getInst(),
                AbsApplication.getInst().getPackageName());
        if (launchIntent != null) {
            handled = true;
            ISmallVideoMainDepend mainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
            // On API 29 and later with the switch on, the launch entry starts before this activity
            // finishes; otherwise it finishes first and then starts it.
            if (Build.VERSION.SDK_INT >= 29 &&
                    mainDepend.getCellProviderSwitch()) {
                // Clears one launch flag before the intent is reused.
                launchIntent.removeFlags(0x200000);
                launchIntent.putExtra(mainDepend.getBUNDLE_QUICK_LAUNCH(), true);
                startActivity(launchIntent);
                super.finish();
            } else {
                super.finish();
                launchIntent.putExtra(mainDepend.getBUNDLE_QUICK_LAUNCH(), true);
                startActivity(launchIntent);
            }
        } else if (isNewTaskStartToSmallVideo && launchInfo.position > 0 && !StringUtils.isEmpty(launchInfo.tag)) {
            try {
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asks for two recent tasks, where index 1 is the task listed just after the
                // current one; it must match the task id recorded at launch before its intent is
                // restored.
                List<ActivityManager.RecentTaskInfo> taskInfos = manager.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                ActivityManager.RecentTaskInfo prev = null;
                if (taskInfos != null && taskInfos.size() > 1) prev = taskInfos.get(1);
                if (prev != null && prev.id == launchInfo.position) {
                    Intent previousIntent = Intent.parseUri(launchInfo.tag, Intent.URI_INTENT_SCHEME);
                    // Clearing the selector and every URI-grant flag means the parsed intent
                    // cannot carry those parts of the recorded URI.
                    previousIntent.setSelector(null);
                    previousIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    // The previous intent is started only when the check passes, otherwise handled
                    // stays false and the activity simply finishes.
                    if (isReachableFromOutside(previousIntent)) {
                        super.finish();
                        startActivity(previousIntent);
                        handled = true;
                    }
                }
            } catch (Exception e) {
                // fall back to a plain finish below
            }
        }
        // Every path that has not already called super.finish() finishes here, so the activity
        // always closes.
        if (!handled) super.finish();
        if (detailHelper != null) {
            ActivityTransUtils.finishActivityAnim(NewTikTokDetailActivity.this, 0);
        }
    }

    private boolean isReachableFromOutside(Intent intent) {
        // Resolves the target activity with the package manager.
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        // Returns false only for an activity that resolves inside this app and is not exported,
        // e.g. a private screen of this package; unresolvable targets and other apps' activities
        // return true.
        return info == null || info.exported || !getPackageName().equals(info.packageName);
    }

    @Override
    public ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setStatusBarColor(R.color.transparent)
                .setIsUseLightStatusBar(false)
                .setFitsSystemWindows(false);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Expects fragment to be non-null, since every step below dereferences it.
        fragment.isPreRenderDisabled();

        // When the host reports a muted state, back stops the player and the page stays open.
        if (fragment.detailHost instanceof PlayerStateQuery && ((PlayerStateQuery) fragment.detailHost).isMuted()) {
            ((PlayerStateQuery) fragment.detailHost).stopPlayer();
            return;
        }
        // A seekable host consumes back without closing.
        if (fragment.detailHost instanceof PlayerSeekControl && ((PlayerSeekControl) fragment.detailHost).isSeekable()) {
            return;
        }
        // if fragment is animation,ignore
        if (fragment.isSlideAnimating || fragment.isGuideAnimating) return;

        // After all checks pass, the fragment's state is wound down in this order before
        // closeActivity closes the page with the back-button source label.
        fragment.hideNavBarColor();
        fragment.getCurrentCard();
        fragment.reportCommentCount();
        fragment.onNeedLocation(fragment.media.getMediaId());
        VideoPlayController.beforeActivityFinish(fragment.media, fragment.stateChangeListener);
        fragment.closeActivity("android_back_button");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is forced only when the concave-screen check returns 0.
        if (ConcaveScreenUtils.isConcaveDevice(this) == 0) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        ISmallVideoCommonDepend commonDepend = ServiceManager.getService(ISmallVideoCommonDepend.class);
        TiktokAppSettings appSettings = SmallVideoSettings.tiktokAppSettings;
        // The view tree comes from the common-depend service, with its last argument true when the
        // performance-opt setting is above 0.
        setContentView(commonDepend.getViewTree(this, null, R.layout.smallvideo_new_tiktok_activity_detail, appSettings.getShortVideoPerformanceOptEnable() > 0));
        fragment = (TikTokFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_tiktok);
        if (fragment != null) {
            // Arguments must be set before the presenter reads them on the next line.
            fragment.setArguments(getIntent().getExtras());
            fragment.getPresenter().applyArguments(fragment.getArguments());
            fragment.initUserClient();
            // add a black spacer view under the navigation bar when enabled
            if (appSettings.getDemandConfig().navBarSpacerEnable && fragment.navBarSpacer == null && fragment.rootView != null) {
                FragmentActivity activity = fragment.getActivity();
                ViewGroup rootView = fragment.rootView;
                NavBarSpacer spacer = new NavBarSpacer(activity, rootView);
                fragment.navBarSpacer = spacer;
                spacer.getOverlayView().setBackgroundColor(Color.BLACK);
                // The spacer's root layout starts invisible while its black overlay is attached to
                // the decor view and then shown.
                spacer.getRootLayout().setVisibility(View.INVISIBLE);
                spacer.getDecorView().addView(spacer.getOverlayView());
                spacer.setVisible(true);
            }
            detailHelper = new FlingLayoutController(this, fragment);
            fragment.detailFlingLayoutHolder = detailHelper;

            ISmallVideoRedPacketHandlerCreator redPacketCreator = ServiceManager.getService(ISmallVideoRedPacketHandlerCreator.class);
            if (redPacketCreator != null) {
                redPacketHandler = redPacketCreator.createSmallVideoRedPacketHandler(this, fragment);
                fragment.redPacketCreator = redPacketHandler;
            }
        }

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            ISmallVideoMainDepend mainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
            // The assignment inside the condition stores mode whenever the key exists; previous
            // task id and intent are read only when that mode is 0.
            if (extras.containsKey(mainDepend.getBUNDLE_STAY_TT())
                    && (launchInfo.mode = extras.getInt(mainDepend.getBUNDLE_STAY_TT())) == 0) {
                launchInfo.position = extras.getInt(mainDepend.getBUNDLE_PREVIOUS_TASK_ID());
                launchInfo.tag = extras.getString(mainDepend.getBUNDLE_PREVIOUS_TASK_INTENT());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (redPacketHandler != null) {
            redPacketHandler.onDismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a guide animation is running, any key only cancels it and the event is consumed.
        if (fragment.cancelGuideAnimation()) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        ISmallVideoMainDepend mainDepend  = ServiceManager.getService(ISmallVideoMainDepend.class);
        if(mainDepend != null){
            // Runs on each resume, skipped when the main-depend service is missing.
            mainDepend.changeScreenAuto(this);
        }
    }
}

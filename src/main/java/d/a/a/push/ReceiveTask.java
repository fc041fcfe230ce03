/*
 * Carries one received broadcast action to the worker thread and acts on it there: it first starts
 * the keeper, then picks a branch by action and settings. When online settings enable the process
 * check, that check is the only action-specific work. Otherwise boot, connectivity, date, media,
 * user-present, screen, package-added and power actions all make the same AppHelper.onSystemEvent
 * call, differing only in the debug tag. A removed package instead starts ForegroundService with
 * the package name.
 */
package d.a.a.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.push.alive.ForegroundService;
import com.ss.android.message.MessageReceiver;

import sdk.base.core.app.helper.AppHelper;
import sdk.base.core.settings.manager.PushSettingsManager;
import push.alive.KeeperLoader;
import sdk.common.push.eventlog.EventLogHelper;
import sdk.common.push.log.PushLog;

import java.util.Objects;

/**
 * Holds the arguments of one receive so the work can be handed to any executor as a Runnable.
 */
public class ReceiveTask implements Runnable {


    public final MessageReceiver receiver;
    public final Context context;

    /**
     * A null or empty value skips all branches; only the keeper start still runs.
     */
    public final String action;
    /**
     * Read only for PACKAGE_REMOVED, where its scheme-specific part is the package name, e.g.
     * package:com.example.app gives com.example.app.
     */
    public final Uri uri;

    public ReceiveTask(MessageReceiver receiver, Context context, String action, Uri uri) {
        this.receiver = receiver;
        this.context = context;
        this.action = action;
        this.uri = uri;
    }

    @Override
    public void run() {
        doWork(receiver, context, action, uri);
    }

    // Handles a received broadcast action on the worker thread; failures are swallowed.
    private void doWork(MessageReceiver receiver, Context context, String action, Uri uri) {

        // Throws NullPointerException on a null receiver before any work; the receiver is not used
        // otherwise.
        Objects.requireNonNull(receiver);
        PushLog.logDebug("MessageReceiver", "doOnReceiveInWorkThread");

        // Runs before the action check, so it happens even for an empty action, and sits outside
        // any try, so an exception here ends the task before any branch.
        KeeperLoader.getInstance(context.getApplicationContext())
                .startKeeper();

        if (!TextUtils.isEmpty(action)) {
            // BOOT_COMPLETED stops here when local settings ignore boot; every other action
            // passes, e.g. SCREEN_ON continues whatever isBootIgnored returns.
            if (!"android.intent.action.BOOT_COMPLETED".equals(action) || !PushSettingsManager.getInstance().getLocalSettings().isBootIgnored()) {
                // With the process check enabled, only killProcessIfNeeded runs and none of the
                // branches below is taken, whatever the action.
                if (PushSettingsManager.getInstance().getOnlineSettings().isProcessCheckEnabled()) {
                    // Throwable is caught here, so errors are dropped too, while the later
                    // branches catch only Exception.
                    try {
                        EventLogHelper.killProcessIfNeeded(context);
                    } catch (Throwable ignored) {
                    }
                } else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
                    try {
                        // Local settings are read again here, after the outer check.
                        if (!PushSettingsManager.getInstance().getLocalSettings().isBootIgnored()) {
                            // Testing PushLog.enabled first avoids building the debug string when
                            // debug logging is off.
                            if (PushLog.enabled) {
                                PushLog.logDebug("MessageProcess", "BootReceiver");
                            }
                            AppHelper.onSystemEvent(context);
                        }
                    } catch (Exception ignored) {
                    }
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "ConnectivityReceiver");
                        }
                        // Same system-event call as the boot branch; actions that match no branch
                        // fall through with no effect.
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.DATE_CHANGED".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "DateChangeReceiver");
                        }
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "MediaMountedReceiver");
                        }
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "MediaUnmountedReceiver");
                        }
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.USER_PRESENT".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "UserPresentReceiver");
                        }
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "ScreenOffReceiver");
                        }
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.SCREEN_ON".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "ScreenOnReceiver");
                        }
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "AppAddedReceiver");
                        }
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "PowerConnectedReceiver");
                        }
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
                    try {
                        if (PushLog.enabled) {
                            PushLog.logDebug("MessageProcess", "PowerDisconnectedReceiver");
                        }
                        AppHelper.onSystemEvent(context);
                    } catch (Exception ignored) {
                    }
                } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                    try {
                        // A null uri gives a null package name, which the isEmpty check below
                        // treats as nothing to do.
                        String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
                        if (PushLog.enabled) {
                            PushLog.logDebug("PushService", "AppRemovedReceiver : packageName = " + packageName);
                        }

                        if (!StringUtils.isEmpty(packageName)) {
                            // The intent targets ForegroundService with action pull_do_schedule
                            // and flags marking a scheduled app removal, and carries the package
                            // name under remove_app_package.
                            Intent intent = new Intent(context.getApplicationContext(), ForegroundService.class);
                            intent.setAction("pull_do_schedule");
                            intent.putExtra("from_schedule", true);
                            intent.putExtra("remove_app", true);
                            intent.putExtra("remove_app_package", packageName);
                            // Started from the task's context, although the intent was built with
                            // the application context.
                            context.startService(intent);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

        }
    }
}

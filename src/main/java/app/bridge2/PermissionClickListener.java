/*
 * Handles the permission button of OpenFloatDialog. It acts only when the dialog's provider holds
 * an activity and AppHelper.isInstallUnknownAppsAllowed returns false. In that case it sends the
 * user to a settings screen: on API 23 and up through the standard overlay-permission action, and
 * below that through a vendor security app chosen by detecting the ROM. On the pre-23 path a toast
 * says whether that screen opened. When the check passes, the activity result is set to RESULT_OK
 * instead. ROM detection results are cached in SystemUtils static fields, so probing happens once
 * per process. The dialog is dismissed after whichever branch ran.
 */
package app.bridge2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.lang.reflect.Method;

import app.device.ActivityHolder;
import app.device.FloatJumpResultHandler;
import app.device.SystemUtils;
import app.helper.AppHelper;
import app.util2.StringLogUtils;

public final class PermissionClickListener implements View.OnClickListener {
    /**
     * Supplies the listener through which the button reaches the host activity.
     */
    public final OpenFloatDialog dialog;

    public PermissionClickListener(OpenFloatDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        Activity activity;
        OpenFloatDialog dialog = this.dialog;
        OpenFloatDialog.ActivityProvider activityProvider = dialog.listener;
        // The provider must be an ActivityHolder; any other type throws ClassCastException here. A
        // null provider or a null activity skips straight to dismissing the dialog.
        if ((activityProvider != null) &&
                (activity = ((ActivityHolder)activityProvider).activity) != null) {
            if (!AppHelper.isInstallUnknownAppsAllowed(activity)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // ActivityCompat keeps one process-wide delegate, so FloatJumpResultHandler is
                    // installed before the settings screen is launched.
                    ActivityCompat.setPermissionCompatDelegate(new FloatJumpResultHandler());
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    // Builds a "package:" URI with this app's package name, so the settings screen
                    // opens at this app's own entry.
                    Uri uri = Uri.parse(StringLogUtils.createBuilderWithString("package:").append(activity.getPackageName()).toString());
                    intent.setData(uri);
                    // The result for this launch comes back to the activity under request code
                    // 31764.
                    activity.startActivityForResult(intent, 31764);
                } else {
                    // opened holds the return value of whichever AppHelper launch is chosen below,
                    // or false when no vendor branch matches.
                    boolean opened;
                    // Vendors are tried in a fixed order, and the first match wins: OPPO, vivo,
                    // MIUI, EMUI, Flyme, then QIKU or 360, then Smartisan.
                    if(SystemUtils.isRom("OPPO")) {
                        opened = AppHelper.startComponentIntent(activity,
                                "com.coloros.safecenter",
                                "com.coloros.privacypermissionsentry.PermissionTopActivity");
                    } else {
                        boolean isVivo;
                        String brand = Build.BRAND;
                        // A device counts as vivo when "vivo" appears, in any case, in the brand,
                        // the model or the manufacturer, checked in that order. Empty fields are
                        // skipped. For example, brand "Acme" with model "VIVO X9" counts as vivo.
                        if (!TextUtils.isEmpty(brand) && StringLogUtils.containsIgnoreCase(brand, "vivo")) {
                            isVivo = true;
                        } else {
                            String model = Build.MODEL;
                            if (!TextUtils.isEmpty(model) && StringLogUtils.containsIgnoreCase(model, "vivo")) {
                                isVivo = true;
                            } else {
                                String manufacturer = Build.MANUFACTURER;
                                isVivo = !TextUtils.isEmpty(manufacturer)
                                        && StringLogUtils.containsIgnoreCase(manufacturer, "vivo");
                            }
                        }

                        if (isVivo) {
                            opened = AppHelper.startComponentIntent(activity,
                                    "com.vivo.permissionmanager",
                                    "com.vivo.permissionmanager.activity.PurviewTabActivity");
                        } else {
                            // The MIUI probe runs only once: unusedFlagTwo records that the probe
                            // has been done, and unusedFlag records that the miui.os.Build class
                            // exists.
                            if(!SystemUtils.unusedFlagTwo) {
                                try {
                                    Class.forName("miui.os.Build");
                                    SystemUtils.unusedFlag = true;
                                } catch(Exception e) {
                                    // 非 MIUI 系统
                                }
                                SystemUtils.unusedFlagTwo = true;
                            }
                            if(SystemUtils.unusedFlag) {
                                // loadMiuiVersion is called again before each comparison so
                                // miuiVersionName is filled. V6 and V7 open
                                // AppPermissionsEditorActivity, V8 and V9 open
                                // PermissionsEditorActivity, and any other version leaves opened
                                // false.
                                SystemUtils.loadMiuiVersion();
                                if("V6".equals(SystemUtils.miuiVersionName)) {
                                    opened = AppHelper.startComponentWithAction(activity,
                                            "com.miui.securitycenter",
                                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity",
                                            "miui.intent.action.APP_PERM_EDITOR");
                                } else {
                                    SystemUtils.loadMiuiVersion();
                                    if("V7".equals(SystemUtils.miuiVersionName)) {
                                        opened = AppHelper.startComponentWithAction(activity,
                                                "com.miui.securitycenter",
                                                "com.miui.permcenter.permissions.AppPermissionsEditorActivity",
                                                "miui.intent.action.APP_PERM_EDITOR");
                                    } else {
                                        SystemUtils.loadMiuiVersion();
                                        if("V8".equals(SystemUtils.miuiVersionName)) {
                                            opened = AppHelper.startComponentWithAction(activity,
                                                    "com.miui.securitycenter",
                                                    "com.miui.permcenter.permissions.PermissionsEditorActivity",
                                                    "miui.intent.action.APP_PERM_EDITOR");
                                        } else {
                                            SystemUtils.loadMiuiVersion();
                                            if("V9".equals(SystemUtils.miuiVersionName)) {
                                                opened = AppHelper.startComponentWithAction(activity,
                                                        "com.miui.securitycenter",
                                                        "com.miui.permcenter.permissions.PermissionsEditorActivity",
                                                        "miui.intent.action.APP_PERM_EDITOR");
                                            } else {
                                                opened = false;
                                            }
                                        }
                                    }
                                }
                            } else {
                                boolean isEmui;
                                // miuiVersionFlag caches the EMUI probe result here; null means
                                // the probe has not run yet.
                                Boolean cachedFlag = SystemUtils.miuiVersionFlag;
                                if(cachedFlag != null) {
                                    isEmui = cachedFlag.booleanValue();
                                } else {
                                    try {
                                        // Reads the ro.build.version.emui system property through
                                        // Build's private static getString by reflection, so
                                        // invoke is called with a null receiver.
                                        Method getStringMethod = Build.class.getDeclaredMethod("getString", String.class);
                                        getStringMethod.setAccessible(true);
                                        Object emuiVersion = getStringMethod.invoke(null, "ro.build.version.emui");
                                        // A non-empty string other than "unknown" marks EMUI. Any
                                        // Throwable counts as not EMUI, and that result is cached
                                        // too, so the probe is never retried.
                                        if(emuiVersion instanceof String && !TextUtils.isEmpty(((String)emuiVersion))
                                                && !"unknown".equals(emuiVersion)) {
                                            isEmui = true;
                                        } else {
                                            isEmui = false;
                                        }
                                    } catch(Throwable e) {
                                        e.printStackTrace();
                                        isEmui = false;
                                    }
                                    SystemUtils.miuiVersionFlag = Boolean.valueOf(isEmui);
                                }

                                if(isEmui) {
                                    try {
                                        // getEmuiVersion is compared exactly against 3.1 and 3.0.
                                        // Those versions get older manager screens, and every
                                        // other version opens the permission manager's main
                                        // screen.
                                        if(SystemUtils.getEmuiVersion() == 3.1) {
                                            opened = AppHelper.startComponentIntent(activity,
                                                    "com.huawei.systemmanager",
                                                    "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
                                        } else if(SystemUtils.getEmuiVersion() == 3.0) {
                                            opened = AppHelper.startComponentIntent(activity,
                                                    "com.huawei.systemmanager",
                                                    "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
                                        } else {
                                            opened = AppHelper.startComponentIntent(activity,
                                                    "com.huawei.systemmanager",
                                                    "com.huawei.permissionmanager.ui.MainActivity");
                                        }
                                    } catch(SecurityException e) {
                                        // These handlers catch exceptions that escape the launches
                                        // above. A SecurityException falls back to the permission
                                        // manager's main screen, an ActivityNotFoundException
                                        // falls back to a settings TabItem, and anything else is
                                        // logged and leaves opened false.
                                        opened = AppHelper.startComponentIntent(activity,
                                                "com.huawei.systemmanager",
                                                "com.huawei.permissionmanager.ui.MainActivity");
                                    } catch(ActivityNotFoundException e) {
                                        opened = AppHelper.startComponentIntent(activity,
                                                "com.Android.settings",
                                                "com.android.settings.permission.TabItem");
                                    } catch(Exception e) {
                                        StringLogUtils.logErrorException("Open PermissionActivity Failed : ",
                                                e, "PermissionUtils");
                                        opened = false;
                                    }
                                } else {
                                    // Flyme is detected by the "Flyme" prefix of Build.DISPLAY.
                                    if(Build.DISPLAY.startsWith("Flyme")) {
                                        opened = AppHelper.startComponentWithAction(activity,
                                                "com.meizu.safe",
                                                "com.meizu.safe.security.AppSecActivity",
                                                "com.meizu.safe.security.SHOW_APPSEC");
                                    } else {
                                        // QIKU and 360 ROMs use the settings app's overlay
                                        // activity, Smartisan uses its own security app, and any
                                        // other ROM leaves opened false.
                                        boolean isQiku = SystemUtils.isRom("QIKU") ||
                                                SystemUtils.isRom("360");
                                        if(!isQiku) {
                                            if(SystemUtils.isRom("SMARTISAN")) {
                                                opened = AppHelper.startComponentIntent(activity,
                                                        "com.smartisanos.security",
                                                        "com.smartisanos.security.PermissionsActivity");
                                            } else {
                                                opened = false;
                                            }
                                        } else {
                                            opened = AppHelper.startComponentIntent(activity,
                                                    "com.android.settings",
                                                    "com.android.settings.Settings$OverlaySettingsActivity");
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Only this pre-23 vendor path shows a toast. It asks the user to grant the
                    // permission by hand when a screen opened, or to open settings themselves when
                    // none did.
                    if(opened) {
                        Toast.makeText(activity,
                                "请手动授予 悬浮窗 权限后再使用工具",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity,
                                "跳转权限界面失败，请手动设置",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // -1 is Activity.RESULT_OK; this runs when the check above already passes.
                activity.setResult(-1);
            }
        }

        // Runs after every path, including when no activity was available.
        dialog.dismiss();
    }
}

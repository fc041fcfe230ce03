/*
 * Handles the positive-rating button. It reports the good-rating event, marks the activity as
 * acted on, finishes it, then opens a store page chosen by the manager's target package. Three
 * store package names get their own hand-built VIEW intents. Two more share a VIEW intent with the
 * manager's market URI. Anything else goes through a generic path that checks the intent can
 * resolve before launching and may show a toast first.
 */
package praise.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bytedance.praisedialoglib.ui.PraiseDialogActivity;

import app.util2.StringLogUtils;
import app.util3.AppUtils;
import praise.task.PraiseDialogManager;

public class GoodRateClickListener implements View.OnClickListener {
    public final PraiseDialogActivity activity;

    public GoodRateClickListener(PraiseDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppUtils.reportEvent("evaluate_pop_good", this.activity.eventParams);
        this.activity.actionTaken = true;
        // finish only asks for the activity to close, so the startActivity calls below still run
        // from this activity.
        this.activity.finish();
        PraiseDialogManager manager = PraiseDialogManager.getInstance();
        TextUtils.isEmpty(manager.targetPackageName);
        // Each branch tests for empty first, so a null target package never reaches
        // equalsIgnoreCase. Matching ignores case.
        if (!TextUtils.isEmpty(manager.targetPackageName) && manager.targetPackageName.equalsIgnoreCase("com.sec.android.app.samsungapps")) {
            Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + ((String) null));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.sec.android.app.samsungapps");
            intent.addFlags(268435456);
            this.activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(manager.targetPackageName) && manager.targetPackageName.equalsIgnoreCase("com.bbk.appstore")) {
            // Unlike the branches around it, this one takes its URI from the manager instead of
            // building it here.
            Uri uri = manager.getMarketUri();
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(268435456);
            intent.setPackage("com.bbk.appstore");
            this.activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(manager.targetPackageName) && manager.targetPackageName.equalsIgnoreCase("com.xiaomi.market")) {
            Uri uri = Uri.parse("market://comments?id=" + ((String) null));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(268435456);
            // Adds the BROWSABLE category alongside the package restriction for this store.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setPackage("com.xiaomi.market");
            this.activity.startActivity(intent);
        } else {
            Log.d("PraiseDialogManager", StringLogUtils.createBuilderWithString("checkIfNeedJumpOppoAppMarket is called, aimPkgName is ").append(manager.targetPackageName).toString());
            // Both package names share this branch, which targets the named package and launches
            // without the resolvability check used below.
            if (!TextUtils.isEmpty(manager.targetPackageName) && (manager.targetPackageName.equalsIgnoreCase("com.oppo.market") || manager.targetPackageName.equalsIgnoreCase("com.heytap.market"))) {
                Intent intent = new Intent("android.intent.action.VIEW", manager.getMarketUri());
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setPackage(manager.targetPackageName);
                this.activity.startActivity(intent);
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(manager.getMarketUri());
            // An empty target leaves the intent unrestricted, so any app that handles the market
            // URI can answer it.
            if (!TextUtils.isEmpty(manager.targetPackageName)) {
                intent.setPackage(manager.targetPackageName);
            }
            boolean resolvable = manager.canResolveIntent(intent, this.activity);
            // Cases: if the intent resolves, it launches as is. If it fails with a target set, the
            // package is dropped and resolution is tried again. If it fails with no target,
            // nothing is launched.
            if (resolvable || !TextUtils.isEmpty(manager.targetPackageName)) {
                // Fall back to any app that can open the market link
                if (!resolvable) {
                    intent.setPackage(null);
                    if (!manager.canResolveIntent(intent, this.activity)) {
                        return;
                    }
                }
                // A toast appears only when toastMode is 1 and toastText is non-empty, and it is
                // shown just before launching, using the application context.
                if (manager.toastMode == 1 && !TextUtils.isEmpty(manager.toastText)) {
                    Toast toast = Toast.makeText(this.activity.getApplicationContext(), manager.toastText, 1);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                }
                // This flag is added only once the intent is known to resolve, right before
                // launch.
                intent.addFlags(268435456);
                this.activity.startActivity(intent);
            }
        }
    }
}

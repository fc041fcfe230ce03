package praise.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the rating ("praise") dialog: which app market to send the user to, how
 * the dialog guides them there, and the main-thread handler its tasks are posted on.
 */
public class PraiseDialogManager {
    private static final PraiseDialogManager INSTANCE = new PraiseDialogManager();

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** This app's package, the one the market page is opened for. */
    public String appPackageName;
    /** The market app the good-rate button opens; empty for the system's choice. */
    public String targetPackageName;
    public String marketPackage = "";
    /** Market packages in order of preference, separated by "|". */
    public String marketOrder = "";
    /** 0 default dialog, 1 guide market, 2 direct market. */
    public int dialogType;
    public String guideText;
    /** 1 shows toastText when the market opens. */
    public int toastMode;
    public String toastText;
    public final List<String> commentPageMarkets = new ArrayList<>();
    public final List<String> bottomButtonMarkets = new ArrayList<>();
    public final List<String> ratingPageMarkets = new ArrayList<>();

    public static PraiseDialogManager getInstance() {
        return INSTANCE;
    }

    public Uri getMarketUri() {
        return Uri.parse("market://details?id=" + (appPackageName == null ? "" : appPackageName));
    }

    /** Whether some installed app handles the intent; false without a context to ask. */
    public boolean canResolveIntent(Intent intent, Context context) {
        if (intent == null || context == null) {
            return false;
        }
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}

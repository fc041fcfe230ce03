package passport.account.tasks;

import android.os.Handler;

import app.token.account.AccountInitChecker;
import app.util2.StringLogUtils;

public class PassportUrls {

    public static String buildUrl(String str) {
        Handler handler = AccountInitChecker.handler;
        return StringLogUtils.newBuilder("https://").append(AccountInitChecker.getInstance().getHost()).append(str).toString();
    }
}

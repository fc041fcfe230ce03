package passport.account.tasks;

import android.os.Handler;

import app.token.account.AccountInitChecker;
import app.util2.StringLogUtils;

public class PassportUrls {

    public static String buildUrl(String path) {
        Handler handler = AccountInitChecker.handler;
        return StringLogUtils.newBuilder("https://").append(AccountInitChecker.getInstance().getHost()).append(path).toString();
    }
}

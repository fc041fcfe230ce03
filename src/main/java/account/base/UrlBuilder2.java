package account.base;

import android.os.Handler;

import app.token.account.AccountInitChecker;
import app.util2.StringLogUtils;

public class UrlBuilder2 {
    public static String buildUrl(String path) {
        Handler handler = AccountInitChecker.handler;
        return StringLogUtils.createBuilderWithString("https://").append(getHost()).append(path).toString();
    }

    public static String getHost() {
        return AccountInitChecker.getConfig().getHost();
    }
}

/*
 * Builds HTTPS URLs by appending a path, which must start with a slash, to the configured host.
 */
package passport.account.tasks;

import app.token.account.AccountInitChecker;
import app.util2.StringLogUtils;

public class PassportUrls {

    public static String buildUrl(String path) {
        return StringLogUtils.newBuilder("https://").append(AccountInitChecker.getInstance().getHost()).append(path).toString();
    }
}

/*
 * Clears MD5 caches for the given url and, unless clearOnly is set, for two more stored values.
 */
package app.adblock2;

import app.plugin.install.PluginUtils;

import java.util.HashSet;

public class UrlSetTask implements Runnable {
    public final AppRuntime.SdkCallback owner;

    public final String url;

    public final boolean clearOnly;

    public UrlSetTask(AppRuntime.SdkCallback owner, String url, boolean clearOnly) {
        this.owner = owner;
        this.url = url;
        this.clearOnly = clearOnly;
    }

    @Override
    public void run() {
        String oldPath = SettingsManager2.getInstance().getString("sdk_upto_so_md5", "");
        HashSet<String> s = new HashSet<>();
        s.add(url);
        // With clearOnly, the runtime cache is cleared and only url is passed on; otherwise the
        // captured URL and the stored "sdk_upto_so_md5" value join it, and the set collapses
        // duplicates.
        if (clearOnly) {
            owner.appRuntime.getCache().clear();
        } else {
            s.add(owner.capturedUrl);
            s.add(oldPath);
        }
        PluginUtils.clearMd5Caches(s);
    }
}

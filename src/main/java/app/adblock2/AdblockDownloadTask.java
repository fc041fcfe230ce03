/*
 * Downloads the adblock engine native library in the background when no engine is ready yet and
 * adblock is enabled, taking the URL, md5, version and ABI from preferences. The host's shared
 * DownloadState running flag lets only one run download at a time. On success it has
 * AdblockManager set up the engine once, guarded by that manager's pending flag, and then cleans
 * the download directory. On failure it runs the enable callback with false.
 */
package app.adblock2;

import app.adblock.AdblockManager;
import app.download2.DownloadManager2;
import app.plugin.install.Logger2;
import app.plugin.install.PluginUtils;

public class AdblockDownloadTask implements Runnable {
    public final SettingsManager2 host;

    public AdblockDownloadTask(SettingsManager2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        DownloadState state = this.host.state;
        // A run that finds the flag already set returns at once rather than waiting for the other
        // download.
        if (state.running.compareAndSet(false, true)) {
            try {
                if (!AppRuntime.getRuntimeState().adblock.ensureEngine()) {
                    AdblockManager adblockManager = AdblockManager.Holder.INSTANCE;
                    if (adblockManager.isEnabled(false)) {
                        SourceStore.record(BasePage.ADBLOCK_ENGINE_CALC, Boolean.valueOf(true));
                        String url = SettingsManager2.getPrefs().getString("adblock_engine_download_url", "");
                        String md5 = SettingsManager2.getPrefs().getString("adblock_engine_md5", "");
                        // The target file sits in a directory keyed by the md5, so each expected
                        // build gets its own path.
                        String downloadDest = PluginUtils.getVersionDir("AdblockEngine", md5) + "download.so";
                        String version = SettingsManager2.getPrefs().getString("adblock_engine_version", "");
                        String abi = SettingsManager2.getPrefs().getString("adblock_engine_abi", "");
                        // Nothing is fetched when the URL or md5 is empty, or when the stored ABI
                        // differs from the ABI of the running app.
                        if (url.isEmpty() || md5.isEmpty() || !abi.equals(AppRuntime.getAbi())) {
                            Logger2.info("adblock engine download url/md5/abi isn't correct.");
                        } else {
                            Logger2.info("adblock engine download start. url: " + url + " md5: " + md5 + " downloadDest: " + downloadDest + " version: " + version + " abi: " + abi);
                            DownloadManager2 downloadManager = DownloadManager2.getInstance("AdblockEngine");
                            boolean isSuccess = downloadManager.download(url, md5, downloadDest, version, abi, 5, "scc_adblock_engine_download", new DownloadCallback(state));
                            if (!isSuccess) {
                                adblockManager.runEnableCallback(false);
                            }
                            if (isSuccess) {
                                Logger2.info("adblock engine download success.");
                                // The compareAndSet lets only the first successful download start
                                // engine setup, even if several downloads succeed.
                                if (adblockManager.pending.compareAndSet(false, true)) {
                                    Logger2.info("initWhenDownloadDone");
                                    adblockManager.ensureEngine();
                                }
                                downloadManager.cleanDir();
                            } else {
                                Logger2.info("adblock engine download fail.");
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                // Catching Throwable keeps errors, including native load errors, from escaping the
                // worker thread.
                Logger2.info("downloadAdblockEngine throw error: " + th.toString());
            } finally {
                // Resetting in finally lets a later run try again after a failure or exception.
                state.running.set(false);
            }
        }
    }
}

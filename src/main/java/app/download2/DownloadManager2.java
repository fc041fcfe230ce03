/*
 * Keeps one manager per download name and drives a download through three stages: fetch the zip,
 * unpack it into a version directory, then promote it to the in-use record. Progress lives in
 * DownloadPrefs, so on a later call each stage is skipped when its saved result already matches
 * the requested md5. EventReporter.statusMap shows how far the call identified by eventId got. The
 * in-use record (use_* keys) is written under lock and cached in useInfo by getUseInfo, which
 * cleanDir also reads to decide which version directories to keep.
 */
package app.download2;

import android.os.Bundle;

import com.bytedance.lynx.webview.TTWebSdk;

import app.adblock2.AppRuntime;
import app.adblock2.DisableReason;
import app.adblock2.EventReporter;
import app.adblock2.SettingsManager2;
import app.plugin.install.Logger2;
import app.plugin.install.PluginUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class DownloadManager2 {
    /**
     * One manager per download name, created lazily by getInstance; the map is only touched inside
     * that class-synchronized method.
     */
    public static HashMap<String, DownloadManager2> instances;
    /**
     * Cached in-use record; getUseInfo sets it inside lock once the saved use_* values are
     * complete and match the current ABI.
     */
    public volatile DownloadInfo2 useInfo;
    public final DownloadPrefs prefs;
    public final String downloadName;
    /**
     * Guards reading and writing of the use_* keys so getUseInfo does not read a record that
     * download is still writing.
     */
    public final Object lock = new Object();

    /**
     * Snapshot of one installed version: where it was unpacked, its md5 and its version string.
     */
    public static class DownloadInfo2 {
        public final String decompressPath;
        public final String md5;
        public final String version;

        public DownloadInfo2(String decompressPath, String md5, String version, String abi) {
            this.decompressPath = decompressPath;
            this.md5 = md5;
            this.version = version;
        }
    }

    public DownloadManager2(String downloadName) {
        this.downloadName = downloadName;
        this.prefs = new DownloadPrefs(downloadName);
    }

    /**
     * The same name always returns the same instance, so every caller shares one DownloadPrefs
     * file and one lock per name.
     */
    public synchronized static DownloadManager2 getInstance(String downloadName) {
        if (instances == null) {
            instances = new HashMap<>();
        }
        DownloadManager2 manager = instances.get(downloadName);
        if (manager == null) {
            manager = new DownloadManager2(downloadName);
            instances.put(downloadName, manager);
        }
        return manager;
    }

    /**
     * Deletes version directories under the plugin root but keeps any whose name is a prefix of
     * the last used md5, the saved download md5 or the current use md5.
     */
    public void cleanDir() {
        String rootDir = PluginUtils.getPluginRootDir(downloadName);
        File root = new File(rootDir);
        if (root.exists() && root.isDirectory()) {
            String lastUseMd5 = prefs.getUseMd5();
            String lastDownloadMd5 = prefs.getMd5();
            String currentUseMd5 = getUseInfo().md5;
            String[] dirs = root.list();
            for (int i = 0; i < dirs.length; i++) {
                // A directory is removed only if no kept md5 starts with its name and the name is
                // at least 7 letters or digits. For example, with a use md5 of "abc1234ff..." the
                // directory "abc1234" stays, and "tmp" is never touched because it is too short.
                if ((lastUseMd5 == null || !lastUseMd5.startsWith(dirs[i])) && (lastDownloadMd5 == null || !lastDownloadMd5.startsWith(dirs[i])) && (currentUseMd5 == null || !currentUseMd5.startsWith(dirs[i])) && dirs[i].length() >= 7 && dirs[i].matches("^[A-Za-z0-9]{7,}$")) {
                    deleteFile(rootDir + dirs[i]);
                    Logger2.info("DownloadManager", "clean dir: " + rootDir + dirs[i]);
                }
            }
        }
    }

    /**
     * Returns true only when the requested md5 ends up as the in-use version. The retry argument
     * becomes DownloadTask2's segment count.
     */
    public boolean download(String url, final String md5, final String path, final String version, final String abi, final int retry, final String eventId, final DownloadCallback callback) {
        boolean success = false;
        ConcurrentHashMap<String, String> map = EventReporter.statusMap;
        map.put(eventId, "downloading");
        // The version is already installed, so only version and abi are refreshed and all file
        // work is skipped.
        if (prefs.getUseMd5().equals(md5)) {
            Logger2.info("No need download. Only update version and abi. DownloadName: " + downloadName);
            this.prefs.preferences.edit().putString("use_version", version).apply();
            this.prefs.preferences.edit().putString("use_abi", abi).apply();
            map.put(eventId, "updateSuccess");
            return true;
        }
        // A finished download of the same md5 from an earlier call is reused, which goes straight
        // to unpacking.
        if (prefs.getMd5().equals(md5) && prefs.isFinished()) {
            success = true;
        }
        if (!success) {
            EventReporter.report(DisableReason.ADBLOCK_ENGINE_DOWNLOAD_START, true);
            Logger2.info("DownloadManager", "doDownload. DownloadName: " + downloadName + " url: " + url + " path: " + path);
            // The handler branch needs both the setting turned on and a handler present; otherwise
            // the built-in segmented DownloadTask2 is used.
            boolean canUseAppHandler = SettingsManager2.getInstance().getBoolean("sdk_use_app_download_handler", false);
            TTWebSdk.f handler = AppRuntime.getDownloadHandler();
            if (handler != null && canUseAppHandler) {
                // Progress saved by one download path cannot be resumed by the other, so switching
                // paths wipes the progress keys and records the new path type.
                boolean isAppHandlerDownload = "app_handler".equals(prefs.preferences.getString("download_handler_type", ""));
                if (!isAppHandlerDownload) {
                    //清空进度，从头开始下载
                    this.prefs.clear();
                    this.prefs.preferences.edit().putString("download_handler_type", "app_handler").apply();
                }
                int handlerType = SettingsManager2.getInstance().getInt("sdk_download_handler_type", 0);
                Bundle bundle = new Bundle();
                bundle.putInt("sdk_download_handler_type", handlerType);
                // With handler type 0, any existing file at path is removed before the handler
                // runs; other types keep it.
                if (handlerType == 0) {
                    //先删除旧文件
                    deleteFile(path);
                }
                // The boolean returned by handler.a is taken as the download result.
                success = handler.a(url, path, bundle);
                if (success) {
                    Logger2.info("DownloadManager", "downloadByAppHandler download success. DownloadName: " + downloadName + " url: " + url + " path: " + path);
                } else {
                    Logger2.info("DownloadManager", "downloadByAppHandler download fail. DownloadName: " + downloadName + " url: " + url + " path: " + path);
                }
            } else {
                boolean isSdkHandlerDownload = "sdk_handler".equals(prefs.preferences.getString("download_handler_type", ""));
                if (!isSdkHandlerDownload) {
                    //清空进度，从头开始下载
                    this.prefs.clear();
                    this.prefs.preferences.edit().putString("download_handler_type", "sdk_handler").apply();
                }

                success = new DownloadTask2(url, path, retry, prefs).startDownload();
                if (success) {
                    Logger2.info("DownloadManager", "downloadBySDK download success. DownloadName: " + downloadName + " url: " + url + " path: " + path);
                } else {
                    Logger2.info("DownloadManager", "downloadBySDK download fail. DownloadName: " + downloadName + " url: " + url + " path: " + path);
                }
            }
            // Recording md5 and finish only after success is what lets the reuse check above pick
            // this file up on a later call.
            if (success) {
                this.prefs.preferences.edit().putString("url", url).apply();
                this.prefs.preferences.edit().putString("path", path).apply();
                this.prefs.preferences.edit().putString("version", version).apply();
                this.prefs.preferences.edit().putString("abi", abi).apply();
                this.prefs.preferences.edit().putString("md5", md5).apply();
                this.prefs.preferences.edit().putBoolean("finish", true).apply();
            }
            EventReporter.report(DisableReason.ADBLOCK_ENGINE_DOWNLOAD_RESULT, success);
        }
        if (success) {
            success = false;
            map.put(eventId, "downloadSuccess");

            // A stored decompress_path means unpacking already succeeded for this progress record,
            // so it is not redone.
            String decompressPath = prefs.preferences.getString("decompress_path", "");
            if (!decompressPath.isEmpty()) {
                success = true;
            }
            if (!success) {
                decompressPath = PluginUtils.getVersionDir(downloadName, md5);
                String downloadFile = prefs.getPath();
                boolean finish = prefs.isFinished();
                // Unpacking needs a finished download whose file md5 still equals the saved md5;
                // otherwise the stage is reported as failed and the file is left untouched.
                if (!downloadFile.isEmpty() && finish) {
                    String savedMd5 = prefs.getMd5();
                    String realMd5 = PluginUtils.getFileMd5(downloadFile);
                    if (savedMd5.equals(realMd5)) {
                        File zipFile = new File(downloadFile);
                        try (ZipFile zf = new ZipFile(zipFile);
                             InputStream in = new FileInputStream(zipFile)) {
                            // Entry names come from the streaming reader, while entry data is read
                            // through zf, so both views of the same zip are open together.
                            ZipInputStream zin = new ZipInputStream(in);
                            // The trailing separator stops a sibling such as "v2" from passing the
                            // prefix test for a target directory "v".
                            String basePath = new File(decompressPath).getCanonicalPath() + File.separator;
                            ZipEntry ze;
                            while ((ze = zin.getNextEntry()) != null) {
                                String entryFile = decompressPath + File.separator + ze.getName();
                                File file = new File(entryFile);
                                // Any entry whose resolved path leaves the target directory, such
                                // as "../x", aborts the whole unpack.
                                if (!file.getCanonicalPath().startsWith(basePath)) {
                                    throw new IOException("Zip entry outside of target dir: " + ze.getName());
                                }
                                if (ze.isDirectory()) {
                                    file.mkdirs();
                                    continue;
                                }
                                // mkdirs makes every missing level.
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                // A file left by an earlier partial unpack is replaced with an
                                // empty one before copying.
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (!file.exists()) {
                                    file.createNewFile();
                                }

                                try (InputStream is = zf.getInputStream(ze);
                                     OutputStream os = new FileOutputStream(file)) {
                                    byte[] bytes = new byte[4096];
                                    int length;
                                    while ((length = is.read(bytes)) != -1) {
                                        os.write(bytes, 0, length);
                                    }
                                    is.close();
                                    os.close();
                                }
                            }
                            success = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = false;
                        }
                        if (success) {
                            this.prefs.preferences.edit().putString("decompress_path", decompressPath).apply();
                            // The zip is deleted once it is unpacked; its md5 stays in prefs until
                            // the promote step clears progress.
                            deleteFile(downloadFile);
                            Logger2.info("DownloadManager", "decompress success. file: " + downloadFile + " decompressPath: " + decompressPath);
                        } else {
                            // Each failed unpack raises decompress_fail_count and removes the
                            // partial directory; the count is checked at the end of this method.
                            int failCount = this.prefs.preferences.getInt("decompress_fail_count", 0);
                            this.prefs.preferences.edit().putInt("decompress_fail_count", ++failCount).apply();
                            deleteFile(decompressPath);
                            Logger2.info("DownloadManager", "decompress fail: unzip error. file: " + downloadFile + " decompressPath: " + decompressPath);
                        }
                    } else {
                        Logger2.info("DownloadManager", "decompress fail. md5 error. md5: " + savedMd5 + " realMd5: " + realMd5);
                    }
                } else {
                    Logger2.info("DownloadManager", "decompress fail: not download finish. file: " + downloadFile + " decompressPath: " + decompressPath);
                }
                EventReporter.report(DisableReason.ADBLOCK_ENGINE_DECOMPRESS_RESULT, success);
            }
            if (success) {
                map.put(eventId, "decompressSuccess");
                // Values are read back from prefs rather than from the arguments, because on a
                // reuse path they were saved by an earlier call.
                String url2 = this.prefs.preferences.getString("url", "");
                String md52 = this.prefs.getMd5();
                String path2 = prefs.getPath();
                String version2 = this.prefs.preferences.getString("version", "");
                String abi2 = this.prefs.preferences.getString("abi", "");
                decompressPath = prefs.preferences.getString("decompress_path", "");
                long size = prefs.getSize();
                success = false;

                if (decompressPath.isEmpty()) {
                    Logger2.info("DownloadManager", "update fail. Reason: decompress. DownloadName: " + downloadName + " url: " + url2);
                } else {
                    success = true;
                    // Written under the same lock that getUseInfo uses to read the use_* keys.
                    synchronized (lock) {
                        prefs.saveUseInfo(url2, md52, path2, decompressPath, version2, abi2, size);
                    }
                    // Only progress keys are cleared; the use_* keys just written are kept.
                    prefs.clear();
                    Logger2.info("DownloadManager", "update success. DownloadName: " + downloadName + " url: " + url2);
                }
                if (success) {
                    map.put(eventId, "updateSuccess");
                }
                return success;
            }
        }
        // Any failed stage reaches this point. After the sixth failed unpack (count above 5), the
        // file and progress are dropped so the next call downloads from scratch.
        if (this.prefs.preferences.getInt("decompress_fail_count", 0) > 5) {
            deleteFile(this.prefs.getPath());
            this.prefs.clear();
        }
        return false;
    }

    /**
     * Returns the cached record when it is set. Otherwise it builds one from the use_* keys and
     * caches it only when path and md5 are non-empty and the saved abi equals AppRuntime.getAbi().
     */
    public DownloadInfo2 getUseInfo() {
        if (useInfo != null) {
            return useInfo;
        }
        synchronized (lock) {
            String decompressPath = prefs.preferences.getString("use_decompress_path", "");
            String md5 = prefs.getUseMd5();
            String version = prefs.preferences.getString("use_version", "");
            String abi = prefs.preferences.getString("use_abi", "");
            if (!decompressPath.isEmpty() && !md5.isEmpty() && abi.equals(AppRuntime.getAbi())) {
                useInfo = new DownloadInfo2(decompressPath, md5, version, abi);
                return useInfo;
            }
        }
        // An incomplete or other-ABI record yields an info with empty fields that is not cached,
        // so the next call reads prefs again.
        return new DownloadInfo2("", "", "", "");
    }

    /**
     * Empty paths are ignored and missing files are a no-op; existing files or directories go to
     * PluginUtils.deleteRecursive.
     */
    public final void deleteFile(String file) {
        if (file.isEmpty()) {
            return;
        }
        File f = new File(file);
        if (f.exists()) {
            PluginUtils.deleteRecursive(f, true);
        }
    }

    public interface DownloadCallback {}
}

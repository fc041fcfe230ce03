/*
 * Syncs publish state from settings and primes the two image caches when they are empty. Each run
 * first sets the global group-state enabled flag from the publish config. Then, while holding the
 * image cleaner's monitor, it checks the pending and uploaded image sets. For each set that is
 * empty, it submits a loader task for the matching cache directory and that same set to the IO
 * executor. A set that already has entries is not reloaded.
 */
package app.core.model;

import app.cache2.ImageCacheDirs;
import app.image.task.ImageFileCleaner;
import app.image.task.ImageFileLoader;
import app.publish.config.PublishConfig;
import app.common.base.publish.holder.PublishDependHolder;
import app.publish.result2.UploadedImage;

import com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting;
import com.bytedance.news.common.settings.SettingsManager;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PublishConfigSyncTask implements Runnable {
    public static final PublishConfigSyncTask INSTANCE = new PublishConfigSyncTask();

    @Override
    public final void run() {
        GroupStateManager groupStateManager = GroupStateManager.INSTANCE;
        PublishConfig config = SettingsManager.obtain(PublishConfigSetting.class).getPublishConfig();
        // A missing config leaves publishing enabled; otherwise the flag follows the config's
        // allow-publish value.
        GroupStateManager.enabled = config != null ? config.getAllowPublish() : true;
        ImageFileCleaner imageFileCleaner = ImageFileCleaner.INSTANCE;
        // Both emptiness checks and submissions happen under the cleaner's monitor, so they cannot
        // interleave with other code synchronized on that instance; the submitted loaders
        // themselves run later on the executor.
        synchronized (imageFileCleaner) {
            CopyOnWriteArraySet<UploadedImage> pendingImages = ImageFileCleaner.pendingImages;
            if (pendingImages.isEmpty()) {
                String compressedImageDir = ImageCacheDirs.getCompressedImageDir();
                PublishDependHolder holder = PublishDependHolder.instance;
                PublishDependHolder.config.getIoExecutor().submit(new ImageFileLoader(compressedImageDir, pendingImages));
            }
            CopyOnWriteArraySet<UploadedImage> uploadedImages = ImageFileCleaner.uploadedImages;
            if (uploadedImages.isEmpty()) {
                String uploadedImageDir = ImageCacheDirs.getUploadedImageDir();
                PublishDependHolder holder2 = PublishDependHolder.instance;
                PublishDependHolder.config.getIoExecutor().submit(new ImageFileLoader(uploadedImageDir, uploadedImages));
            }
        }
    }
}

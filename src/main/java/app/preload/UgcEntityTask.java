/*
 * Runnable that hands one stored UGCVideoEntity to PreloadManager.preLinkUgcVideo when run.
 */
package app.preload;

import com.bytedance.tiktok.base.model.UGCVideoEntity;

public final class UgcEntityTask implements Runnable {
    public final UGCVideoEntity entity;

    @Override // java.lang.Runnable
    public final void run() {
        PreloadManager.preLinkUgcVideo(this.entity);
    }

    public UgcEntityTask(UGCVideoEntity entity) {
        this.entity = entity;
    }
}

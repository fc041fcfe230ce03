package app.preload;

import app.player.api2.PlayerErrorListener;

/**
 * Delivers one preload result to PreloadManager.playerErrorListener on the thread that runs it, and
 * does nothing when none is set.
 */
public final class PreloadResultTask implements Runnable {
    public final int type;
    public final int subType;
    public final Long size;
    public final String key;

    @Override // java.lang.Runnable
    public final void run() {
        PlayerErrorListener playerErrorListener = PreloadManager.playerErrorListener;
        if (playerErrorListener != null) {
            // The listener takes key, subType, type, size, which differs from the constructor's
            // order.
            playerErrorListener.onError(this.key, this.subType, this.type, this.size);
        }
    }

    public PreloadResultTask(int type, int subType, Long size, String key) {
        this.type = type;
        this.subType = subType;
        this.size = size;
        this.key = key;
    }
}

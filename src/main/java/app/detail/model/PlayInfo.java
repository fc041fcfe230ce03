/*
 * Describes one playable video: its id, text fields, play address, duration and volume. toString
 * reports only the play address.
 */
package app.detail.model;

import com.bytedance.tiktok.base.model.base.PlayAddr;
import com.bytedance.tiktok.base.model.base.Volume;

import app.util2.StringLogUtils;

public class PlayInfo {

    public String videoId;
    public String title;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public String label;
    public String subtitle;
    public PlayAddr playAddr;
    /**
     * 0 until set, because the constructor does not take a duration.
     */
    public long duration = 0;
    public Volume volume;

    public PlayInfo(String videoId, String title, PlayAddr playAddr,
                    String subtitle, Volume volume) {
        this.videoId = videoId;
        this.title = title;
        this.playAddr = playAddr;
        this.subtitle = subtitle;
        this.volume = volume;
    }

    @Override
    public String toString() {
        // A null play address prints just "mPlayAddr " with nothing after it.
        return StringLogUtils.createBuilderWithString("mPlayAddr ").append(this.playAddr == null ? "" : this.playAddr.toString()).toString();
    }

}

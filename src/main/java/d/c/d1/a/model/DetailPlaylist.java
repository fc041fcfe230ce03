/*
 * Playlist settings; lastPlayedId stays -1 until an id is stored.
 */
package d.c.d1.a.model;

import java.util.List;

public class DetailPlaylist {

    public String playlistId;

    public boolean isShuffle;

    public boolean isLoop;

    public List<String> urls;

    public long lastPlayedId = -1;
}

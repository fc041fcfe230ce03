/*
 * Keeps reusable players in two lists, idle and active, where active holds both active (2) and
 * prepared (3) players. getIdlePlayer creates players until the total reaches maxCount, then
 * reuses the first idle one, and with isClear it frees a prepared one. updateStatus moves a player
 * between lists according to its status, so the lists match the statuses only when every status
 * change goes through it.
 */
package app.player.pool;

import com.bytedance.common.utility.Logger;
import com.ss.android.ttvideoplayer.reuse.TTReusePlayer;

import app.player.api.VideoEngineProvider;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerPool extends PoolBase {

    private static final String TAG = "TTReUseEnginePool";

    // 播放器状态
    private static final int PLAYER_STATUS_IDLE = 1;
    private static final int PLAYER_STATUS_ACTIVE = 2;
    private static final int PLAYER_STATUS_PREPARED = 3;

    public ArrayList<TTReusePlayer> idlePlayers;
    public ArrayList<TTReusePlayer> activePlayers;

    /**
     * Cap on idle plus active players that getIdlePlayer checks before creating a new one.
     */
    public int maxCount = 3;

    public PoolHelper helper;
    public int engineType = 1;
    public VideoEngineProvider playerConfig;

    public PlayerPool(int type, VideoEngineProvider playerConfig) {
        idlePlayers = new ArrayList<>();
        activePlayers = new ArrayList<>();
        helper = new PoolHelper();
        this.engineType = type;
        this.playerConfig = playerConfig;
    }

    @NotNull
    public TTReusePlayer getIdlePlayer(boolean isClear) {
        Logger.d(TAG, "[getIdlePlayer] curr count = " + getTotalCount() + ", idle count = " + idlePlayers.size() + ", max count = " + maxCount);
        // A new player is put in the idle list and stays there until updateStatus moves it. An
        // idle player is returned without being removed, so two calls in a row return the same
        // player.
        if (getTotalCount() < maxCount) {
            TTReusePlayer player = new TTReusePlayer(this, engineType, playerConfig);
            idlePlayers.add(player);
            return player;
        } else if (idlePlayers.size() > 0) {
            return idlePlayers.get(0);
        } else if (isClear) {
            // 没有空闲播放器时，释放一个已准备好的播放器
            TTReusePlayer player = null;
            for (TTReusePlayer p : activePlayers) {
                if (p.getStatus() == PLAYER_STATUS_PREPARED) {
                    player = p;
                    break;
                }
            }
            if (player != null) {
                player.release();
                if (idlePlayers.size() <= 0) {
                    idlePlayers.add(new TTReusePlayer(this, engineType, playerConfig));
                }
            } else {
                idlePlayers.add(new TTReusePlayer(this, engineType, playerConfig));
            }
            return idlePlayers.get(0);
        }
        return null;
    }

    public final ArrayList<TTReusePlayer> getPlayersByStatus(int status) {
        ArrayList<TTReusePlayer> list = null;
        // Statuses 2 and 3 share activePlayers; any other status gives null, so callers must pass
        // 1, 2 or 3.
        switch (status) {
            case PLAYER_STATUS_IDLE:
                list = idlePlayers;
                break;
            case PLAYER_STATUS_ACTIVE:
                list = activePlayers;
                break;
            case PLAYER_STATUS_PREPARED:
                list = activePlayers;
                break;
        }
        return list;
    }

    public int getTotalCount() {
        return idlePlayers.size() + activePlayers.size();
    }

    public String describeState() {
        int activePlayerCount = 0;
        int preparedPlayerCount = 0;
        for (TTReusePlayer player : activePlayers) {
            Logger.d(TAG, "[getActivePlayer] status = " + player.getStatus());
            if (player.getStatus() == PLAYER_STATUS_ACTIVE)
                activePlayerCount++;
            else if (player.getStatus() == PLAYER_STATUS_PREPARED)
                preparedPlayerCount++;
        }
        String res = "";
        res += "mIdlePlayerPool size:" + idlePlayers.size();
        res += (",\n" + "mActivePlayerPool size:" + activePlayers.size());
        res += (",\n" + "activePlayerCount:" + activePlayerCount);
        res += (",\n" + "preparedPlayerCount:" + preparedPlayerCount);
        return res;
    }

    /**
     * Collects first and releases after the loop, so the iteration over activePlayers finishes
     * before any release() runs.
     */
    public void releasePreparedPlayers() {
        ArrayList<TTReusePlayer> released = new ArrayList<>();
        for (TTReusePlayer player : activePlayers) {
            if (player.getStatus() == PLAYER_STATUS_PREPARED) {
                released.add(player);
            }
        }
        for (TTReusePlayer p : released) {
            p.release();
        }
    }

    /**
     * The prepared player (status 3) whose unique key is this video id, or null. prepare gives a
     * player the video id as its unique key, so a video warmed by prepare is found here.
     */
    @Nullable
    public TTReusePlayer getPreparedPlayer(String videoId) {
        for (TTReusePlayer player : activePlayers) {
            // A null videoId never matches.
            if (player.getStatus() == PLAYER_STATUS_PREPARED && videoId != null
                    && videoId.equals(player.getUniqueKey())) {
                return player;
            }
        }
        return null;
    }

    /**
     * The player is added to the list for nextState even when the remove found nothing. A change
     * from 3 to 2 removes the player from activePlayers and appends it at the end.
     */
    public final void updateStatus(TTReusePlayer player, int nextState) {
        int preStatus = player.getStatus();
        boolean result = getPlayersByStatus(preStatus).remove(player);
        Logger.d(TAG, "[transformPlayerState] preStatus = " + preStatus + ", result = " + result);

        player.setStatus(nextState);
        getPlayersByStatus(nextState).add(player);
    }
}

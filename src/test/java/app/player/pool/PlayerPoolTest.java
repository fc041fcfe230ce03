package app.player.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.android.ttvideoplayer.reuse.TTReusePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player.api.VideoEngineProvider;
import app.player.config.PlayerConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerPoolTest {
    private final VideoEngineProvider provider = new VideoEngineProvider() {
        @Override
        public TTVideoEngine createEngine(PlayerConfig config) {
            return new TTVideoEngine(RuntimeEnvironment.getApplication(), 0);
        }

        @Override
        public void attachEngine(TTVideoEngine engine, PlayerConfig config) {
        }

        @Override
        public void detachEngine(TTVideoEngine engine, PlayerConfig config) {
        }
    };

    @Test
    public void fullPoolRecyclesItsPreparedPlayer() {
        PlayerPool pool = new PlayerPool(2, provider);
        TTReusePlayer prepared = pool.getIdlePlayer(false);
        pool.updateStatus(prepared, 3);
        pool.updateStatus(pool.getIdlePlayer(false), 2);
        pool.updateStatus(pool.getIdlePlayer(false), 2);
        assertEquals(3, pool.getTotalCount());
        assertTrue(pool.idlePlayers.isEmpty());
        assertNull(pool.getIdlePlayer(false));

        assertSame(prepared, pool.getIdlePlayer(true));
        assertEquals(1, prepared.getStatus());
        assertEquals(2, pool.activePlayers.size());
    }
}

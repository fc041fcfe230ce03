/*
 * Defines how a player gets a video engine: create one from a player config, then attach or detach
 * an engine, with each step receiving the player config.
 */
package app.player.api;

import com.ss.ttvideoengine.TTVideoEngine;

import app.player.config.PlayerConfig;

import org.jetbrains.annotations.NotNull;

/**
 * VideoEngineProvider.java
 * 视频引擎提供者接口
 * 
 * 负责创建、连接和断开 TTVideoEngine 实例
 */
public interface VideoEngineProvider {
    @NotNull
    TTVideoEngine createEngine(@NotNull PlayerConfig config);

    void attachEngine(@NotNull TTVideoEngine engine, @NotNull PlayerConfig config);

    void detachEngine(@NotNull TTVideoEngine engine, @NotNull PlayerConfig config);
}

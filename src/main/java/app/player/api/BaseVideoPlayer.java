package app.player.api;

/**
 * BaseVideoPlayer - 基础播放器抽象类
 * 
 * 实现 VideoEngineProvider 接口
 */
public abstract class BaseVideoPlayer implements VideoEngineProvider {
}

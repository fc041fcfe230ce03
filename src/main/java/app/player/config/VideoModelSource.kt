package app.player.config

import com.ss.ttvideoengine.model.VideoModel

/**
 * 通过已有的VideoModel播放
 */
class VideoModelSource(val videoModel: VideoModel) : PlayerConfig()

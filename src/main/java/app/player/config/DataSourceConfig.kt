package app.player.config

import com.ss.ttvideoengine.DataSource

/** Plays through a DataSource that resolves the play url, with the versions of its two loaders. */
class DataSourceConfig(source: DataSource?, val spadea_version: String?, val mdl2_version: String?) : PlayerConfig() {
    init {
        dataSource = source
    }
}

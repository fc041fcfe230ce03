package lib.quality.stat.core.config

/** The host's stat settings: whether events are recorded at all. */
data class StatConfig(@JvmField val enable: Boolean = true)

package app.frequency

/** How often one kind of push may be shown: its id, the count allowed and the period in ms. */
class FrequencySetting(@JvmField val id: Int, @JvmField var count: Int = 0, @JvmField var periodMs: Long = 0L)

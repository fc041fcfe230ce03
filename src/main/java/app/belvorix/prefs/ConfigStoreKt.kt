package app.belvorix.prefs

/** Short form of [ConfigStore.getInstance]. */
fun prefs(): ConfigStore = ConfigStore.getInstance()

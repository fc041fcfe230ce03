package app.cache.image

/** The app-wide key-value helpers of SharedPrefs.kt under the name the guide screen writes. */
typealias AppPreferences = SharedPrefsKt

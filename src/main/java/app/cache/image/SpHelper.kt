package app.cache.image

/** The supreme_sp key-value helpers of SharedPrefs.kt under the name LoginRouteHandler writes. */
typealias SpHelper = SharedPrefsKt

package cn.lorrarex.android.toolkit.router

/**
 * Marks an Activity that the router can open by its Uri.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ActivityUri

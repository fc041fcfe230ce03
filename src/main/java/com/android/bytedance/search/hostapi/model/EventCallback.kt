package com.android.bytedance.search.hostapi.model

/**
 * Its Type annotation marks the event type passed to SearchHostApi.register and unregister.
 */
interface EventCallback {
    /** Marks an int as an event type for registering callbacks. */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}

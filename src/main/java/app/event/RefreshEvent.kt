package app.event

/**
 * One refresh of data. Not a data class: each refresh is a new event, so a StateFlow emits it
 * even when the data equals the previous one.
 */
class RefreshEvent<T>(val data: T)

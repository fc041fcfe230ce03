/*
 * Load-more failure carrying a message and an integer code; the presenter passes -1 each time.
 */
package detail.loadmore.exception

data class DetailLoadMoreException(override val message: String, val errorCode: Int) : Exception()

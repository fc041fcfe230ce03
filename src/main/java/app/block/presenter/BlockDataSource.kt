package app.block.presenter

/**
 * The items a block pager shows, read by position. Implementers override [size] or [getCount]
 * (each defaults to the other) and [getItem]; the rest default to those.
 */
interface BlockDataSource<T> {
    fun size(): Int = getCount()

    fun getCount(): Int = size()

    fun getItem(index: Int): T

    fun getItemOrNull(index: Int): T? = if (index in 0 until size()) getItem(index) else null

    fun getItemAt(index: Int): T = getItem(index)

    fun getData(index: Int): T? = getItemOrNull(index)

    fun getRawItemAt(index: Int): Any? = getItemOrNull(index)

    fun getRawDataAt(index: Int): Any? = getRawItemAt(index)

    fun getDataAt(index: Int): Any? = getData(index)

    /** Asks for the data around index ahead of display; nothing by default. */
    fun preload(index: Int) {}
}

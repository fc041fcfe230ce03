package concern

open class Concern(val category: String) {
    var concernId: Long = 0L

    /**
     * Returns the same instance so attach can be chained.
     */
    fun attach(concernId: Long): Concern {
        this.concernId = concernId
        return this
    }

    // The class argument only fixes the target type for the caller.
    fun <T : Concern> cast(c: Class<T>): T {
        return cast()
    }

    /**
     * The cast is unchecked. A wrong T fails later, at the caller's use site, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Concern> cast(): T {
        return this as T
    }
}

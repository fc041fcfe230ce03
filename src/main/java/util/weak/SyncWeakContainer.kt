/*
 * Wraps each WeakContainer operation in a lock on the container instance, so calls from several
 * threads do not interleave.
 */
package util.weak

import com.bytedance.common.utility.collection.WeakContainer

class SyncWeakContainer<E> : WeakContainer<E>() {

    @Synchronized
    override fun add(value: E) {
        super.add(value)
    }

    @Synchronized
    override fun clear() {
        super.clear()
    }

    @Synchronized
    override fun contains(target: E): Boolean {
        return super.contains(target)
    }

    @Synchronized
    override fun isEmpty(): Boolean {
        return super.isEmpty()
    }

    /**
     * The lock is held only while the iterator is obtained, not while it is used.
     */
    @Synchronized
    override fun iterator(): MutableIterator<E?> {
        return super.iterator()
    }

    @Synchronized
    override fun peek(): E? {
        return super.peek()
    }

    @Synchronized
    override fun remove(target: E) {
        super.remove(target)
    }

    @Synchronized
    override fun size(): Int {
        return super.size()
    }

}

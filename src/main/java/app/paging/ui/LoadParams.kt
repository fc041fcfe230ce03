/*
 * Describes the two kinds of load request: a refresh with a size and a local flag, and an append
 * with a size and the key to continue after. Both compare, hash and print by their fields, so two
 * requests with equal values are interchangeable as keys.
 */
package app.paging.ui

sealed class LoadParams {
    class RefreshParams(val loadSize: Int, val tryLocal: Boolean = false) : LoadParams() {
        override fun equals(other: Any?): Boolean {
            return this === other
                    || (other is RefreshParams && loadSize == other.loadSize
                    && tryLocal == other.tryLocal)
        }

        override fun hashCode(): Int {
            // For loadSize 20 and tryLocal true this gives 31 * 20 + 1 = 621, while tryLocal false
            // gives 620.
            return 31 * loadSize + (if (tryLocal) 1 else 0)
        }

        override fun toString(): String = buildString {
            append("Refresh").append("(")
            append("loadSize=").append(loadSize).append(", ")
            append("tryLocal=").append(tryLocal).append(")")
        }
    }

    class AppendParams<Key>(
        val loadSize: Int,
        val key: Key,
    ) : LoadParams() {
        override fun equals(other: Any?): Boolean {
            // Matches an AppendParams of any key type as long as size and key are equal.
            return this === other
                    || (other is AppendParams<*> && loadSize == other.loadSize && key == other.key)
        }

        override fun hashCode(): Int {
            var result = loadSize
            result = 31 * result + (key?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = buildString {
            append("Append").append("(")
            append("loadSize=").append(loadSize).append(", ")
            append("key=").append(key).append(")")
        }
    }
}

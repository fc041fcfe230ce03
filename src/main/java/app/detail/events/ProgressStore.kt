/*
 * Keeps the latest progress report for each id, storing the reported progress shifted up by 500
 * together with its from value.
 */
package app.detail.events

object ProgressStore : ReportListener {
    private val holders: MutableMap<String, ProgressHolder> = mutableMapOf()

    /**
     * Equality and hashing use both mutable fields, so a holder's hash changes whenever onReport
     * updates it.
     */
    class ProgressHolder(var progress: Long, var from: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProgressHolder) return false

            if (progress != other.progress) return false
            if (from != other.from) return false

            return true
        }

        override fun hashCode(): Int {
            var result = progress.hashCode()
            result = 31 * result + from
            return result
        }

        override fun toString(): String {
            return "ProgressHolder(progress=$progress, from=$from)"
        }
    }

    override fun onReport(id: String, progress: Long, from: Int) {
        // For example, a report of 1000 is stored as 1500.
        val adjustProgress = progress + 500
        with(holders[id]) {
            // An existing holder is mutated in place, so anything holding it sees the new values;
            // otherwise a new holder is added under id.
            if (this != null) {
                this.progress = adjustProgress
                this.from = from
            } else {
                holders[id] = ProgressHolder(adjustProgress, from)
            }
        }
    }
}

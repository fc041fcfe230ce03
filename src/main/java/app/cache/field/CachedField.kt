package app.cache.field

import app.util2.StringLogUtils
import com.bytedance.android.standard.tools.logging.Logger

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate: the value comes from default() until it is set, and is rebuilt when the
 * hash of depends() changes.
 */
open class CachedField<T : Any?>(
    val depends: () -> List<Any?> = { listOf(null) },
    val default: () -> T
) : ReadWriteProperty<Any?, T> {
    var fieldName = ""
    var value: T? = null
    // 2: filled from the default provider, 3: set through setValue
    var status = 0
    // Starts at -1; the default depends of listOf(null) hashes to 31, so the first read always
    // refills.
    var dependsHash = -1

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        updateValue(value, 3)
    }

    @Synchronized
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A value set by the user is kept; otherwise refill when nothing is cached yet or the dependencies changed
        if (
            !(status == 3 && value != null)
            && (((status == 0 || status == 1) && value == null)
            || dependsHash != computeDependsHash())
        ) {
            // Status 3 with a non-null value is never replaced. Status 3 with a null value, or
            // status 2, refills only when the dependency hash changes.
            updateValue(default(), 2)
            dependsHash = computeDependsHash()
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    open fun updateValue(value: T, status: Int) {
        // Logs only when status or value changes; the assignment below always happens.
        if (this.status != status || this.value != value) {
            Logger.i("DetailParams", "CachedField changed. filed: [$fieldName];\t status: [${StringLogUtils.statusName(this.status)} -> ${StringLogUtils.statusName(status)}];\t value: [${this.value}] ---> [$value]")
        }
        this.value = value
        this.status = status
    }

    fun computeDependsHash(): Int {
        // The list hash depends on order: depends of [1, 2] and [2, 1] give different hashes. The
        // Int arithmetic can wrap.
        return depends().hashCode()
    }
}

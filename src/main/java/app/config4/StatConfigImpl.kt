/*
 * Reads stat settings once at construction, from one JSONObject and two reference holders, and
 * serves them through QualityConfig. The first group of getters passes this instance to
 * CoroutineUtils. The rest return a stored field unchanged, so their result is null whenever the
 * source value was null. Only parent can change after construction.
 */
package app.config4

import app.player.CoroutineUtils
import app.thread.JsonFields
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class StatConfigImpl(
    builder: TitleBar.Builder,
    json: JSONObject,
    firstFlagRef: Ref.ObjectRef<*>,
    secondFlagRef: Ref.ObjectRef<*>
) : QualityConfig {
    /**
     * The as String? cast lets null through, but throws ClassCastException at construction if the
     * field holds another type.
     */
    override val scene: String? = JsonFields.optField(json, "scene_name") as String?

    override var parent: QualityConfig? = null

    /**
     * Each cast below works like the one for scene. A null value stays null, and a value of
     * another type, such as a Long where Int is expected, fails construction.
     */
    val enable: Boolean? = JsonFields.optField(json, "enable") as Boolean?
    val minStatDuration: Int? = JsonFields.optField(json, "min_stat_duration") as Int?
    val maxStatDuration: Int? = JsonFields.optField(json, "max_stat_duration") as Int?
    val firstFlag: Boolean? = firstFlagRef.element as Boolean?
    val secondFlag: Boolean? = secondFlagRef.element as Boolean?
    val errorStatInterval: Int? = JsonFields.optField(json, "error_stat_interval") as Int?
    val startEventInterval: Int? = JsonFields.optField(json, "start_event_interval") as Int?
    val endEventInterval: Int? = JsonFields.optField(json, "end_event_interval") as Int?
    val frequencyInterval: Int? = JsonFields.optField(json, "frequency_interval") as Int?
    val matchMode: Int? = JsonFields.optField(json, "match_mode") as Int?

    override fun getEventLimit(): Int = CoroutineUtils.getEventLimit(this)
    override fun toJson(): JSONObject = CoroutineUtils.toJson(this)
    override fun isEnabled(): Boolean = CoroutineUtils.isEnabled(this)
    override fun getSampleCount(): Int = CoroutineUtils.getSampleCount(this)
    override fun getMaxRetained(): Int = CoroutineUtils.getMaxRetained(this)
    override fun isCollectEnabled(): Boolean = CoroutineUtils.isCollectEnabled(this)
    override fun isReportEnabled(): Boolean = CoroutineUtils.isReportEnabled(this)
    override fun getPriority(): Int = CoroutineUtils.getPriority(this)
    override fun getMaxSize(): Int = CoroutineUtils.getMaxSize(this)
    override fun getBatchCount(): Int = CoroutineUtils.getBatchCount(this)
    override fun getBatchLimit(): Int = CoroutineUtils.getBatchLimit(this)
    /**
     * Each getter from here down returns its stored nullable field as is, with no default or range
     * check.
     */
    override fun isNetworkEnabled(): Boolean? {
        return enable
    }

    override fun getLimit(): Int? {
        return frequencyInterval
    }

    override fun getStartDelay(): Int? {
        return minStatDuration
    }

    override fun getIntervalMillis(): Int? {
        return startEventInterval
    }

    override fun getDurationLimit(): Int? {
        return endEventInterval
    }

    override fun getTimeoutMillis(): Int? {
        return maxStatDuration
    }

    override fun getRetryCount(): Int? {
        return matchMode
    }

    override fun getWaitMillis(): Int? {
        return errorStatInterval
    }

    override fun isLogEnabled(): Boolean? {
        return firstFlag
    }

    override fun isUploadEnabled(): Boolean? {
        return secondFlag
    }
}

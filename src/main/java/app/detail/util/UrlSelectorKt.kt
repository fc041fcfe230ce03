/*
 * Picks one play address for a short video by estimating a target bitrate and matching the address
 * list against it. Under strategy 1 the target comes from a network score used as an index into a
 * configured kbps list. Otherwise the target is a quadratic in a network speed estimated from
 * samples held in PlayerRegistry's queues. Both paths first narrow the list with
 * filterByCodecAndDefinition and fall back to the full list when that yields nothing. They then
 * choose with selectByBitrateMode and write their inputs into the chosen address's extraMap,
 * reading every threshold and list from SmallVideoSettings on each call.
 */
package app.detail.util

import android.text.TextUtils
import app.core.registry.PlayerRegistry
import app.deeplink.CoefficientConfig
import app.deeplink.PerformanceControlConfig
import app.settings.SmallVideoSettings
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.tiktok.base.model.base.PlayAddr
import com.ss.ttvideoengine.TTNetWorkListener
import org.json.JSONArray
import org.json.JSONObject
import java.util.Arrays

object UrlSelector {

    // Set once the nqe speed map has been loaded from the settings
    @JvmField
    var speedMapInitialized = false

    /**
     * Returns null for a null or empty list, and the list itself when neither filter bit is on;
     * otherwise it returns a new list of the addresses that pass. Bit 1 of urlFilterConfig enables
     * the codec check and bit 2 the definition check, e.g. a config of 3 with allowed codecs
     * {h264} drops an h265 entry but keeps one with no codec set.
     */
    @JvmStatic
    fun filterByCodecAndDefinition(list: List<PlayAddr>?): List<PlayAddr>? {
        if (list.isNullOrEmpty()) {
            return null
        }
        val appSettings = SmallVideoSettings.mAppSettings
        if ((appSettings.getTtShortVideoPerformanceControl().urlFilterConfig and 1) <= 0 &&
            (appSettings.getTtShortVideoPerformanceControl().urlFilterConfig and 2) <= 0
        ) {
            return list
        }

        val newUrlList = ArrayList<PlayAddr>()
        val codecControl = appSettings.getTtShortVideoPerformanceControl()
        val filterCodecSet = codecControl.codecSet
        // The allowed set comes from codecSet if that already has entries. Otherwise
        // filterCodecList is parsed as a JSON array of strings into that same set object, and if
        // that leaves it empty, PerformanceControlConfig.supportedCodecs is used. Blank entries
        // are skipped, and a parse error is logged while keeping whatever was added before it.
        val codecSet = if (filterCodecSet.isNotEmpty()) {
            codecControl.codecSet
        } else if (!TextUtils.isEmpty(codecControl.filterCodecList)) {
            try {
                val jsonArray = JSONArray(codecControl.filterCodecList)
                for (i in 0 until jsonArray.length()) {
                    val codec = jsonArray.optString(i)
                    if (!TextUtils.isEmpty(codec)) {
                        filterCodecSet.add(codec)
                    }
                }
            } catch (e: Exception) {
                ServiceManager.getService(ITLogService::class.java).e("getFilterCodecSet", e)
            }
            if (filterCodecSet.isNotEmpty()) filterCodecSet else PerformanceControlConfig.supportedCodecs
        } else PerformanceControlConfig.supportedCodecs

        val definitionControl = SmallVideoSettings.mAppSettings.getTtShortVideoPerformanceControl()
        val filterDefinitionSet = definitionControl.resolutionSet
        // Same three-step choice as the codec set, over resolutionSet, filterDefinitionList and
        // supportedResolutions.
        val definitionSet = if (filterDefinitionSet.isNotEmpty()) {
            definitionControl.resolutionSet
        } else if (!TextUtils.isEmpty(definitionControl.filterDefinitionList)) {
            try {
                val jsonArray2 = JSONArray(definitionControl.filterDefinitionList)
                for (i2 in 0 until jsonArray2.length()) {
                    val definition = jsonArray2.optString(i2)
                    if (!TextUtils.isEmpty(definition)) {
                        filterDefinitionSet.add(definition)
                    }
                }
            } catch (e2: Exception) {
                ServiceManager.getService(ITLogService::class.java).e("getFilterDefinitionSet", e2)
            }
            if (filterDefinitionSet.isNotEmpty()) filterDefinitionSet else PerformanceControlConfig.supportedResolutions
        } else PerformanceControlConfig.supportedResolutions

        list.forEach {
            val loopSettings = SmallVideoSettings.mAppSettings
            // An address is dropped when its codec or definition is not in the allowed set
            var filtered = false
            if ((loopSettings.getTtShortVideoPerformanceControl().urlFilterConfig and 1) > 0) {
                val codecType = it.codecType
                // An address with no codec or definition passes that check, and the definition
                // check runs only if the codec check has not already dropped the address.
                filtered = !codecType.isNullOrEmpty() && !codecSet.contains(codecType)
            }
            if ((loopSettings.getTtShortVideoPerformanceControl().urlFilterConfig and 2) > 0 && !filtered) {
                val definition = it.definition
                filtered = !definition.isNullOrEmpty() && !definitionSet.contains(definition)
            }
            if (!filtered) {
                newUrlList.add(it)
            }
        }
        // Can be empty when every address fails, which selectUrl handles like null by falling back
        // to the unfiltered list.
        return newUrlList
    }

    /**
     * Returns the address whose bitrate is nearest the target in absolute distance, keeping the
     * first one on ties; null or empty input gives null. E.g. target 500000 with bitrates 400000
     * and 700000 gives diffs of 100000 and 200000, so 400000 wins.
     */
    @JvmStatic
    fun findClosestBitrate(list: List<PlayAddr>?, targetBitrate: Int): PlayAddr? {
        var playAddr: PlayAddr? = null
        list?.let {
            var minDiff = Int.MAX_VALUE
            for (next in it) {
                val abs = Math.abs(targetBitrate - next.bitrate)
                if (abs < minDiff) {
                    playAddr = next
                    minDiff = abs
                }
            }
        }
        return playAddr
    }

    /**
     * bitrateMatchConfig chooses the rule: 1 takes the highest bitrate not above the target, 2 the
     * lowest not below it, and any other value the nearest either way. Modes 1 and 2 fall back to
     * the nearest when no address lies on the wanted side. E.g. target 500000 with 400000, 450000
     * and 600000 gives 450000 in mode 1 and 600000 in mode 2.
     */
    @JvmStatic
    fun selectByBitrateMode(list: List<PlayAddr>?, targetBitrate: Int): PlayAddr? {
        val appSettings = SmallVideoSettings.mAppSettings
        var playAddr: PlayAddr? = null
        if (appSettings.getTtShortVideoPerformanceControl().bitrateMatchConfig == 1) {
            // Closest bitrate not above the target
            var minDiff = Int.MAX_VALUE
            list?.let {
                for (next in it) {
                    val bitrateDiff = targetBitrate - next.bitrate
                    // The range 0 until minDiff rejects addresses on the wrong side (a negative
                    // diff) and accepts only a strictly smaller gap, so the first of equal
                    // bitrates stays.
                    if (bitrateDiff in 0 until minDiff) {
                        playAddr = next
                        minDiff = bitrateDiff
                    }
                }
            }
            if (playAddr == null) {
                playAddr = findClosestBitrate(list, targetBitrate)
            }
        } else if (appSettings.getTtShortVideoPerformanceControl().bitrateMatchConfig == 2) {
            // Closest bitrate not below the target
            var minDiff = Int.MAX_VALUE
            list?.let {
                for (next in it) {
                    val bitrateDiff = next.bitrate - targetBitrate
                    if (bitrateDiff in 0 until minDiff) {
                        playAddr = next
                        minDiff = bitrateDiff
                    }
                }
            }

            if (playAddr == null) {
                playAddr = findClosestBitrate(list, targetBitrate)
            }
        } else {
            playAddr = findClosestBitrate(list, targetBitrate)
        }
        return playAddr
    }

    /**
     * Strategy 1 takes the network score path and every other value the speed estimate path. Each
     * path logs and yields null for a null or empty list, and vid appears only in the final log
     * line.
     */
    @JvmStatic
    fun selectUrl(playAddrList: List<PlayAddr>?, vid: String?, strategyType: Int): PlayAddr? {
        val usePlayAddr: PlayAddr?
        if (strategyType == 1) {
            if (playAddrList.isNullOrEmpty()) {
                ServiceManager.getService(ITLogService::class.java)
                    .e("ClientSelectUrlManager.tsv_muti_def", "selectUrlByEngineNetworkQuality isNullOrEmpty")
                usePlayAddr = null
            } else {
                val instance = TTNetWorkListener.a.a()
                val engineNetworkScore = instance.b()
                val performanceControl = SmallVideoSettings.mAppSettings.getTtShortVideoPerformanceControl()
                val engineScoreList = performanceControl.bitrateCandidates
                // The candidate kbps list is bitrateCandidates if filled. Otherwise
                // engineScoreBitrateMap is parsed as a JSON array of ints into that list, falling
                // back to PerformanceControlConfig.bitrateList; optInt stores 0 for non-numeric
                // entries.
                val intList = if (engineScoreList.isNotEmpty()) {
                    performanceControl.bitrateCandidates
                } else {
                    val engineScoreBitrateMap = performanceControl.engineScoreBitrateMap
                    if (!TextUtils.isEmpty(engineScoreBitrateMap)) {
                        try {
                            val jsonArray = JSONArray(engineScoreBitrateMap)
                            for (i in 0 until jsonArray.length()) {
                                engineScoreList.add(jsonArray.optInt(i))
                            }
                        } catch (e: Exception) {
                            ServiceManager.getService(ITLogService::class.java).e("engineScoreList", e)
                        }
                    }
                    if (engineScoreList.isNotEmpty()) engineScoreList else PerformanceControlConfig.bitrateList
                }
                // A score outside the list's indices falls back to the default bitrate. Otherwise
                // the entry at that index is in kbps and is multiplied by 1000, e.g. score 2 over
                // [300, 500, 800] gives 800000.
                val targetBitrate =
                    if (engineNetworkScore < 0 || engineNetworkScore >= intList.size) {
                        SmallVideoSettings.getDefaultBitrate()
                    } else {
                        val bitrateKbps: Int? = intList[engineNetworkScore.toInt()]
                        if (bitrateKbps != null) bitrateKbps * 1000 else SmallVideoSettings.getDefaultBitrate()
                    }
                ServiceManager.getService(ITLogService::class.java).i(
                    "ClientSelectUrlManager.tsv_muti_def",
                    "selectUrlByEngineNetworkQuality: engineNetworkScore-> " + engineNetworkScore + " ,  targetBitrate-> " + targetBitrate
                )
                // Filtering first prefers allowed codecs and definitions, and the elvis retries on
                // the full list when filtering left nothing to choose from.
                usePlayAddr = selectByBitrateMode(filterByCodecAndDefinition(playAddrList), targetBitrate)
                    ?: selectByBitrateMode(playAddrList, targetBitrate)
                // These entries go into the chosen address's own extraMap, so they stay with that
                // object. The kbps values come from integer division, e.g. 1250000 becomes 1250.
                usePlayAddr?.extraMap?.apply {
                    put("engine_network_score", engineNetworkScore)
                }
                usePlayAddr?.extraMap?.apply {
                    put("target_bitrate_kbps", targetBitrate / 1000)
                }
                usePlayAddr?.extraMap?.apply {
                    put("url_bitrate_kbps", usePlayAddr.bitrate / 1000)
                }
                usePlayAddr?.extraMap?.apply {
                    put("codec", usePlayAddr.codecType.orEmpty())
                }
                usePlayAddr?.extraMap?.apply {
                    put("definition", usePlayAddr.definition.orEmpty())
                }
                usePlayAddr?.extraMap?.apply {
                    put("quality", usePlayAddr.quality.orEmpty())
                }
                usePlayAddr?.extraMap?.apply {
                    put("url_list_size", playAddrList.size)
                }
            }
        } else if (playAddrList.isNullOrEmpty()) {
            ServiceManager.getService(ITLogService::class.java)
                .e("ClientSelectUrlManager.tsv_muti_def", "selectUrlByEngineNetworkQuality isNullOrEmpty")
            usePlayAddr = null
        } else {
            // The map is prepared only while the flag is false, and the flag is set first, so
            // malformed JSON is not parsed again on later calls. When bitrateByKey is empty,
            // nqeSpeedMap's keys and int values are copied into it.
            if (!speedMapInitialized) {
                speedMapInitialized = true
                val speedControl = SmallVideoSettings.mAppSettings.getTtShortVideoPerformanceControl()
                val nqeSpeedMap = speedControl.bitrateByKey
                if (nqeSpeedMap.isNotEmpty()) {
                    speedControl.bitrateByKey
                } else {
                    val nqeSpeedMapJson = speedControl.nqeSpeedMap
                    if (!TextUtils.isEmpty(nqeSpeedMapJson)) {
                        try {
                            val jsonObject = JSONObject(nqeSpeedMapJson)
                            val keys = jsonObject.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                nqeSpeedMap[key] = jsonObject.optInt(key)
                            }
                        } catch (e: Exception) {
                            // malformed JSON leaves the map empty
                        }
                    }
                    if (nqeSpeedMap.isEmpty()) PerformanceControlConfig.bitrateMap else nqeSpeedMap
                }
            }
            // speedAlgorithmType selects the estimate: 1 is the mean of mixedDataQueue, 2 a
            // weighted median of speedDataQueue, and any other value a weighted median of
            // mixedDataQueue. An empty queue gives -1.
            val algorithm =
                SmallVideoSettings.mAppSettings.getTtShortVideoPerformanceControl().speedAlgorithmType
            val sb = StringBuilder()
            val iter1 = PlayerRegistry.nqeDataQueue.iterator()
            while (iter1.hasNext()) {
                sb.append(iter1.next())
                sb.append(",")
            }
            val sb2 = StringBuilder()
            val iter2 = PlayerRegistry.speedDataQueue.iterator()
            while (iter2.hasNext()) {
                sb2.append(iter2.next())
                sb2.append(",")
            }
            val speedValue = if (algorithm != 1) {
                if (algorithm == 2) {
                    // Median over the speed samples
                    val speedDataQueue = PlayerRegistry.speedDataQueue
                    if (speedDataQueue.size < 1) {
                        -1.0
                    } else {
                        // The samples are sorted by their natural ordering and then walked until
                        // the cumulative speed reaches half the total, so each sample weighs by
                        // its own speed. E.g. speeds 100, 200 and 300 in that order total 600 with
                        // a half of 300, and the walk stops at 200.
                        val samples = speedDataQueue.toTypedArray()
                        Arrays.sort(samples, 0, samples.size)
                        var sumWeight = 0.0
                        for (sample in samples) {
                            sumWeight += sample.speed
                        }
                        var remaining = sumWeight / 2
                        var medianSpeed = -1.0
                        for (sample in samples) {
                            remaining -= sample.speed
                            if (remaining <= 0.0) {
                                medianSpeed = sample.speed.toDouble()
                                break
                            }
                        }
                        medianSpeed
                    }
                } else {
                    // Weighted median over the mixed samples
                    val mixedDataQueue = PlayerRegistry.mixedDataQueue
                    if (mixedDataQueue.size < 1) {
                        -1.0
                    } else {
                        val samples = mixedDataQueue.toTypedArray()
                        Arrays.sort(samples, 0, samples.size)
                        var count = 0
                        var sumWeight = 0.0
                        for (sample in samples) {
                            sumWeight += sample.speed
                            count++
                        }
                        val mean = if (count == 0) 1.0 else sumWeight / count
                        val priorWeight = 0.0
                        // With priorWeight at 0 the mean term drops out and the threshold becomes
                        // half the total, so this walk picks the same kind of value as the
                        // speedDataQueue branch, over the mixed samples.
                        var halfWeightedSum = (mean * priorWeight + sumWeight) / 2
                        var medianSpeed = -1.0
                        for (sample in samples) {
                            halfWeightedSum -= sample.speed
                            if (halfWeightedSum <= priorWeight) {
                                medianSpeed = sample.speed.toDouble()
                                break
                            }
                        }
                        medianSpeed
                    }
                }
            } else {
                val mixedDataQueue = PlayerRegistry.mixedDataQueue
                if (mixedDataQueue.size >= 1) {
                    val samples = mixedDataQueue.toTypedArray()
                    // A plain arithmetic mean, e.g. speeds 1000 and 3000 give 2000.
                    samples.sumOf { it.speed.toDouble() } / samples.size
                } else {
                    -1.0
                }
            }
            val tiktokAppSettings = SmallVideoSettings.mAppSettings
            val coefficient = tiktokAppSettings.getTtShortVideoPerformanceControl().speedBitrateParams
                ?: CoefficientConfig()
            // A non-positive estimate, including the -1 for no samples, falls back to the default
            // bitrate. Otherwise the target is A*s*s + B*s + C from speedBitrateParams (a fresh
            // CoefficientConfig when unset), truncated to Int and raised to at least
            // smallVideoMinBitrate. E.g. A=0, B=0.5, C=100000 and s=2000000 give 1100000.
            val targetBitrate = if (speedValue <= 0.0) {
                SmallVideoSettings.getDefaultBitrate()
            } else {
                val minBitrate = tiktokAppSettings.getTtShortVideoPerformanceControl().smallVideoMinBitrate
                val bitrate =
                    coefficient.coefficientA * speedValue * speedValue + coefficient.coefficientB * speedValue + coefficient.coefficientC
                Math.max(minBitrate, bitrate.toInt())
            }
            ServiceManager.getService(ITLogService::class.java).i(
                "ClientSelectUrlManager.tsv_muti_def",
                "selectUrlByDataLoaderSpeed: networkSpeed-> $speedValue,  targetBitrate-> $targetBitrate"
            )
            // Same filtered-then-unfiltered selection as in strategy 1.
            val urlSelection = selectByBitrateMode(
                filterByCodecAndDefinition(playAddrList),
                targetBitrate
            )
            val urlSelection2 = urlSelection ?: selectByBitrateMode(playAddrList, targetBitrate)
            // network_speed_kbps divides the estimate by 1000 before truncating, so the -1 of an
            // empty queue is stored as 0.
            urlSelection2?.extraMap?.apply {
                put("network_speed_kbps", (speedValue / 1000).toInt())
            }
            urlSelection2?.extraMap?.apply {
                put("target_bitrate_kbps", targetBitrate / 1000)
            }
            urlSelection2?.extraMap?.apply {
                put("url_bitrate_kbps", urlSelection2.bitrate / 1000)
            }
            urlSelection2?.extraMap?.apply {
                put("codec", urlSelection2.codecType.orEmpty())
            }
            urlSelection2?.extraMap?.apply {
                put("definition", urlSelection2.definition.orEmpty())
            }
            urlSelection2?.extraMap?.apply {
                put("quality", urlSelection2.quality.orEmpty())
            }
            urlSelection2?.let {
                it.extraMap?.apply {
                    put("url_list_size", playAddrList.size)
                }
            }
            usePlayAddr = urlSelection2
        }
        // Logged for both strategies; a null result reports bitrate 0 and null for codec,
        // definition and quality.
        ServiceManager.getService(ITLogService::class.java).i(
            "ClientSelectUrlManager.tsv_muti_def",
            "selectUrlByNetworkSituation: vid: " + vid + ", currentBitrate: " + (usePlayAddr?.bitrate ?: 0) / 1000 + ", " +
                    "codec: " + usePlayAddr?.codecType + ", definition: " + usePlayAddr?.definition + ", quality:" + usePlayAddr?.quality
        )
        return usePlayAddr
    }
}

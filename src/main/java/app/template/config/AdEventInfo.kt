/*
 * Parses an ad log-info JSON object into a top-level tag and two lists of AdEventItem, one from
 * the "impression" array and one from "impression-over". Each element becomes an item whose tag
 * falls back to the top-level tag, whose label and refer are copied, and whose event JSON is built
 * when v3_event is present. Any exception stops parsing and leaves the fields set so far in place.
 */
package app.template.config

import android.text.TextUtils
import org.json.JSONObject

class AdEventInfo(json: JSONObject) {
    var tag: String? = null
    var impressions: List<AdEventItem>? = null
    var impressionOver: List<AdEventItem>? = null

    init {
        try {
            val adTag = json.optString("tag")
            // optString returns an empty string for a missing key, so this block runs even without
            // a tag: {"impression":[{"label":"show"}]} yields one item with tag "" and label
            // "show".
            adTag?.let {
                tag = it
                json.optJSONArray("impression")?.let {
                    val list = ArrayList<AdEventItem>(10)
                    for (i in 0 until it.length()) {
                        val item = AdEventItem().apply {
                            // A null or non-object element throws here, which also skips the
                            // "impression-over" array.
                            val j = it.opt(i) as JSONObject
                            var newTag = j.optString("tag")
                            if (TextUtils.isEmpty(newTag)) {
                                newTag = adTag
                            }
                            tag = newTag!!
                            label = j.optString("label")
                            extJson.put("refer", j.optString("refer"))

                            // Incoming keys are merged into the ad_extra_data object that
                            // AdEventItem creates with dynamic_style 1, overwriting that key on
                            // collision; this must precede buildEvent so the snapshot includes it.
                            val adExtraData = j.optJSONObject("ad_extra_data")
                            if (adExtraData != null) {
                                var json = extJson.optJSONObject("ad_extra_data")
                                if (json == null) {
                                    json = JSONObject()
                                }
                                adExtraData.keys().forEach {
                                    json.putOpt(it, adExtraData.opt(it))
                                }
                                extJson.putOpt("ad_extra_data", json)
                            }

                            // Tag, label and refer are set first because buildEvent copies their
                            // current values.
                            val event = j.optString("v3_event", "")
                            if (!TextUtils.isEmpty(event)) {
                                buildEvent(event)
                            }
                        }
                        list += item
                    }
                    impressions = list
                }
                json.optJSONArray("impression-over")?.let {
                    val list = ArrayList<AdEventItem>(10)
                    for (i in 0 until it.length()) {
                        val item = AdEventItem().apply {
                            val j = it.opt(i) as JSONObject
                            var newTag = j.optString("tag")
                            if (TextUtils.isEmpty(newTag)) {
                                newTag = adTag
                            }
                            tag = newTag!!
                            label = j.optString("label")

                            extJson.put("refer", j.optString("refer"))

                            val event = j.optString("v3_event", "")
                            if (!TextUtils.isEmpty(event)) {
                                buildEvent(event)
                            }
                        }
                        list += item
                    }
                    impressionOver = list
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Shows two linked wheels, one listing provinces and one listing the areas of the chosen province,
 * both filled from a location.json asset when the view is built. getLocationString reads the asset
 * as one string, and the init block parses it into parallel lists of names and areas.
 * onItemSelected keeps selectedProvince and selectedArea in step with the wheels, and choosing a
 * province reloads the area wheel at its first entry. Each change is announced for accessibility
 * as the province name followed by the area name.
 */
package com.ss.android.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import accessibility.announce.AccessibilityAnnouncer
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.misc.province.ProvinceData
import com.bytedance.article.common.monitor.TLog
import com.ss.android.uiview.R
import org.json.JSONArray
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * 省市区选择器
 */
class LocationPickerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), WheelView.OnItemSelectedListener {

    private val TAG = "LocationPickerView"

    /**
     * Indexed in parallel with provinceAreas: entry i names the province whose areas are at
     * provinceAreas[i].
     */
    private val provinceList: ArrayList<String> = ArrayList()

    private val provinceAreas: ArrayList<ProvinceData> = ArrayList()

    /**
     * Both selections can be read from outside, but only this class changes them.
     */
    var selectedProvince: String? = ""
        get() = field
        private set(selectedProvince) {
            field = selectedProvince
        }

    var selectedArea: String? = ""
        get() = field
        private set(selectedArea) {
            field = selectedArea
        }

    private var provinceWheel: WheelView<String>? = null

    private var areaWheel: WheelView<String>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.location_picker_view_layout, this)

        provinceWheel = findViewById(R.id.province)
        areaWheel = findViewById(R.id.area)

        val jsonString = getLocationString()
        try {
            // Expected input is an array of objects such as {"province":"A","areas":["B","C"]}. A
            // missing name becomes an empty string, and missing areas become an empty list.
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val provinceObj = jsonArray.getJSONObject(i)
                val province = provinceObj.optString("province", "")
                val areaList = ArrayList<String>()
                val array = provinceObj.optJSONArray("areas")
                if (array != null) {
                    for (j in 0 until array.length()) {
                        areaList.add(array.optString(j))
                    }
                }
                val provinceData = ProvinceData()
                provinceData.areas = areaList
                provinceAreas.add(provinceData)
                provinceList.add(province)
            }
        } catch (e: Exception) {
            TLog.e(TAG, "Parse Location error: $e")
        }

        provinceWheel?.setData(provinceList)
        provinceWheel?.setSelectedItemPosition(0)
        // Starts on the first province and, when it has areas, on its first area. A province with
        // no areas leaves the area wheel without data and selectedArea as its initial empty
        // string.
        selectedProvince = provinceList[0]
        val areas = provinceAreas[0].areas
        if (areas.size > 0) {
            areaWheel?.setData(areas)
            areaWheel?.setSelectedItemPosition(0)
            selectedArea = areas[0]
        }

        // Attached after the initial selection, so setting up the wheels above does not reach
        // onItemSelected.
        provinceWheel?.setOnItemSelectedListener(this)
        areaWheel?.setOnItemSelectedListener(this)
    }

    private fun getLocationString(): String {
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        try {
            // A null context yields an empty result, and an IOException while opening or reading
            // is logged and also yields an empty string.
            inputStream = context?.assets?.open("location.json")
            reader = if (inputStream != null) BufferedReader(InputStreamReader(inputStream)) else null
            val builder = StringBuilder()
            //一次读一行，读入null时文件结束
            var tempString: String?
            while (reader?.readLine().also { tempString = it } != null) {
                builder.append(tempString)
            }
            return builder.toString()
        } catch (e: IOException) {
            TLog.e(TAG, "GetLocationString error: $e")
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                inputStream?.close()
            } catch (e1: IOException) {
                TLog.e(TAG, "InputStream error: $e1")
            }

            try {
                reader?.close()
            } catch (e1: IOException) {
                TLog.e(TAG, "Reader error: $e1")
            }

        }
        return ""
    }

    override fun onItemSelected(picker: WheelView<*>, item: Any, index: Int) {
        // The two wheels are told apart by their view ids from the layout.
        if (picker.id == R.id.province) {
            selectedProvince = provinceList[index]
            val areas = provinceAreas[index].areas
            areaWheel?.setData(areas)
            if (areas.size > 0) {
                areaWheel?.setSelectedItemPosition(0)
                selectedArea = areas[0]
                // With no areas, the listener is detached so the empty area wheel reports nothing.
                areaWheel?.setOnItemSelectedListener(this)
            } else {
                selectedArea = ""
                areaWheel?.setOnItemSelectedListener(null)
            }

        } else if (picker.id == R.id.area) {
            // indexOf returns the first match, so duplicate province names resolve to the first
            // one.
            val provinceIndex = provinceList.indexOf(selectedProvince)
            var area = ""
            if (provinceIndex >= 0) {
                val areas = provinceAreas[provinceIndex].areas
                // The area wheel's index maps straight into the current province's area list.
                area = if (areas.size > 0) {
                    areas[index]
                } else {
                    ""
                }
            }
            selectedArea = area
        }
        // The text is the two names joined with no separator; for example, A and B give "AB".
        AccessibilityAnnouncer.announce(this, "$selectedProvince$selectedArea", 200L)
    }

    /**
     * Each styling setter applies the same value to both wheels so they stay alike.
     */
    fun setDividerColor(@ColorInt dividerColor: Int) {
        provinceWheel?.dividerColor = dividerColor
        areaWheel?.dividerColor = dividerColor
    }

    fun setDividerColorRes(@ColorRes dividerColorRes: Int) {
        setDividerColor(ContextCompat.getColor(context, dividerColorRes))
    }

    fun setDividerHeight(dividerHeight: Float) {
        provinceWheel?.setDividerHeight(dividerHeight, false)
        areaWheel?.setDividerHeight(dividerHeight, false)
    }

    fun setNormalItemTextColor(@ColorInt textColor: Int) {
        provinceWheel?.normalItemTextColor = textColor
        areaWheel?.normalItemTextColor = textColor
    }

    fun setNormalItemTextColorRes(@ColorRes textColorRes: Int) {
        setNormalItemTextColor(ContextCompat.getColor(context, textColorRes))
    }

    fun setSelectedItemTextColor(@ColorInt textColor: Int) {
        provinceWheel?.selectedItemTextColor = textColor
        areaWheel?.selectedItemTextColor = textColor
    }

    fun setSelectedItemTextColorRes(@ColorRes textColorRes: Int) {
        setSelectedItemTextColor(ContextCompat.getColor(context, textColorRes))
    }

    fun setSelectedTextSize(textSize: Float) {
        provinceWheel?.setSelectedTextSize(textSize, false)
        areaWheel?.setSelectedTextSize(textSize, false)
    }

    fun setShowDivider(isShowDivider: Boolean) {
        provinceWheel?.isShowDivider = isShowDivider
        areaWheel?.isShowDivider = isShowDivider
    }

    fun setTextSize(textSize: Float) {
        provinceWheel?.setTextSize(textSize, false)
        areaWheel?.setTextSize(textSize, false)
    }

}

package app.misc.province

/**
 * One province of the location picker: the areas (cities) listed under it in location.json.
 */
class ProvinceData {
    var areas: ArrayList<String> = ArrayList()
}

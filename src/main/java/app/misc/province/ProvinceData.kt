package app.misc.province

/** One province of the location picker: the names of its areas, in list order. */
class ProvinceData {
    var areas: List<String> = ArrayList()
}

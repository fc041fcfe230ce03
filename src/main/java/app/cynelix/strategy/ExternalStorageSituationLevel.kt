/*
 * Ranks external storage as Full, General or Low, with private levels 0 to 2.
 */
package app.cynelix.strategy

/**
 * 外存情况
 */
enum class ExternalStorageSituationLevel(private val level: Int) {
    Full(0),
    General(1),
    Low(2);

}

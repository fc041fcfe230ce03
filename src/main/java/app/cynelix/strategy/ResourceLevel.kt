/*
 * Device resource grades, from Full at level 0 to Low at level 2.
 */
package app.cynelix.strategy

/**
 * 描述当前手机的资源情况
 */
enum class ResourceLevel(private val level: Int) {
   Full(0),General(1),Low(2)
}

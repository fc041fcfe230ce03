/*
 * Five ordered sections, each holding an integer level equal to its ordinal.
 */
package app.cynelix.strategy

enum class SectionLevel(private val level: Int) {
    SECTION_0(0),
    SECTION_1(1),
    SECTION_2(2),
    SECTION_3(3),
    SECTION_4(4),
}

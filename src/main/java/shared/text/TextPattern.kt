package shared.text

/**
 * A regular expression applied to whole texts: every match is replaced.
 */
class TextPattern(pattern: String) {
    private val regex = Regex(pattern)

    fun replaceAll(input: String, replacement: String): String = regex.replace(input, replacement)
}

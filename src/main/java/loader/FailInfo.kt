package loader

/**
 * A template load that failed: the loader's status code and why the channels fell back.
 */
class FailInfo(val status: Int, val fallbackReason: String)

package app.util

/** FileUtils2's file helpers, under the name some callers import. */
typealias FileUtils = FileUtils2

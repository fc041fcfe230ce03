package app.log

/** Logs [msg] under this string as the tag, as an error line (always written). */
fun String.e(msg: String) = Logger2.e(this, msg)

/** Logs [msg] under this string as the tag, as a debug line (written only while enabled). */
fun String.p(msg: String) = Logger2.log(this, msg)

package apksign

/** The APK's signing block is missing or malformed. */
class ApkSignatureException(message: String?) : Exception(message)

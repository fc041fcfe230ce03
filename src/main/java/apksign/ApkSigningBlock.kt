package apksign

/** The APK Signing Block found in an APK: its contents and the offset where it starts. */
data class ApkSigningBlock<A, B>(val first: A, val second: B)

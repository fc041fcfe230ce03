package com.ss.android.ugc.slice

/** The slice framework's switches, served through ServiceManager. */
interface ISliceService {
    /** Whether slices dropped by a diff go back to the pool for reuse. */
    fun enablePoolOpt(): Boolean
}

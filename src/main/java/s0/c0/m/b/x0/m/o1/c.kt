package s0.c0.m.b.x0.m.o1

import android.animation.ArgbEvaluator
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

/** Helpers that callers reach by this one short name: debug strings, colour blending, waiting on jobs. */
object c {
    /** The simple class name of obj, for debug strings. */
    @JvmStatic
    fun G(obj: Any): String = obj.javaClass.simpleName

    /** The identity hash of obj in hex, for debug strings. */
    @JvmStatic
    fun H(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

    /** The colour between start (fraction 0) and end (fraction 1), channel by channel. */
    @JvmStatic
    fun B(fraction: Float, start: Int, end: Int): Int = ArgbEvaluator().evaluate(fraction, start, end) as Int

    /** Waits until every job has ended, failed or not. */
    suspend fun f(jobs: Collection<Job>) = jobs.joinAll()
}

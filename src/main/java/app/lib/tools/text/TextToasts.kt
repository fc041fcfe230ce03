package app.lib.tools.text

import app.cache.image.Executor2
import app.cache.image.ShowShortToastAction

/** Shows this text as a short toast, run on the given executor (the main thread's, for a toast). */
fun String.submitCallback(executor: Executor2) = executor.execute(ShowShortToastAction(this))

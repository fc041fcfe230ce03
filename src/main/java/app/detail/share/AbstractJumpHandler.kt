/*
 * Base for jump handlers, holding the context and the ShareHelper given at construction.
 */
package app.detail.share

import android.content.Context

abstract class AbstractJumpHandler(val context: Context, val jumpInfo: ShareHelper)

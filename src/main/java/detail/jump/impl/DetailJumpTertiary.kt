/*
 * Jump handler that relies wholly on AbstractJumpHandler, to which it forwards context and
 * jumpInfo.
 */
package detail.jump.impl

import android.content.Context
import app.detail.share.AbstractJumpHandler
import app.detail.share.ShareHelper

class DetailJumpTertiary(mContext: Context, mJumpInfo: ShareHelper) : AbstractJumpHandler(mContext, mJumpInfo) {
}

/*
 * List item wrapping one ExtendStatusSource, to be shown as a result row.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import app.paging.ui.MediaBlock
import com.android.community.supreme.generated.SourceOuterClass

class SourceVerifyItem(val source: SourceOuterClass.ExtendStatusSource) : MediaBlock

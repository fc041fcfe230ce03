/*
 * List item carrying one hint string for SourceVerifyHitViewBlock.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import app.paging.ui.MediaBlock

class SourceVerifyHit(val hitText: String) : MediaBlock

/*
 * List item holding one section title string.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import app.paging.ui.MediaBlock

class SourceVerifySubTitle(val title: String) : MediaBlock

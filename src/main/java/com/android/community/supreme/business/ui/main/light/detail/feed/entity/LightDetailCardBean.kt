package com.android.community.supreme.business.ui.main.light.detail.feed.entity

import app.feed.light.LightPreview

/** One light of the light detail pager: the [LightPreview] its feed model holds, under the name the pager uses. */
typealias LightDetailCardBean = LightPreview

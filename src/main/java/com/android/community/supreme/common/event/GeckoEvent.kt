/*
 * Event that wraps a single geckox UpdatePackage for subscribers.
 */
package com.android.community.supreme.common.event

import com.bytedance.geckox.model.UpdatePackage

class GeckoEvent(val updatePackage: UpdatePackage)

/*
 * Global registries that map a saved type string to the provider that rebuilds tasks or schedulers
 * of that type.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.draft

import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftSchedulerProvider
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftTaskProvider

object DraftManager {
    val taskProviders:HashMap<String,DraftTaskProvider<*>> = HashMap<String , DraftTaskProvider<*>>()
    val schedulerProviders = HashMap<String,DraftSchedulerProvider<*>>()
}

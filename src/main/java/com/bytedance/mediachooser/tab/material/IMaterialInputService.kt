/*
 * Service contract that supplies the material-choosing tab's fragment; callers must handle a null
 * result.
 */
package com.bytedance.mediachooser.tab.material

import androidx.fragment.app.Fragment
import com.bytedance.news.common.service.manager.IService

interface IMaterialInputService : IService {
    fun getMaterialChooseFragment(): Fragment?
}

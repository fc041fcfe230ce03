/*
 * Factor carrying a human activity value as a string, defaulting to "-1".
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixFactor

@CynelixFactor
data class HumanActivityFactor(
    val humanActivity: String = "-1"
) {}

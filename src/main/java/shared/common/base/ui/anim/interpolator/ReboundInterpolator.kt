package shared.common.base.ui.anim.interpolator

typealias ReboundInterpolator = com.bytedance.ugc.utility.Toast.SpringInterpolator

/*
 * Concrete avatar component that always opts into the new follow button and, when the demand
 * option is on, resizes the avatar and follow layout after the base binding. Sizes scale with the
 * font-size preference, and the follow layout's height is half its width. External videos then
 * have the follow layout hidden, which overrides the visibility the base binding chose.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar

import android.view.View
import app.detail.control.DetailParams
import app.settings.SmallVideoSettings
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.font.api.FontConstants
import com.bytedance.services.font.api.IFontService
import com.ss.android.article.base.utils.TouchDelegateHelper

/**
 * tiktok头像组件
 */
open class TikTokAvatarComponent(view: View, isShowFollow: Boolean) :
    AbsAvatarComponent(view, isShowFollow) {
    /**
     * Called from the base constructor, so it returns a constant rather than reading any field of
     * this class.
     */
    override fun isUseNewFollowBtn(): Boolean {
        return true
    }

    override fun bindData(detailParams: DetailParams?) {
        super.bindData(detailParams)
        // 设置尺寸
        val avatarView = mAvatarBottomView
        val follow = mFollowLayout

        if (avatarView != null && follow != null) {
            //头像区域调大
            if (SmallVideoSettings.instance.isDemandOptionN) {
                // Defaults for the normal font. The three larger sizes scale all three values by
                // 1.1, 1.2 and 1.3; for example 48 × 1.1 gives a 52.8 dp avatar and -10 × 1.1
                // gives a -11 dp margin.
                var avatarViewWidth = 48.0F
                var followButtonWidth = 46.0F
                var followButtonTopMargin = -10.0F

                val fontSize = ServiceManager.getService(
                    IFontService::class.java
                ).fontSizePref

                when {
                    fontSize == FontConstants.FONT_SIZE_LARGE -> {
                        avatarViewWidth = 52.8F
                        followButtonWidth = 50.6F
                        followButtonTopMargin = -11.0F
                    }
                    fontSize == FontConstants.FONT_SIZE_EXTRA_LARGE -> {
                        avatarViewWidth = 57.6F
                        followButtonWidth = 55.2F
                        followButtonTopMargin = -12.0F
                    }
                    fontSize == FontConstants.FONT_SIZE_EXTRA_LARGE_LARGE -> {
                        avatarViewWidth = 62.4F
                        followButtonWidth = 59.8F
                        followButtonTopMargin = -13.0F
                    }
                }

                val avatarWidthPx = UIUtils.dip2Px(
                    avatarView.context,
                    avatarViewWidth
                ).toInt()
                val followWidthPx = UIUtils.dip2Px(
                    avatarView.context,
                    followButtonWidth
                ).toInt()
                // Half the width, e.g. 46 dp wide gives 23 dp high.
                val followHeightPx =
                    UIUtils.dip2Px(
                        avatarView.context,
                        followButtonWidth * 0.5F
                    ).toInt()
                // A negative top margin pulls the follow layout up by that many pixels.
                val followMarginTopPx = UIUtils.dip2Px(
                    avatarView.context,
                    followButtonTopMargin
                ).toInt()
                UIUtils.setLayoutParams(
                    avatarView,
                    avatarWidthPx,
                    avatarWidthPx
                )
                UIUtils.setLayoutParams(
                    follow,
                    followWidthPx,
                    followHeightPx
                )

                UIUtils.updateLayoutMargin(
                    follow,
                    -3,
                    followMarginTopPx,
                    -3,
                    -3
                )

                // Enlarges the avatar's touch area within its grandparent view, so taps just
                // outside the avatar still reach it.
                val parent = avatarView.parent.parent as View
                TouchDelegateHelper.getInstance(avatarView, parent).delegate(
                    10F,
                    10F,
                    6F,
                    0F
                )
            }
        }

        // Runs after `super.bindData`, so this hiding wins over the base visibility; `INVISIBLE`
        // keeps the layout's space.
        if (detailParams?.media != null && mFollowLayout != null && detailParams.media.isExternalVideo && SmallVideoSettings.instance.isDemandOptionN){
            mFollowLayout!!.visibility = View.INVISIBLE
        }
    }

}

/*
 * Binds a SourceVerifyItem onto a SubscribeVerifyItemView: name, platform, avatar and a result
 * label chosen from the subscription status. Every shown field is rewritten on each bind, so no
 * value from an earlier bind carries over.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import android.content.Context
import android.graphics.Color
import android.view.View
import app.image.request.ImageRequest2
import app.cache.image.ResourceUris
import app.anim.config.Dimens
import app.community.util.bindImage
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.android.community.supreme.generated.SourceOuterClass
import com.lorrarex.android.community.supreme.R

@ViewBlockDef(SourceVerifyItem::class)
class SourceVerifyItemViewBlock(context: Context) : ViewBlock<SourceVerifyItem>() {

    val itemView: SubscribeVerifyItemView = SubscribeVerifyItemView(context)

    override val view: View
        get() = itemView

    override fun onDataBind(data: SourceVerifyItem) {
        itemView.name.text = data.source.name ?: ""
        itemView.platform.text = data.source.platform ?: ""
        // The platform line is GONE when empty, leaving the name alone in the column.
        itemView.platform.visibility =
            if (data.source.platform.isNotEmpty()) View.VISIBLE else View.GONE
        // The placeholder is set first so a source without an icon URL never shows an earlier
        // image. A non-empty URL then loads over it.
        itemView.avatar.setImageURI(ResourceUris.uriForResource(R.drawable.ic_placeholder), null)
        if (data.source.icon.url.isNotEmpty()) {
            itemView.avatar.bindImage(ImageRequest2(data.source.icon.url, null))
        }
        // Only Subscribed gets the first label in black. Every other status gets the second label
        // in secondary color.
        if (data.source.subscriptionStatus == SourceOuterClass.SubscriptionStatus.Subscribed) {
            itemView.retText.text = "订阅成功"
            itemView.retText.setTextColor(Color.BLACK)
        } else {
            itemView.retText.text = "订阅失败"
            itemView.retText.setTextColor(Dimens.secondaryTextColor)
        }
    }
}

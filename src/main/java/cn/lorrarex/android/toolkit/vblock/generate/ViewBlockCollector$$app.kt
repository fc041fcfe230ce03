package cn.lorrarex.android.toolkit.vblock.generate

import app.route.collector.MetaClassWrapper
import app.route.collector.RouteCollector
import cn.lorrarex.android.toolkit.vblock.ViewBlockCreator
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import cn.lorrarex.android.toolkit.vblock.ViewBlockInfo
import cn.lorrarex.android.mpass.broswer.vallabex.image.VallaBexImageViewBlock
import cn.lorrarex.android.mpass.iv.viewer.menu.MenuItemViewBlock
import com.android.community.supreme.business.mix.support.adapter.image.ImageLoadStateViewBlock
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.ReplyListTitleViewBlock
import com.android.community.supreme.business.ui.consumption.detail.contentdetail.ContentDetailPresenter
import com.android.community.supreme.business.ui.consumption.detail.innerflow.nomore.grouplist.EnterGroupViewBlock
import com.android.community.supreme.business.ui.group.discover.feed.GroupCardViewBlock
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupDiscoverViewBlock
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupDividerViewBlock
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupEstablishViewBlock
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupInfoViewBlock
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.dislike.DislikeViewBlock
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source.GenerateSubscribeItemViewBlock
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source.NoMoreViewBlock
import com.android.community.supreme.business.ui.subscribe.manage.SubscribeItemViewBlock
import com.android.community.supreme.business.ui.subscribe.profile.member.MemberViewBlock
import com.android.community.supreme.business.ui.subscribe.search.SubscribeClassifyMissionViewBlock
import com.android.community.supreme.business.ui.subscribe.search.SubscribeClassifyViewBlock
import com.android.community.supreme.business.ui.subscribe.verifyresult.SourceVerifyHitViewBlock
import com.android.community.supreme.business.ui.subscribe.verifyresult.SourceVerifyItemViewBlock
import com.android.community.supreme.business.ui.subscribe.verifyresult.SourceVerifySubTitleViewBlock
import com.android.community.supreme.business.ui.user.profile.noticecenter.item.CommentNoticeViewBlock
import com.android.community.supreme.business.ui.user.profile.noticecenter.item.LightNoticeViewBlock
import com.android.community.supreme.business.ui.user.profile.noticecenter.item.SystemNoticeViewBlock

/**
 * The app's view blocks, each class annotated with [ViewBlockDef]: registers each with the data
 * class and constructor argument types its annotation names.
 */
class `ViewBlockCollector$$app` : RouteCollector {

    override fun collect(list: MutableList<MetaClassWrapper>) {
        for (cls in BLOCKS) {
            val def = cls.getAnnotation(ViewBlockDef::class.java) ?: continue
            val argTypes = def.argumentsType.map { it.java }.toTypedArray()
            list.add(ViewBlockInfo(cls, def.value.java, ViewBlockCreator(cls, argTypes)))
        }
    }

    private companion object {
        val BLOCKS = arrayOf<Class<*>>(
            VallaBexImageViewBlock::class.java,
            MenuItemViewBlock::class.java,
            ImageLoadStateViewBlock::class.java,
            ReplyListTitleViewBlock::class.java,
            ContentDetailPresenter::class.java,
            EnterGroupViewBlock::class.java,
            GroupCardViewBlock::class.java,
            GroupDiscoverViewBlock::class.java,
            GroupDividerViewBlock::class.java,
            GroupEstablishViewBlock::class.java,
            GroupInfoViewBlock::class.java,
            DislikeViewBlock::class.java,
            GenerateSubscribeItemViewBlock::class.java,
            NoMoreViewBlock::class.java,
            SubscribeItemViewBlock::class.java,
            MemberViewBlock::class.java,
            SubscribeClassifyMissionViewBlock::class.java,
            SubscribeClassifyViewBlock::class.java,
            SourceVerifyHitViewBlock::class.java,
            SourceVerifyItemViewBlock::class.java,
            SourceVerifySubTitleViewBlock::class.java,
            CommentNoticeViewBlock::class.java,
            LightNoticeViewBlock::class.java,
            SystemNoticeViewBlock::class.java,
        )
    }
}

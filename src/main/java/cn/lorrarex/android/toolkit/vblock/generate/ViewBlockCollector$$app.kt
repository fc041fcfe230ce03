package cn.lorrarex.android.toolkit.vblock.generate

import app.route.collector.MetaClassWrapper
import app.route.collector.RouteCollector
import cn.lorrarex.android.toolkit.vblock.ViewBlockCreator
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import cn.lorrarex.android.toolkit.vblock.ViewBlockInfo

/**
 * The app's view blocks, each class annotated with [ViewBlockDef]: registers each with the data
 * class and constructor argument types its annotation names. A class missing from this build is
 * skipped.
 */
class `ViewBlockCollector$$app` : RouteCollector {

    override fun collect(list: MutableList<MetaClassWrapper>) {
        for (name in BLOCKS) {
            val cls = try {
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                continue
            }
            val def = cls.getAnnotation(ViewBlockDef::class.java) ?: continue
            val argTypes = def.argumentsType.map { it.java }.toTypedArray()
            list.add(ViewBlockInfo(cls, def.value.java, ViewBlockCreator(cls, argTypes)))
        }
    }

    private companion object {
        val BLOCKS = arrayOf(
        "cn.lorrarex.android.mpass.broswer.vallabex.image.VallaBexImageViewBlock",
        "cn.lorrarex.android.mpass.iv.viewer.menu.MenuItemViewBlock",
        "com.android.community.supreme.business.mix.support.adapter.image.ImageLoadStateViewBlock",
        "com.android.community.supreme.business.ui.consumption.detail.card.DetailCardPresenter",
        "com.android.community.supreme.business.ui.consumption.detail.comment.widget.CommentItemViewBlock",
        "com.android.community.supreme.business.ui.consumption.detail.comment.widget.EmptyViewBlock",
        "com.android.community.supreme.business.ui.consumption.detail.comment.widget.ErrorViewBlock",
        "com.android.community.supreme.business.ui.consumption.detail.comment.widget.LoadingViewBlock",
        "com.android.community.supreme.business.ui.consumption.detail.comment.widget.ReplyItemViewBlock",
        "com.android.community.supreme.business.ui.consumption.detail.comment.widget.ReplyListTitleViewBlock",
        "com.android.community.supreme.business.ui.consumption.detail.contentdetail.ContentDetailPresenter",
        "com.android.community.supreme.business.ui.consumption.detail.innerflow.nomore.DetailFlowNoMorePresenter",
        "com.android.community.supreme.business.ui.consumption.detail.innerflow.nomore.grouplist.EnterGroupViewBlock",
        "com.android.community.supreme.business.ui.group.discover.feed.GroupCardViewBlock",
        "com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupDiscoverViewBlock",
        "com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupDividerViewBlock",
        "com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupEstablishViewBlock",
        "com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupInfoViewBlock",
        "com.android.community.supreme.business.ui.main.sub.mission.lite.preview.dislike.DislikeViewBlock",
        "com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source.GenerateSubscribeItemViewBlock",
        "com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source.NoMoreViewBlock",
        "com.android.community.supreme.business.ui.subscribe.manage.SubscribeItemViewBlock",
        "com.android.community.supreme.business.ui.subscribe.profile.member.MemberViewBlock",
        "com.android.community.supreme.business.ui.subscribe.search.SubscribeClassifyMissionViewBlock",
        "com.android.community.supreme.business.ui.subscribe.search.SubscribeClassifyViewBlock",
        "com.android.community.supreme.business.ui.subscribe.verifyresult.SourceVerifyHitViewBlock",
        "com.android.community.supreme.business.ui.subscribe.verifyresult.SourceVerifyItemViewBlock",
        "com.android.community.supreme.business.ui.subscribe.verifyresult.SourceVerifySubTitleViewBlock",
        "com.android.community.supreme.business.ui.user.profile.noticecenter.item.CommentNoticeViewBlock",
        "com.android.community.supreme.business.ui.user.profile.noticecenter.item.LightNoticeViewBlock",
        "com.android.community.supreme.business.ui.user.profile.noticecenter.item.SystemNoticeViewBlock",
        )
    }
}

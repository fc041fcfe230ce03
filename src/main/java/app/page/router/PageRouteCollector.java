/*
 * Builds the routing table by appending ClassPathList entries to the caller's list, mapping each
 * activity class to the path strings that open it. The work runs as three independent chains, each
 * starting from a seed list of paths. Every helper call registers one class and hands back the
 * path list for the class on the following line, and the last class of each chain is added
 * directly. Because each path is used by the line after the one that names it, the order of the
 * lines defines the whole mapping.
 */
package app.page.router;

import com.android.community.supreme.business.ui.consumption.detail.DetailActivity;
import com.android.community.supreme.business.ui.consumption.detail.links.LinkWebActivity;
import com.android.community.supreme.business.ui.consumption.detail.postdetail.PostDetailActivity;
import com.android.community.supreme.business.ui.group.create.CreateGroupActivity;
import com.android.community.supreme.business.ui.group.discover.DiscoverGroupActivity;
import com.android.community.supreme.business.ui.group.discoverlanding.DiscoverGroupLandingActivity;
import com.android.community.supreme.business.ui.group.manage.ManageGroupActivity;
import com.android.community.supreme.business.ui.group.modify.ModifyGroupActivity;
import com.android.community.supreme.business.ui.group.preview.GroupPreviewActivity;
import com.android.community.supreme.business.ui.group.profile.sub.postrule.PostRuleActivity;
import com.android.community.supreme.business.ui.group.search.SearchGroupActivity;
import com.android.community.supreme.business.ui.main.MainActivity;
import com.android.community.supreme.business.ui.main.light.detail.edit.LightEditActivity;
import com.android.community.supreme.business.ui.main.light.detail.feed.LightDetailFeedActivity;
import com.android.community.supreme.business.ui.main.light.detail.single.LightInnerDetailActivity;
import com.android.community.supreme.business.ui.main.sub.mission.lite.SyleTorActivity;
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.GenerateGroupActivity;
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.dislike.DislikeActivity;
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source.GenerateSourceActivity;
import com.android.community.supreme.business.ui.other.web.CommonWebActivity;
import com.android.community.supreme.business.ui.publish.post.edit.PublishPostActivity;
import com.android.community.supreme.business.ui.publish.post.link.LinkInputActivity;
import com.android.community.supreme.business.ui.publish.post.start.PublishStartActivity;
import com.android.community.supreme.business.ui.subscribe.manage.SubscribeListActivity;
import com.android.community.supreme.business.ui.subscribe.opml.opmlimport.OpmlImportActivity;
import com.android.community.supreme.business.ui.subscribe.opml.opmlimportresult.OpmlImportResultActivity;
import com.android.community.supreme.business.ui.subscribe.opml.selectgroup.ImportOpmlSelectGroupActivity;
import com.android.community.supreme.business.ui.subscribe.profile.SubscribeProfileActivity;
import com.android.community.supreme.business.ui.subscribe.profile.member.MemberListActivity;
import com.android.community.supreme.business.ui.subscribe.recommend.SubscribeRecommendActivity;
import com.android.community.supreme.business.ui.subscribe.search.SubscribeSearchActivity;
import com.android.community.supreme.business.ui.subscribe.subscribetobot.SubscribeToBotActivity;
import com.android.community.supreme.business.ui.subscribe.verifyresult.SubscribeVerifyResultActivity;
import com.android.community.supreme.business.ui.user.profile.UserProfileActivity;
import com.android.community.supreme.business.ui.user.profile.modify.ModifyUserProfileActivity;
import com.android.community.supreme.business.ui.user.profile.noticecenter.NoticeCenterActivity;

import java.util.ArrayList;
import java.util.List;

import app.route.collector.MetaClassWrapper;
import app.route.collector.RouteCollector;
import app.router.ClassPathList;
import app.util2.StringLogUtils;

public class PageRouteCollector implements RouteCollector {

    /**
     * Appends to the list it is given without clearing it, so calling it twice on the same list
     * registers every class twice.
     */
    @Override
    public void collect(List<MetaClassWrapper> list) {
        // Each call registers the class with the current paths and returns a new list holding the next path
        List<String> paths = StringLogUtils.createSingletonList("feed/detail");
        // Worked trace of the offset: PostDetailActivity is registered under the seed
        // "feed/detail", and the "content/detail" passed here becomes the path of DetailActivity
        // on the next line; in the same way DetailActivity's line supplies "feed/detail_link" to
        // LinkWebActivity.
        paths = StringLogUtils.addClassEntryAndCreateList(PostDetailActivity.class, paths, list, "content/detail");
        paths = StringLogUtils.addClassEntryAndCreateList(DetailActivity.class, paths, list, "feed/detail_link");
        paths = StringLogUtils.addClassEntryAndCreateList(LinkWebActivity.class, paths, list, "post/post_rule");
        paths = StringLogUtils.addClassEntryAndCreateList(PostRuleActivity.class, paths, list, "group/group_preview");
        paths = StringLogUtils.addClassEntryAndCreateList(GroupPreviewActivity.class, paths, list, "group/discover_group");
        paths = StringLogUtils.addClassEntryAndCreateList(DiscoverGroupActivity.class, paths, list, "group/manage_group");
        paths = StringLogUtils.addClassEntryAndCreateList(ManageGroupActivity.class, paths, list, "group/edit_group_info");
        // The "open_lynx" passed here belongs to DiscoverGroupLandingActivity on the following
        // line, not to ModifyGroupActivity, which keeps the "group/edit_group_info" handed on from
        // the line above.
        paths = StringLogUtils.addClassEntryAndCreateList(ModifyGroupActivity.class, paths, list, "open_lynx");
        paths = StringLogUtils.addClassEntryAndCreateList(DiscoverGroupLandingActivity.class, paths, list, "group/create_group");
        paths = StringLogUtils.addClassEntryAndCreateList(CreateGroupActivity.class, paths, list, "group/search_group");
        paths = StringLogUtils.addClassEntryAndCreateList(SearchGroupActivity.class, paths, list, "source/profile");
        paths = StringLogUtils.addClassEntryAndCreateList(SubscribeProfileActivity.class, paths, list, "group/member");
        paths = StringLogUtils.addClassEntryAndCreateList(MemberListActivity.class, paths, list, "group/source_search");
        paths = StringLogUtils.addClassEntryAndCreateList(SubscribeSearchActivity.class, paths, list, "source/source_recommend");
        paths = StringLogUtils.addClassEntryAndCreateList(SubscribeRecommendActivity.class, paths, list, "source/add_bot_source");
        paths = StringLogUtils.addClassEntryAndCreateList(SubscribeToBotActivity.class, paths, list, "group/source_import");
        paths = StringLogUtils.addClassEntryAndCreateList(OpmlImportActivity.class, paths, list, "source/select_group");
        paths = StringLogUtils.addClassEntryAndCreateList(ImportOpmlSelectGroupActivity.class, paths, list, "group/source_import_result");
        paths = StringLogUtils.addClassEntryAndCreateList(OpmlImportResultActivity.class, paths, list, "source/source_list");
        paths = StringLogUtils.addClassEntryAndCreateList(SubscribeListActivity.class, paths, list, "source/audit_result");
        paths = StringLogUtils.addClassEntryAndCreateList(SubscribeVerifyResultActivity.class, paths, list, "group/dislike");
        paths = StringLogUtils.addClassEntryAndCreateList(DislikeActivity.class, paths, list, "source/preview_source_list");
        paths = StringLogUtils.addClassEntryAndCreateList(GenerateSourceActivity.class, paths, list, "group/preview/recommend");
        paths = StringLogUtils.addClassEntryAndCreateList(GenerateGroupActivity.class, paths, list, "bot/lite/start");
        paths = StringLogUtils.addClassEntryAndCreateList(SyleTorActivity.class, paths, list, "group/light/detail/feed");
        paths = StringLogUtils.addClassEntryAndCreateList(LightDetailFeedActivity.class, paths, list, "post/inner_light");
        paths = StringLogUtils.addClassEntryAndCreateList(LightInnerDetailActivity.class, paths, list, "post/light_edit");
        // LightEditActivity ends the first chain and takes the "post/light_edit" list directly,
        // because there is no further path to hand on. To insert an activity before it, pass that
        // activity's path from the line above and shift the rest of the chain forward.
        list.add(new ClassPathList(LightEditActivity.class, paths));

        // The second chain starts from a two-element seed, so MainActivity is registered under
        // both "main/main_feed" and "invite_code", while the later classes in this chain each get
        // one path.
        List<String> mainPaths = new ArrayList<>();
        mainPaths.add("main/main_feed");
        mainPaths.add("invite_code");
        // The first argument is mainPaths, not paths, so this chain does not inherit
        // "post/light_edit" from the chain above.
        paths = StringLogUtils.addClassEntryAndCreateList(MainActivity.class, mainPaths, list, "publish/link");
        paths = StringLogUtils.addClassEntryAndCreateList(LinkInputActivity.class, paths, list, "publish/edit");
        paths = StringLogUtils.addClassEntryAndCreateList(PublishPostActivity.class, paths, list, "publish/start");
        paths = StringLogUtils.addClassEntryAndCreateList(PublishStartActivity.class, paths, list, "common/web");
        // CommonWebActivity closes the second chain with the "common/web" path produced by
        // PublishStartActivity's line.
        list.add(new ClassPathList(CommonWebActivity.class, paths));

        // Third chain: NoticeCenterActivity answers to both notice_center paths, then
        // UserProfileActivity gets "user/user_profile" and ModifyUserProfileActivity gets
        // "user/edit_user_info".
        List<String> noticePaths = new ArrayList<>();
        noticePaths.add("notice_center/comment");
        noticePaths.add("notice_center/system");
        paths = StringLogUtils.addClassEntryAndCreateList(NoticeCenterActivity.class, noticePaths, list, "user/user_profile");
        paths = StringLogUtils.addClassEntryAndCreateList(UserProfileActivity.class, paths, list, "user/edit_user_info");
        list.add(new ClassPathList(ModifyUserProfileActivity.class, paths));
    }
}

// Stands in for the app's server: subscription sources and OPML. A link search makes the link a
// source; a name search finds the sources it holds; a group subscribes to sources, and an uploaded
// OPML file's outlines become the group's sources.
package appserver;

import com.android.community.supreme.generated.Common;
import com.android.community.supreme.generated.CommonApi;
import com.android.community.supreme.generated.GroupOuterClass.SourceGroupRelation;
import com.android.community.supreme.generated.SourceOuterClass.ExtendStatusSource;
import com.android.community.supreme.generated.SourceOuterClass.Source;
import com.android.community.supreme.generated.SourceOuterClass.SourceType;
import com.android.community.supreme.generated.SourceOuterClass.SubscriptionStatus;
import com.android.community.supreme.generated.SourceOuterClass.VerifyStatus;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Sources {
    private static final Pattern OUTLINE = Pattern.compile("<outline\\b([^>]*)>"), ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");
    private final AppServer server;
    private final Map<Long, Source> sources = new LinkedHashMap<>();
    /** The sources that each group subscribes to. */
    private final Map<Long, Set<Long>> subscribed = new LinkedHashMap<>();

    Sources(AppServer server) {
        this.server = server;
        server.routes.put("/supreme/source/search", this::search);
        server.routes.put("/supreme/group/related_source", this::related);
        server.routes.put("/supreme/group/update_related_source", this::update);
        server.routes.put("/supreme/group/upload_opml", this::opml);
        server.routes.put("/supreme/source/profile", ask -> CommonApi.GetSourceProfileResponse.newBuilder()
                .setSource(extend(view(CommonApi.GetSourceProfileRequest.parseFrom(ask.body).getSourceId(), 0))).build());
        server.routes.put("/supreme/source/group/rel", this::relations);
        server.routes.put("/supreme/source/recommend", ask -> CommonApi.GetRecommendSourceResponse.newBuilder()
                .addAllData(popular(CommonApi.GetRecommendSourceRequest.parseFrom(ask.body).getId())).build());
        server.routes.put("/supreme/source_rule/recommend", ask -> CommonApi.GetRecommendSourceAndRuleResponse.newBuilder()
                .setProfile(CommonApi.GetRecommendSourceAndRuleRequest.parseFrom(ask.body).getProfile()).addAllSources(popular(0)).build());
        server.routes.put("/supreme/source/category", ask -> CommonApi.GetSourceCategoryResponse.getDefaultInstance());
        server.routes.put("/supreme/source/report", this::report);
    }

    private Object search(AppServer.Ask ask) throws Exception {
        CommonApi.SearchSourceRequest request = CommonApi.SearchSourceRequest.parseFrom(ask.body);
        String query = request.getQuery().trim();
        boolean link = request.getSearchType() == CommonApi.SearchSourceType.LinkSearch || query.matches("(?i)https?://\\S+");
        List<ExtendStatusSource> found = new ArrayList<>();
        if (link) {
            found.add(extend(view(byLink(query, "", VerifyStatus.VerifyPass), request.getGroupId())));
        } else if (!query.isEmpty()) {
            for (Source s : sources.values()) {
                if (s.getName().contains(query) || s.getLink().contains(query)) found.add(extend(view(s.getId(), request.getGroupId())));
            }
        }
        List<ExtendStatusSource> page = Groups.page(found, request.getOffset(), request.getCount());
        return CommonApi.SearchSourceResponse.newBuilder().addAllData(page).setSearchType(request.getSearchType())
                .setHasMore(request.getOffset() + page.size() < found.size()).setNextOffset(request.getOffset() + page.size()).build();
    }

    private Object related(AppServer.Ask ask) throws Exception {
        CommonApi.GetGroupRelatedSourceRequest request = CommonApi.GetGroupRelatedSourceRequest.parseFrom(ask.body);
        List<Source> all = ofGroup(request.getId());
        List<Source> page = Groups.page(all, request.getOffset(), request.getCount());
        return CommonApi.GetGroupRelatedSourceResponse.newBuilder().addAllData(page)
                .setHasMore(request.getOffset() + page.size() < all.size()).setNextOffset(request.getOffset() + page.size()).build();
    }

    /** Subscribes the group to sources (Add) or drops them (Remove); its members may. */
    private Object update(AppServer.Ask ask) throws Exception {
        CommonApi.UpdateGroupRelatedSourceRequest request = CommonApi.UpdateGroupRelatedSourceRequest.parseFrom(ask.body);
        boolean member = server.groups.role(request.getId(), server.accounts.me().getUid()) != Common.RoleType.UNFOLLOW;
        CommonApi.UpdateGroupRelatedSourceResponse.Builder answer = CommonApi.UpdateGroupRelatedSourceResponse.newBuilder();
        for (long id : request.getSourceIdListList()) {
            boolean allowed = member && sources.containsKey(id);
            Set<Long> of = subscribed.computeIfAbsent(request.getId(), k -> new LinkedHashSet<>());
            if (allowed && request.getAction() == CommonApi.ActionType.Remove) of.remove(id);
            else if (allowed) of.add(id);
            answer.addData(Common.ChangeResult.newBuilder().setId(id)
                    .setResultType(allowed ? Common.ResultType.SuccessResult : Common.ResultType.FailedResult));
        }
        return answer.build();
    }

    /** The OPML file's outlines that have a feed link become sources of the group. */
    private Object opml(AppServer.Ask ask) throws Exception {
        CommonApi.UploadGroupOpmlRequest request = CommonApi.UploadGroupOpmlRequest.parseFrom(ask.body);
        CommonApi.UploadGroupOpmlResponse.Builder answer = CommonApi.UploadGroupOpmlResponse.newBuilder();
        if (server.groups.role(request.getId(), server.accounts.me().getUid()) == Common.RoleType.UNFOLLOW) return answer.build();
        Matcher outline = OUTLINE.matcher(request.getFile().getData().toString(StandardCharsets.UTF_8));
        while (outline.find()) {
            Map<String, String> attributes = new LinkedHashMap<>();
            for (Matcher a = ATTRIBUTE.matcher(outline.group(1)); a.find(); ) attributes.put(a.group(1).toLowerCase(), unescape(a.group(2)));
            if (!attributes.containsKey("xmlurl")) continue;
            String name = attributes.getOrDefault("title", attributes.getOrDefault("text", ""));
            long id = byLink(attributes.get("xmlurl"), name, VerifyStatus.VerifyPass);
            subscribed.computeIfAbsent(request.getId(), k -> new LinkedHashSet<>()).add(id);
            answer.addData(extend(view(id, request.getId())));
        }
        return answer.build();
    }

    /** The source's relation to each group of the signed-in user. */
    private Object relations(AppServer.Ask ask) throws Exception {
        long source = CommonApi.GetSourceRelByUserRequest.parseFrom(ask.body).getSourceId();
        CommonApi.GetSourceRelByUserResponse.Builder answer = CommonApi.GetSourceRelByUserResponse.newBuilder();
        for (long group : server.groups.ids()) {
            Common.RoleType role = server.groups.role(group, server.accounts.currentId());
            if (role == Common.RoleType.UNFOLLOW) continue;
            answer.addSourceList(SourceGroupRelation.newBuilder().setSourceId(source).setGroupId(group).setRelation(role)
                    .setGroup(server.groups.view(group)).setIsSubscribe(subscribed.getOrDefault(group, new LinkedHashSet<>()).contains(source)));
        }
        return answer.build();
    }

    /** Reported sources wait to be verified. */
    private Object report(AppServer.Ask ask) throws Exception {
        CommonApi.ReportSourceResponse.Builder answer = CommonApi.ReportSourceResponse.newBuilder();
        for (com.android.community.supreme.generated.SourceOuterClass.ReportSource s : CommonApi.ReportSourceRequest.parseFrom(ask.body).getSourcesList()) {
            answer.addData(Common.ChangeResult.newBuilder().setId(byLink(s.getLink(), s.getName(), VerifyStatus.ToVerify))
                    .setResultType(Common.ResultType.SuccessResult));
        }
        return answer.build();
    }

    /** The source with this link, made (named by the given name, or the link's host) if new. */
    private long byLink(String link, String name, VerifyStatus status) throws Exception {
        for (Source s : sources.values()) if (s.getLink().equals(link)) return s.getId();
        long id = server.newId();
        String host = link.isEmpty() ? "" : new URL(link).getHost();
        sources.put(id, Source.newBuilder().setId(id).setLink(link).setName(name.isEmpty() ? host : name).setPlatform(host)
                .setSourceType(SourceType.RssSourceType).setVerifyStatus(status).build());
        return id;
    }

    /** The source as a group sees it: subscribed or not, and how many groups subscribe to it. */
    private Source view(long id, long group) {
        Source source = sources.get(id);
        if (source == null) return Source.getDefaultInstance();
        int count = 0;
        for (Set<Long> of : subscribed.values()) if (of.contains(id)) count++;
        boolean in = subscribed.getOrDefault(group, new LinkedHashSet<>()).contains(id);
        return source.toBuilder().setSubscribedCount(count).setSubscriptionStatus(in ? SubscriptionStatus.Subscribed
                : source.getVerifyStatus() == VerifyStatus.VerifyPass ? SubscriptionStatus.CanSubscribed : SubscriptionStatus.CannotSubscribed).build();
    }

    /** ExtendStatusSource carries a source's fields under the same numbers. */
    private static ExtendStatusSource extend(Source source) throws Exception {
        return ExtendStatusSource.parseFrom(source.toByteArray());
    }

    List<Source> ofGroup(long group) {
        List<Source> list = new ArrayList<>();
        for (long id : subscribed.getOrDefault(group, new LinkedHashSet<>())) list.add(view(id, group));
        return list;
    }

    /** The verified sources that the group lacks, the most subscribed first. */
    private List<Source> popular(long group) {
        List<Source> list = new ArrayList<>();
        for (long id : sources.keySet()) {
            Source s = view(id, group);
            if (s.getSubscriptionStatus() == SubscriptionStatus.CanSubscribed) list.add(s);
        }
        list.sort((a, b) -> Long.compare(b.getSubscribedCount(), a.getSubscribedCount()));
        return list;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}

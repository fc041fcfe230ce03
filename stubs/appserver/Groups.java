// Stands in for the app's server: groups (识区). A created group is its creator's, in search and in
// discover (one category that holds every group); joining or leaving changes its members. Its owner
// gets its mission: set up the bot, add sources, describe the group, invite a member, each one
// completed by what the group holds.
package appserver;

import com.android.community.supreme.generated.Common;
import com.android.community.supreme.generated.CommonApi;
import com.android.community.supreme.generated.Event;
import com.android.community.supreme.generated.GroupOuterClass.ExtendMemberGroup;
import com.android.community.supreme.generated.GroupOuterClass.Group;
import com.android.community.supreme.generated.GroupOuterClass.GroupStatus;
import com.android.community.supreme.generated.GroupOuterClass.ModifyGroup;
import com.android.community.supreme.generated.MissionOuterClass.Mission;
import com.android.community.supreme.generated.MissionOuterClass.MissionStatus;
import com.android.community.supreme.generated.MissionOuterClass.SubMission;
import com.android.community.supreme.generated.MissionOuterClass.SubMissionType;
import com.android.community.supreme.generated.SourceOuterClass.Category;
import com.android.community.supreme.generated.UserOuterClass.ExtendedRoleUser;
import com.android.community.supreme.generated.UserOuterClass.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Groups {
    static final int CREATE_LIMIT = 10;
    static final Category ALL = Category.newBuilder().setId(1).setName("全部").build();
    private final AppServer server;
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    /** Each group's members, in the order they joined, with their role and join time. */
    private final Map<Long, Map<Long, ExtendedRoleUser>> members = new LinkedHashMap<>();
    /** Each group's mission for its owner; the statuses are computed when it is sent. */
    private final Map<Long, Mission> missions = new LinkedHashMap<>();

    Groups(AppServer server) {
        this.server = server;
        server.routes.put("/supreme/group/create", this::create);
        server.routes.put("/supreme/group/detail_info", this::detail);
        server.routes.put("/supreme/group/update_detail_info", this::update);
        server.routes.put("/supreme/group/search", this::search);
        server.routes.put("/supreme/group/category", ask -> CommonApi.GetSourceCategoryResponse.newBuilder().addData(ALL).build());
        server.routes.put("/supreme/user/related_group", this::related);
        server.routes.put("/supreme/group/related_user", this::relatedUsers);
        server.routes.put("/supreme/group/update_related_user", this::updateUsers);
    }

    private Object create(AppServer.Ask ask) throws Exception {
        CommonApi.CreateGroupRequest request = CommonApi.CreateGroupRequest.parseFrom(ask.body);
        User me = server.accounts.me();
        if (request.getName().trim().isEmpty() || createdBy(me.getUid()) >= CREATE_LIMIT) {
            return CommonApi.CreateGroupResponse.getDefaultInstance();
        }
        long id = server.newId();
        groups.put(id, Group.newBuilder().setId(id).setName(request.getName()).setDesc(request.getDesc())
                .setAvatar(request.getAvatar()).setCover(request.getCover()).setCreator(me)
                .setStatus(GroupStatus.NormalGroupStatus).setCreateTime(System.currentTimeMillis() / 1000)
                .setIsPostEnabled(true).setVisibilityLevel(100).build());
        Mission.Builder mission = Mission.newBuilder().setMissionId(server.newId());
        String[] titles = {"配置识区 Bot", "添加订阅源", "填写识区简介", "邀请成员加入识区"};
        SubMissionType[] types = {SubMissionType.ConfigBot, SubMissionType.AddSources, SubMissionType.ImproveGroupInfo, SubMissionType.InviteOther};
        for (int i = 0; i < types.length; i++) {
            mission.addSubMissions(SubMission.newBuilder().setSubMissionId(server.newId()).setSubMissionType(types[i]).setTitle(titles[i])
                    .putLogPb("group_id", Long.toString(id)).putLogPb("mission_type", types[i].name()));
        }
        missions.put(id, mission.build());
        members.put(id, new LinkedHashMap<>());
        join(id, me.getUid(), Common.RoleType.OWNER);
        return CommonApi.CreateGroupResponse.newBuilder().setGroup(view(id)).build();
    }

    private Object detail(AppServer.Ask ask) throws Exception {
        long id = CommonApi.GetGroupDetailInfoRequest.parseFrom(ask.body).getId();
        if (!groups.containsKey(id)) return CommonApi.GetGroupDetailInfoResponse.getDefaultInstance();
        // ExtendMemberGroup carries a group's fields under the same numbers, and its members beside.
        ExtendMemberGroup.Builder group = ExtendMemberGroup.parseFrom(view(id).toByteArray()).toBuilder()
                .addAllMemberList(members.get(id).values()).addAllSourceList(server.sources.ofGroup(id));
        return CommonApi.GetGroupDetailInfoResponse.newBuilder().setData(group.setSourceCount(group.getSourceListCount())).build();
    }

    private Object update(AppServer.Ask ask) throws Exception {
        ModifyGroup modify = CommonApi.UpdateGroupDetailInfoRequest.parseFrom(ask.body).getModifyGroup();
        Group group = groups.get(modify.getId());
        if (group == null || role(modify.getId(), server.accounts.me().getUid()) != Common.RoleType.OWNER) {
            return CommonApi.UpdateGroupDetailInfoResponse.getDefaultInstance();
        }
        Group.Builder changed = group.toBuilder();
        if (!modify.getName().isEmpty()) changed.setName(modify.getName());
        if (!modify.getDesc().isEmpty()) changed.setDesc(modify.getDesc());
        if (modify.hasAvatar()) changed.setAvatar(modify.getAvatar());
        if (modify.hasCover()) changed.setCover(modify.getCover());
        groups.put(group.getId(), changed.build());
        return CommonApi.UpdateGroupDetailInfoResponse.newBuilder().setData(view(group.getId())).build();
    }

    private Object search(AppServer.Ask ask) throws Exception {
        CommonApi.SearchGroupRequest request = CommonApi.SearchGroupRequest.parseFrom(ask.body);
        List<Group> found = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.getName().contains(request.getQuery()) || g.getDesc().contains(request.getQuery())) found.add(view(g.getId()));
        }
        List<Group> page = page(found, request.getOffset(), request.getCount());
        return CommonApi.SearchGroupResponse.newBuilder().addAllData(page)
                .setHasMore(request.getOffset() + page.size() < found.size()).setNextOffset(request.getOffset() + page.size()).build();
    }

    /** The signed-in user's groups, the latest joined first. */
    private Object related(AppServer.Ask ask) throws Exception {
        CommonApi.GetUserRelatedGroupRequest request = CommonApi.GetUserRelatedGroupRequest.parseFrom(ask.body);
        List<Group> mine = new ArrayList<>();
        long uid = server.accounts.currentId();
        for (Map.Entry<Long, Map<Long, ExtendedRoleUser>> e : members.entrySet()) {
            if (e.getValue().containsKey(uid)) mine.add(0, view(e.getKey()));
        }
        List<Group> page = page(mine, request.getOffset(), request.getCount());
        return CommonApi.GetUserRelatedGroupResponse.newBuilder().addAllData(page)
                .setHasMore(request.getOffset() + page.size() < mine.size()).setNextOffset(request.getOffset() + page.size()).build();
    }

    private Object relatedUsers(AppServer.Ask ask) throws Exception {
        CommonApi.GetGroupRelatedUserRequest request = CommonApi.GetGroupRelatedUserRequest.parseFrom(ask.body);
        List<ExtendedRoleUser> all = new ArrayList<>(members.getOrDefault(request.getId(), new LinkedHashMap<>()).values());
        List<ExtendedRoleUser> page = page(all, request.getOffset(), request.getCount());
        return CommonApi.GetGroupRelatedUserResponse.newBuilder().addAllData(page).setTotalCount(all.size())
                .setHasMore(request.getOffset() + page.size() < all.size()).setNextOffset(request.getOffset() + page.size()).build();
    }

    /** Joins (Add) or leaves (Remove): each user for themselves, or the owner for the others. */
    private Object updateUsers(AppServer.Ask ask) throws Exception {
        CommonApi.UpdateGroupRelatedUserRequest request = CommonApi.UpdateGroupRelatedUserRequest.parseFrom(ask.body);
        long me = server.accounts.me().getUid();
        CommonApi.UpdateGroupRelatedUserResponse.Builder answer = CommonApi.UpdateGroupRelatedUserResponse.newBuilder();
        for (long uid : request.getUidListList()) {
            boolean allowed = groups.containsKey(request.getId()) && server.accounts.user(uid) != null
                    && (uid == me || role(request.getId(), me) == Common.RoleType.OWNER)
                    && role(request.getId(), uid) != Common.RoleType.OWNER;
            if (allowed && request.getAction() == CommonApi.ActionType.Add) join(request.getId(), uid, Common.RoleType.MEMBER);
            else if (allowed && request.getAction() == CommonApi.ActionType.Remove) members.get(request.getId()).remove(uid);
            answer.addData(Common.ChangeResult.newBuilder().setId(uid)
                    .setResultType(allowed ? Common.ResultType.SuccessResult : Common.ResultType.FailedResult));
        }
        return answer.build();
    }

    void join(long group, long uid, Common.RoleType role) {
        Map<Long, ExtendedRoleUser> of = members.get(group);
        if (of == null || of.containsKey(uid)) return;
        User user = server.accounts.user(uid);
        of.put(uid, ExtendedRoleUser.newBuilder().setUid(uid).setNickname(user.getNickname()).setAvatar(user.getAvatar())
                .setRole(role).setJoinTime(System.currentTimeMillis() / 1000).build());
    }

    Common.RoleType role(long group, long uid) {
        ExtendedRoleUser member = members.getOrDefault(group, new LinkedHashMap<>()).get(uid);
        return member == null ? Common.RoleType.UNFOLLOW : member.getRole();
    }

    int createdBy(long uid) {
        int count = 0;
        for (Group g : groups.values()) if (g.getCreator().getUid() == uid) count++;
        return count;
    }

    boolean exists(long id) {
        return groups.containsKey(id);
    }

    List<Long> ids() {
        return new ArrayList<>(groups.keySet());
    }

    /** The group as the signed-in user sees it: their role, its counts now, and for its owner its mission. */
    Group view(long id) {
        Group group = groups.get(id);
        if (group == null) return Group.getDefaultInstance();
        int memberCount = members.get(id).size(), postCount = server.posts.countIn(id);
        Common.RoleType role = role(id, server.accounts.currentId());
        Group.Builder view = group.toBuilder().setRelationWithCurUser(role)
                .setMemberCount(memberCount).setPostCount(postCount)
                .setGroupCount(group.getGroupCount().toBuilder().setMemberCount(memberCount).setPostCount(postCount)
                        .setSourceCount(server.sources.ofGroup(id).size()));
        if (role == Common.RoleType.OWNER) view.addMissions(mission(id));
        return view.build();
    }

    /** The group's mission, each step completed by what the group holds now. */
    private Mission mission(long id) {
        Group group = groups.get(id);
        boolean bot = false;
        for (Event.BusinessEvent e : server.accounts.events.getOrDefault(group.getCreator().getUid(), new ArrayList<>())) {
            bot |= e.getEventType() == Event.BusinessEventType.CompleteSyleTorSetting && e.getProfile().getId() == id;
        }
        Mission.Builder mission = missions.get(id).toBuilder();
        boolean all = true;
        for (SubMission.Builder sub : mission.getSubMissionsBuilderList()) {
            boolean done;
            switch (sub.getSubMissionType()) {
                case ConfigBot: done = bot; break;
                case AddSources: done = !server.sources.ofGroup(id).isEmpty(); break;
                case ImproveGroupInfo: done = !group.getDesc().trim().isEmpty(); break;
                default: done = members.get(id).size() > 1;
            }
            sub.setSubMissionStatus(done ? MissionStatus.Completed : MissionStatus.Uncompleted);
            all &= done;
        }
        return mission.setStatus(all ? MissionStatus.Completed : MissionStatus.Uncompleted).build();
    }

    static <T> List<T> page(List<T> all, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, count <= 0 ? all.size() : Math.min(all.size(), from + count)));
    }
}

// Stands in for the app's server: notices and invitation codes. A comment on someone's post (or a
// reply to their comment) is a notice for them; the codes issued to a group's member check, and the
// one who checks a code is registered and joins its group. An unknown or used code is refused with
// its status and message.
package appserver;

import com.android.community.supreme.generated.Common;
import com.android.community.supreme.generated.CommonApi;
import com.android.community.supreme.generated.Feed;
import com.android.community.supreme.generated.Invitation.CodeStatus;
import com.android.community.supreme.generated.Invitation.InvitationCode;
import com.android.community.supreme.generated.Notice;
import com.android.community.supreme.generated.UserOuterClass.RedPoint;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Notices {
    static final int CODE_QUOTA = 5;
    /** The letters of a code: the app refuses I, O, 0 and 1, which are easily mistaken. */
    static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final AppServer server;
    private final Map<Long, Notice.Notification> notices = new LinkedHashMap<>();
    /** Each notice's user, and whether they have read it. */
    private final Map<Long, Long> owner = new LinkedHashMap<>();
    private final Map<Long, Boolean> read = new LinkedHashMap<>();
    private final Map<Long, InvitationCode> codes = new LinkedHashMap<>();

    Notices(AppServer server) {
        this.server = server;
        server.routes.put("/supreme/notice/get", this::list);
        server.routes.put("/supreme/notice/detail", ask -> {
            Notice.Notification n = notices.get(CommonApi.GetNoticeDetailRequest.parseFrom(ask.body).getId());
            Notice.NoticeDetail.Builder detail = Notice.NoticeDetail.newBuilder();
            return CommonApi.GetNoticeDetailResponse.newBuilder().setNoticeDetail(n == null ? detail : detail.setNotification(n)).build();
        });
        server.routes.put("/supreme/invitation_code/get", this::issue);
        server.routes.put("/supreme/invitation_code/check", this::check);
        server.routes.put("/supreme/invitation_code/bind", this::bind);
    }

    /** A comment (or reply) on the user's post or comment, from someone else, is a notice for them. */
    void commented(long uid, Notice.NoticeType type, JSONObject comment, Feed.Post post) throws Exception {
        if (uid == server.accounts.currentId()) return;
        Notice.Comment c = Notice.Comment.newBuilder().setId(comment.getLong("id")).setText(comment.getString("text"))
                .setUser(server.accounts.me()).setCreateTime(comment.getLong("create_time")).setStatus(Notice.CommentStatus.NormalCommentStatus).build();
        long id = server.newId();
        notices.put(id, Notice.Notification.newBuilder().setId(id).setType(type).setTitle(server.accounts.me().getNickname())
                .setDesc(c.getText()).setCreateTime(c.getCreateTime()).setPost(post)
                .setReply(Notice.NoticeReply.newBuilder().setComment(c).setPost(post)).build());
        owner.put(id, uid);
        read.put(id, false);
    }

    private static boolean isComment(Notice.Notification n) {
        Notice.NoticeType t = n.getType();
        return t == Notice.NoticeType.CommentNotice || t == Notice.NoticeType.CommentAuthorNotice || t == Notice.NoticeType.DoLightNotice;
    }

    /** The signed-in user's notices of one list, the newest first, older than max_time; they are read now. */
    private Object list(AppServer.Ask ask) throws Exception {
        CommonApi.GetNoticeListRequest request = CommonApi.GetNoticeListRequest.parseFrom(ask.body);
        boolean comments = request.getType() == Notice.NoticeListType.CommentType;
        long uid = server.accounts.currentId();
        List<Notice.Notification> all = new ArrayList<>();
        for (Notice.Notification n : notices.values()) {
            boolean older = request.getMaxTime() <= 0 || n.getCreateTime() < request.getMaxTime();
            if (owner.get(n.getId()) == uid && isComment(n) == comments && older) all.add(0, n);
        }
        List<Notice.Notification> page = Groups.page(all, 0, request.getCount());
        CommonApi.GetNoticeListResponse.Builder answer = CommonApi.GetNoticeListResponse.newBuilder().addAllData(page)
                .setHasMore(page.size() < all.size()).setRedPoint(redPoint(uid));
        if (!page.isEmpty()) answer.setNextMaxTime(page.get(page.size() - 1).getCreateTime());
        for (Notice.Notification n : page) read.put(n.getId(), true);
        return answer.build();
    }

    RedPoint redPoint(long uid) {
        RedPoint.Builder point = RedPoint.newBuilder();
        for (Notice.Notification n : notices.values()) {
            if (owner.get(n.getId()) != uid || read.get(n.getId())) continue;
            if (isComment(n)) point.setCommentNoticeCount(point.getCommentNoticeCount() + 1).setCommentNoticeTimestamp(n.getCreateTime());
            else point.setSystemNoticeCount(point.getSystemNoticeCount() + 1).setSystemNoticeTimestamp(n.getCreateTime());
        }
        return point.build();
    }

    /** The codes of the signed-in user, issued up to the quota; members of the group get them for it. */
    private Object issue(AppServer.Ask ask) throws Exception {
        CommonApi.GetInvitationCodeRequest request = CommonApi.GetInvitationCodeRequest.parseFrom(ask.body);
        long me = server.accounts.me().getUid();
        List<InvitationCode> mine = new ArrayList<>();
        for (InvitationCode c : codes.values()) if (c.getInviter().getUid() == me) mine.add(c);
        boolean member = server.groups.role(request.getCurGroupId(), me) != Common.RoleType.UNFOLLOW;
        while (member && mine.size() < Math.min(CODE_QUOTA, Math.max(request.getCount(), 1))) {
            long id = server.newId();
            StringBuilder text = new StringBuilder();
            for (long n = id * 7919; text.length() < 4; n /= CODE_LETTERS.length()) text.append(CODE_LETTERS.charAt((int) (n % CODE_LETTERS.length())));
            InvitationCode code = InvitationCode.newBuilder().setId(id).setCode(text.toString())
                    .setCodeStatus(CodeStatus.Generated).setInviter(server.accounts.me())
                    .setGroup(server.groups.view(request.getCurGroupId())).build();
            codes.put(id, code);
            mine.add(code);
        }
        return CommonApi.GetInvitationCodeResponse.newBuilder().addAllData(mine).setQuota(CODE_QUOTA).build();
    }

    /** A code not used yet is valid: its checker is registered and joins its group. Others are refused. */
    private Object check(AppServer.Ask ask) throws Exception {
        String text = CommonApi.CheckInvitationCodeRequest.parseFrom(ask.body).getCode().trim();
        CommonApi.CheckInvitationCodeResponse.Builder answer = CommonApi.CheckInvitationCodeResponse.newBuilder();
        for (InvitationCode code : codes.values()) {
            if (!code.getCode().equalsIgnoreCase(text)) continue;
            if (code.getCodeStatus() != CodeStatus.Generated) return answer.setStatusCode(3002).setMessage("邀请码已被使用").build();
            long me = server.accounts.me().getUid();
            InvitationCode used = code.toBuilder().setCodeStatus(CodeStatus.Used).build();
            codes.put(code.getId(), used);
            server.accounts.registered.add(me);
            server.groups.join(code.getGroup().getId(), me, Common.RoleType.MEMBER);
            return answer.setIsValid(true).setData(used).setGroup(server.groups.view(code.getGroup().getId())).build();
        }
        return answer.setStatusCode(3004).setMessage("邀请码不存在").build();
    }

    /** Gives one of the signed-in user's unused codes to a group that they are in. */
    private Object bind(AppServer.Ask ask) throws Exception {
        CommonApi.BindInvitationCodeRequest request = CommonApi.BindInvitationCodeRequest.parseFrom(ask.body);
        InvitationCode code = codes.get(request.getInvitationCodeId());
        long me = server.accounts.me().getUid();
        CommonApi.BindInvitationCodeResponse.Builder answer = CommonApi.BindInvitationCodeResponse.newBuilder();
        if (code == null || code.getInviter().getUid() != me || code.getCodeStatus() != CodeStatus.Generated
                || server.groups.role(request.getGroupId(), me) == Common.RoleType.UNFOLLOW) {
            return answer.build();
        }
        code = code.toBuilder().setGroup(server.groups.view(request.getGroupId())).build();
        codes.put(code.getId(), code);
        return answer.setInvitationCode(code).build();
    }
}

// Stands in for the app's server: accounts and sign-in. A plain sign-in stand-in: it sends no SMS and
// signs in the number that asked for a code, whatever the code. The first user to sign in is
// registered; later ones are registered by checking an invitation code (Notices). The business events
// that the app reports are kept per user: their user settings come back in the user's status.
package appserver;

import com.android.community.supreme.generated.Common;
import com.android.community.supreme.generated.CommonApi;
import com.android.community.supreme.generated.Event;
import com.android.community.supreme.generated.UserOuterClass.User;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Accounts {
    private final AppServer server;
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Long> byPhone = new HashMap<>();
    private final Set<String> askedCode = new HashSet<>();
    final Set<Long> registered = new HashSet<>();
    private final Set<Long> named = new HashSet<>();
    final Map<Long, List<Event.BusinessEvent>> events = new HashMap<>();
    private long current;

    Accounts(AppServer server) {
        this.server = server;
        server.routes.put("/passport/mobile/send_code/v1/", this::sendCode);
        server.routes.put("/passport/mobile/sms_login/", this::smsLogin);
        server.routes.put("/passport/account/info/v2/", ask -> current == 0 ? fail(1, "session_expired") : success(info(me())));
        server.routes.put("/passport/user/logout/", ask -> {
            current = 0;
            return success(new JSONObject());
        });
        server.routes.put("/passport/user/upload_avatar/", ask -> success(new JSONObject()).put("web_uri", "avatar/" + server.newId()));
        server.routes.put("/passport/user/update/", this::update);
        server.routes.put("/user/check/can_modify/", ask -> success(new JSONObject()).put("can_set", current != 0));
        server.routes.put("/user/check/default_info/", ask -> success(new JSONObject())
                .put("is_default_info", current != 0 && !named.contains(current)).put("is_profile_complete", named.contains(current)));
        server.routes.put("/supreme/user/status", this::status);
        server.routes.put("/supreme/business_event/report", this::report);
        server.routes.put("/supreme/business_event/get", ask -> CommonApi.GetBusinessEventResponse.newBuilder()
                .addAllData(events(CommonApi.GetBusinessEventRequest.parseFrom(ask.body).getEventType())).build());
        server.routes.put("/supreme/business_event/check", ask -> {
            Event.BusinessEvent asked = CommonApi.CheckBusinessEventRequest.parseFrom(ask.body).getEvent();
            boolean found = false;
            for (Event.BusinessEvent e : events(asked.getEventType())) {
                found |= e.getGroupId() == asked.getGroupId() && e.getPostId() == asked.getPostId() && e.getUrl().equals(asked.getUrl());
            }
            return CommonApi.CheckBusinessEventResponse.newBuilder().setData(found).build();
        });
    }

    /** The signed-in user; a request that needs one fails when nobody is signed in. */
    User me() {
        if (current == 0) throw new IllegalStateException("nobody is signed in");
        return users.get(current);
    }

    long currentId() {
        return current;
    }

    User user(long uid) {
        return users.get(uid);
    }

    private Object sendCode(AppServer.Ask ask) throws Exception {
        String mobile = ask.get("mobile");
        if (mobile.isEmpty()) return fail(1, "请输入手机号");
        askedCode.add(mobile);
        return success(new JSONObject());
    }

    private Object smsLogin(AppServer.Ask ask) throws Exception {
        String mobile = ask.get("mobile");
        if (!askedCode.remove(mobile)) return fail(1202, "请先获取验证码");
        Long uid = byPhone.get(mobile);
        boolean isNew = uid == null;
        if (isNew) {
            uid = server.newId();
            byPhone.put(mobile, uid);
            users.put(uid, User.newBuilder().setUid(uid).setNickname("用户" + mobile.substring(Math.max(0, mobile.length() - 4))).build());
            if (registered.isEmpty()) registered.add(uid);
        }
        current = uid;
        return success(info(me()).put("new_user", isNew ? 1 : 0));
    }

    private Object update(AppServer.Ask ask) throws Exception {
        User.Builder user = me().toBuilder();
        if (ask.params.containsKey("name")) user.setNickname(ask.get("name"));
        if (ask.params.containsKey("avatar")) user.getAvatarBuilder().setUri(ask.get("avatar")).setUrl(ask.get("avatar"));
        users.put(current, user.build());
        named.add(current);
        return success(info(user.build()));
    }

    private Object report(AppServer.Ask ask) throws Exception {
        CommonApi.ReportBusinessEventResponse.Builder answer = CommonApi.ReportBusinessEventResponse.newBuilder();
        for (Event.BusinessEvent e : CommonApi.ReportBusinessEventRequest.parseFrom(ask.body).getEventsList()) {
            events.computeIfAbsent(current, k -> new ArrayList<>()).add(0, e);
            answer.addData(Common.ChangeResult.newBuilder().setId(e.getEventTime()).setResultType(Common.ResultType.SuccessResult));
        }
        return answer.build();
    }

    /** The signed-in user's events of this type, the latest first. */
    private List<Event.BusinessEvent> events(Event.BusinessEventType type) {
        List<Event.BusinessEvent> list = new ArrayList<>();
        for (Event.BusinessEvent e : events.getOrDefault(current, new ArrayList<>())) if (e.getEventType() == type) list.add(e);
        return list;
    }

    private Object status(AppServer.Ask ask) {
        CommonApi.CheckUserStatusResponse.Builder status = CommonApi.CheckUserStatusResponse.newBuilder()
                .setIsRegistered(registered.contains(current)).setCreateGroupLimit(Groups.CREATE_LIMIT);
        if (current != 0) {
            status.setCreateGroupCount(server.groups.createdBy(current)).setRedPoint(server.notices.redPoint(current));
        }
        Set<Event.UserSettingType> seen = new HashSet<>();
        for (Event.BusinessEvent e : events(Event.BusinessEventType.DoUserSettings)) {
            if (seen.add(e.getUserSetting().getUserSettingType())) status.addUserSettings(e.getUserSetting());
        }
        return status.build();
    }

    private JSONObject info(User user) throws Exception {
        String phone = "";
        for (Map.Entry<String, Long> e : byPhone.entrySet()) if (e.getValue() == user.getUid()) phone = e.getKey();
        return new JSONObject().put("user_id", user.getUid()).put("session_key", "session" + user.getUid())
                .put("name", user.getNickname()).put("avatar_url", user.getAvatar().getUrl())
                .put("mobile", phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7));
    }

    static JSONObject success(JSONObject data) {
        try {
            return new JSONObject().put("message", "success").put("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject fail(int code, String description) throws Exception {
        return new JSONObject().put("message", "error").put("data", new JSONObject().put("error_code", code).put("description", description));
    }
}

/*
 * Builds and sends one team_show analytics event for an activity item. The JSON holds entrance
 * info derived from the item's page info, the log map serialized as a string, member role, a 0/1
 * pinned flag, a one-based rank, the group's position from the group manager, and the group's
 * member and light counts. Any throwable, including checked JSON errors, is rethrown unchecked.
 */
package app.group.logging;

import app.feed.host.ActivityParams;
import account.login.UserManagerImpl;
import app.garrora.track.ReportEntranceKt;
import app.community.util.FeedUtilsKt;
import app.util2.StringLogUtils;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import app.graphics.util.ViewUtilsKt;

import org.json.JSONObject;

public final class TeamShowLogger {
    public final Set<Long> reportedIds = new LinkedHashSet();

    public final void reportTeamShow(ActivityParams item, Map<String, String> map) {
        try {
            JSONObject jSONObject = new JSONObject();
            ReportEntranceKt.fillReportEntrance(jSONObject, FeedUtilsKt.getActivityPageInfo(item), "");
            jSONObject.put("log_pb", ViewUtilsKt.toJsonString(map));
            jSONObject.put("member_type", item.getMemberRole());
            jSONObject.put("is_pin_to_top", FeedUtilsKt.isPinned(item.getGroup()) ? 1 : 0);
            // The item rank is zero-based, so rank 0 is reported as 1.
            jSONObject.put("show_rank", item.getRank() + 1);
            UserManagerImpl instance = UserManagerImpl.INSTANCE;
            // Position is looked up on the shared group manager at report time, not taken from the
            // item.
            jSONObject.put("show_rank_section", instance.getGroupManager().getGroupPosition(item.getGroup()));
            jSONObject.put("member_cnt", item.getGroup().getMemberCount());
            jSONObject.put("mark_cnt", item.getGroup().getLightCount());
            Unit unit = Unit.INSTANCE;
            StringLogUtils.reportEventWithJson("team_show", "eventName", "team_show", ": ", jSONObject, "AppLogWrapper", "team_show", jSONObject);
        } catch (Throwable thrown) {
            // sneakyThrow itself always throws; this throw only ends the path.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

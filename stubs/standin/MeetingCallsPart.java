// Stand-in for the app's servers: the meeting server's REST side of a running meeting (its subject, the member's
// settings, open type, desktops shared as material, the discussion). A member is named by the key he entered with
// (the meeting's uuid and his uid), as the app posts it; the meetings themselves are MeetingPart's.
package standin;

import static standin.Api.error;
import static standin.Api.m;

import java.util.*;

@SuppressWarnings("unchecked")
public final class MeetingCallsPart implements Api.Part {
    private final Api api;

    MeetingCallsPart(Api api) {
        this.api = api;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/meeting/webrtc/config/get")) return m("code", 0, "webRtcMode", "SFU", "maxParticipantInMesh", 25, "maxParticipantInSfu", 50, "maxPublisherInSfu", 10);
        if (!path.startsWith("/meeting/subject/")) return null;
        Map<String, Object> r = meeting(p.getOrDefault("key", ""));
        Api.User u = null; // the member: his uid ends the key MeetingPart hands out when he enters
        for (Api.User x : api.users) if (r != null && p.get("key").equals(r.get("uuid") + "-" + x.uid)) u = x;
        if (r == null || u == null || !((Set<?>) r.getOrDefault("joined", Set.of())).contains(u.imUser)) return error(404, "会议不存在或您不在会议中");
        boolean host = u.imUser.equals(r.get("host"));
        Set<String> quitAlertOff = (Set<String>) r.computeIfAbsent("quit_alert_off", k -> new LinkedHashSet<>());
        Set<String> shared = (Set<String>) r.computeIfAbsent("shared_desktops", k -> new LinkedHashSet<>());
        switch (path.substring("/meeting/subject/".length())) {
            case "get": {
                Api.User h = u;
                for (Api.User x : api.users) if (x.imUser.equals(r.get("host"))) h = x;
                return m("code", 0, "key", r.get("uuid"), "id", Integer.parseInt((String) r.get("id")), "subjectCode", r.get("id"),
                        "naturalName", r.get("subject"), "open", Integer.parseInt(String.valueOf(r.get("open_type"))), "state", MeetingPart.state(r),
                        "preStartAt", r.get("pre_start_at"), "preEndAt", r.get("pre_end_at"), "quickShare", Boolean.TRUE.equals(r.get("quick_share")),
                        "muted", Boolean.TRUE.equals(r.get("muted")), "disableCamera", false, "wsPingInterval", 30, "hostUserName", h.imUser, "hostNickname", h.nick,
                        "watermarkSetting", r.getOrDefault("watermark", m("enable", false)), "setting", m("disableQuitAlert", quitAlertOff.contains(u.imUser), "userName", u.imUser));
            }
            case "person/get_meeting_setting":
                return m("code", 0, "data", m("disableQuitAlert", quitAlertOff.contains(u.imUser)));
            case "person/update_meeting_setting":
                if (Boolean.parseBoolean(p.get("disableQuitAlert"))) quitAlertOff.add(u.imUser); else quitAlertOff.remove(u.imUser);
                return m("code", 0, "message", "ok");
            case "setopen":
            case "setquickshare":
                if (!host) return error(MeetingPart.CANNOT_CHANGE, "您不是主持人");
                if (p.containsKey("open")) r.put("open_type", p.get("open"));
                if (p.containsKey("quickShare")) r.put("quick_share", Boolean.parseBoolean(p.get("quickShare")));
                return m("code", 0, "message", "ok");
            case "desktop/list": { // the member's own cloud desktops, marked when shared into this meeting
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> d : api.part(CloudDesktopPart.class).desktops) {
                    if (d.get("owner").equals(u.uid)) data.add(m("id", d.get("id"), "catalog", 1, "desktopName", d.get("name"), "outerId", "desktop-" + d.get("id"),
                            "addShare", shared.contains(String.valueOf(d.get("id")))));
                }
                return m("code", 0, "data", data);
            }
            case "desktop/addshare":
                shared.add(p.getOrDefault("id", ""));
                return m("code", 0, "message", "ok");
            case "desktop/deleteshare":
                shared.remove(p.getOrDefault("id", ""));
                return m("code", 0, "message", "ok");
            case "file/list":
            case "screen/list":
                return m("code", 0, "data", List.of());
            case "discuss/add": {
                if (p.getOrDefault("content", "").isBlank()) return error(400, "内容不能为空");
                ((List<Object>) r.computeIfAbsent("discussion", k -> Collections.synchronizedList(new ArrayList<>())))
                        .add(m("userName", u.imUser, "nickName", u.nick, "content", p.get("content"), "createdAt", System.currentTimeMillis()));
                return m("code", 0, "message", "ok");
            }
            case "discuss/list": { // the latest messages of the discussion, for a member entering the meeting
                List<Map<String, Object>> all = new ArrayList<>((List<Map<String, Object>>) r.getOrDefault("discussion", List.of()));
                List<Object> data = new ArrayList<>();
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "20")));
                for (int i = Math.max(0, all.size() - size); i < all.size(); i++) {
                    Map<String, Object> d = all.get(i);
                    data.add(m("id", i + 1, "avatar", "", "content", d.get("content"), "createdAt", d.get("createdAt"), "nickName", d.get("nickName"),
                            "myself", u.imUser.equals(d.get("userName"))));
                }
                return m("code", 0, "data", data);
            }
            case "desktop/listshare": { // the desktops the members shared into this meeting, for the host to show one
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> d : api.part(CloudDesktopPart.class).desktops) {
                    if (!shared.contains(String.valueOf(d.get("id")))) continue;
                    Api.User owner = null;
                    for (Api.User x : api.users) if (d.get("owner").equals(x.uid)) owner = x;
                    data.add(m("outerId", "desktop-" + d.get("id"), "share", true, "catalog", 1, "desktopName", d.get("name"), "refUserNickName", owner == null ? "" : owner.nick));
                }
                return m("code", 0, "data", data);
            }
            default:
                return null;
        }
    }

    private Map<String, Object> meeting(String key) {
        synchronized (api.part(MeetingPart.class).meetings) {
            for (Map<String, Object> r : api.part(MeetingPart.class).meetings.values()) if (!key.isEmpty() && key.startsWith((String) r.get("uuid"))) return r;
        }
        return null;
    }
}

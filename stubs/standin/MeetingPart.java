// Stand-in for the app's servers: video meetings (create, list, detail, edit, cancel, delete, enter, temporary members,
// forwarded material, invitations by code) and the server clock.
package standin;

import static standin.Api.error;
import static standin.Api.m;
import static standin.Api.ok;

import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("unchecked")
public final class MeetingPart implements Api.Part {
    static final int STATE_NOT_STARTED = 1, STATE_RUNNING = 2, STATE_ENDED = 3, STATE_CANCELLED = 4;
    static final int CANNOT_CHANGE = 403;
    private final Api api;
    private final AtomicLong ids = new AtomicLong(5000);
    /** The meetings by id; each record holds the fields as the app posts and reads them. */
    public final Map<String, Map<String, Object>> meetings = Collections.synchronizedMap(new LinkedHashMap<>());

    MeetingPart(Api api) {
        this.api = api;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (!path.startsWith("/business/user/meeting/")) return null;
        Api.Session s = api.session(p);
        if (s == null) return error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        String op = path.substring("/business/user/meeting/".length());
        if (op.equals("add")) return add(s.user, p);
        if (op.equals("list")) {
            List<String> states = Arrays.asList(p.getOrDefault("states", "1,2,3,4,5").split(","));
            List<Object> data = new ArrayList<>();
            synchronized (meetings) {
                for (Map<String, Object> r : meetings.values()) {
                    if (member(r, s.user) && states.contains(String.valueOf(state(r)))) data.add(view(r, s.user));
                }
            }
            return m("code", 200, "data", data);
        }
        if (op.equals("batchDel")) {
            for (String id : p.getOrDefault("meeting_ids", "").split(",")) if (host(meetings.get(id), s.user)) meetings.remove(id);
            return ok();
        }
        if (op.equals("invite/detail/checkuser")) { // a temporary member: level 1 asks to rename a known mobile
            String mobile = p.getOrDefault("mobile", ""), nick = p.getOrDefault("nickname", "");
            if (!mobile.matches("1\\d{10}") || nick.isBlank()) return error(400, "手机号或姓名有误");
            for (Api.User u : api.users) {
                if (u.mobile.equals(mobile) && !u.nick.equals(nick)) return m("code", 0, "level", 1, "hint", "该手机号已登记为“" + u.nick + "”，是否改为“" + nick + "”？");
            }
            return m("code", 0, "level", 0, "message", "ok");
        }
        if (op.equals("material/check")) { // may this material be shown in a meeting
            return p.getOrDefault("material_rid", "").isBlank() ? error(400, "素材不存在") : m("code", 0, "message", "ok");
        }
        if (op.equals("invite/showfrom") || op.equals("invite/addfrom")) return invitation(op, s.user, p);
        Map<String, Object> r = meetings.get(p.getOrDefault("meeting_id", ""));
        if (r == null || !member(r, s.user)) return error(Api.NOT_FOUND, "会议不存在");
        switch (op) {
            case "get":
                return m("code", 200, "data", view(r, s.user));
            case "update":
            case "setopentype":
                if (!host(r, s.user) || state(r) == STATE_ENDED || state(r) == STATE_CANCELLED) return error(CANNOT_CHANGE, "会议已结束或您不是主持人，不能修改");
                for (String k : new String[]{"subject", "remark", "open_type", "im_user_names", "im_room_ids"}) if (p.containsKey(k)) r.put(k, p.get(k));
                for (String k : new String[]{"pre_start_at", "pre_end_at"}) if (p.containsKey(k)) r.put(k, Long.parseLong(p.get(k)));
                if (p.containsKey("im_user_names")) r.put("invitees", invitees(p.get("im_user_names")));
                return m("code", 200, "message", "ok", "uuid", r.get("uuid"));
            case "play": { // entering: the conference's address and this member's key in it
                int state = state(r);
                if (state == STATE_ENDED || state == STATE_CANCELLED) return error(CANNOT_CHANGE, "会议已结束");
                ((Set<Object>) r.computeIfAbsent("joined", k -> new LinkedHashSet<>())).add(s.user.imUser);
                String root = "https://meeting." + Api.DOMAIN + ".example";
                ImGroupsContactsPart.Room group = group(r); // the group the meeting is linked to (关联群组): its room, and whether he is in it
                return m("code", 200, "play_url", root + "/play?key=" + r.get("uuid") + "-" + s.user.uid + "&userName=" + s.user.imUser,
                        "play_root_url", root, "play_socket", "wss://meeting." + Api.DOMAIN + ".example/ws", "key", r.get("uuid"),
                        "user_name", s.user.imUser, "im_room_name", group == null ? "" : group.name, "im_room_id", String.valueOf(r.get("im_room_id")),
                        "company_name", s.user.company.name, "in_room", group != null && group.members.contains(s.user));
            }
            case "invite/getfrom": // the meeting's invitation code, which the invitation sent in a chat carries
                return m("code", 200, "uuid", r.get("uuid"));
            case "invite/detail/adduser":
                if (!host(r, s.user)) return error(CANNOT_CHANGE, "您不是主持人，不能邀请");
                ((Map<String, Object>) r.computeIfAbsent("temporaries", k -> new LinkedHashMap<>())).put(p.get("mobile"), p.get("nickname"));
                return ok();
            case "invite/detail/delete":
                if (!host(r, s.user)) return error(CANNOT_CHANGE, "您不是主持人，不能移除");
                ((Map<?, ?>) r.getOrDefault("temporaries", new LinkedHashMap<>())).remove(p.get("im_name"));
                return ok();
            case "material/add": {
                if (state(r) == STATE_ENDED || state(r) == STATE_CANCELLED) return error(CANNOT_CHANGE, "会议已结束");
                Map<String, Object> material = new LinkedHashMap<>(m("by", s.user.imUser));
                for (String k : new String[]{"material_type", "material_rid", "material_id", "material_rtype", "material_rauthor"}) if (p.containsKey(k)) material.put(k, p.get(k));
                ((List<Object>) r.computeIfAbsent("materials", k -> new ArrayList<>())).add(material);
                return m("code", 0, "message", "ok");
            }
            case "cancel":
                if (!host(r, s.user) || state(r) != STATE_NOT_STARTED) return error(CANNOT_CHANGE, "会议已开始或您不是主持人，不能取消");
                r.put("cancelled", true);
                return ok();
            case "delete":
                if (host(r, s.user)) meetings.remove(r.get("id"));
                else ((Set<?>) r.get("invitees")).remove(s.user.imUser);
                return ok();
            default:
                return null;
        }
    }

    /** A meeting this user scheduled earlier (for a test's setup); its id. */
    public String schedule(String host, String subject, long start, long end) {
        return (String) add(api.user(host), Map.of("subject", subject, "pre_start_at", String.valueOf(start), "pre_end_at", String.valueOf(end))).get("meeting_id");
    }

    private Map<String, Object> add(Api.User u, Map<String, String> p) {
        String subject = p.getOrDefault("subject", "").trim();
        long start, end;
        try {
            start = Long.parseLong(p.getOrDefault("pre_start_at", ""));
            end = Long.parseLong(p.getOrDefault("pre_end_at", ""));
        } catch (NumberFormatException e) {
            return error(400, "请选择会议时间");
        }
        if (subject.isEmpty() || subject.length() > 15) return error(400, "会议主题不能为空且不超过15个字");
        if (start >= end) return error(400, "开始时间必须早于结束时间");
        String id = String.valueOf(ids.incrementAndGet());
        Map<String, Object> r = new LinkedHashMap<>(m("id", id, "uuid", UUID.randomUUID().toString(), "host", u.imUser,
                "subject", subject, "remark", p.getOrDefault("remark", ""), "open_type", p.getOrDefault("open_type", "1"),
                "pre_start_at", start, "pre_end_at", end, "im_room_id", p.getOrDefault("im_room_id", "0"),
                "im_user_names", p.getOrDefault("im_user_names", ""), "im_room_ids", p.getOrDefault("im_room_ids", "")));
        r.put("invitees", invitees(String.valueOf(r.get("im_user_names"))));
        meetings.put(id, r);
        return m("code", 200, "message", "ok", "meeting_id", id, "uuid", r.get("uuid"));
    }

    /**
     * An invitation's code (the meeting's uuid, which the card in a chat carries), as the one who holds it asks: showfrom
     * answers the meeting's id once he is a member, else 0; addfrom makes him (and the users it names) members first.
     */
    private Map<String, Object> invitation(String op, Api.User u, Map<String, String> p) {
        Map<String, Object> r = null;
        synchronized (meetings) {
            for (Map<String, Object> x : meetings.values()) if (x.get("uuid").equals(p.get("uuid"))) r = x;
        }
        if (r == null || state(r) == STATE_CANCELLED) return error(Api.NOT_FOUND, "会议不存在");
        if (op.endsWith("addfrom")) {
            Set<Object> members = (Set<Object>) r.get("invitees");
            if (!host(r, u)) members.add(u.imUser);
            members.addAll(invitees(p.getOrDefault("im_user_names", "")));
        }
        return m("code", 200, "message", "ok", "invite_meeting_id", member(r, u) ? Long.parseLong((String) r.get("id")) : 0L, "uuid", r.get("uuid"));
    }

    private static Set<String> invitees(String imUserNames) {
        Set<String> names = new LinkedHashSet<>();
        for (String name : imUserNames.split(",")) if (!name.isEmpty()) names.add(name.split("@")[0]);
        return names;
    }

    /** 1 before the start, 2 while it runs, 3 after the end, 4 once the host cancelled it. */
    static int state(Map<String, Object> r) {
        if (Boolean.TRUE.equals(r.get("cancelled"))) return STATE_CANCELLED;
        long now = System.currentTimeMillis();
        return now < (long) r.get("pre_start_at") ? STATE_NOT_STARTED : now < (long) r.get("pre_end_at") ? STATE_RUNNING : STATE_ENDED;
    }

    private static boolean host(Map<String, Object> r, Api.User u) {
        return r != null && u.imUser.equals(r.get("host"));
    }

    private static boolean member(Map<String, Object> r, Api.User u) {
        return host(r, u) || ((Set<?>) r.get("invitees")).contains(u.imUser);
    }

    /** The group room the meeting is linked to (关联群组), or null. */
    private ImGroupsContactsPart.Room group(Map<String, Object> r) {
        for (ImGroupsContactsPart.Room g : api.part(ImGroupsContactsPart.class).rooms) if (String.valueOf(g.id).equals(String.valueOf(r.get("im_room_id")))) return g;
        return null;
    }

    /** The meeting as VideoMeetingBean reads it, seen by this user. */
    private Map<String, Object> view(Map<String, Object> r, Api.User u) {
        Api.User h = api.user((String) r.get("host"));
        ImGroupsContactsPart.Room group = group(r);
        List<Object> invited = new ArrayList<>();
        for (Object name : (Set<?>) r.get("invitees")) {
            Api.User i = api.user((String) name);
            invited.add(m("im_user_name", name, "nick_name", i == null ? name : i.nick, "accepted", false));
        }
        for (Map.Entry<?, ?> t : ((Map<?, ?>) r.getOrDefault("temporaries", Map.of())).entrySet()) {
            invited.add(m("im_user_name", t.getKey(), "mobile", t.getKey(), "nick_name", t.getValue(), "accepted", false, "temporary", true));
        }
        return m("id", r.get("id"), "subject", r.get("subject"), "remark", r.get("remark"), "state", state(r),
                "pre_start_at", r.get("pre_start_at"), "pre_end_at", r.get("pre_end_at"), "open_type", Integer.parseInt(String.valueOf(r.get("open_type"))),
                "host", host(r, u), "being_invited", !host(r, u), "host_name", h.imUser, "host_nick_name", h.nick, "create_nick_name", h.nick,
                "invited_num", String.valueOf(invited.size()), "invited_users", invited, "im_room_id", Integer.parseInt(String.valueOf(r.get("im_room_id"))),
                "room_natural_name", group == null ? "" : group.naturalName,
                "invited_by_host", !host(r, u), "meeting_code", r.get("id"), "meeting_link", "https://meeting." + Api.DOMAIN + ".example/j/" + r.get("uuid"));
    }
}

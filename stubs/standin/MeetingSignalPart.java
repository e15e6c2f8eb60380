// Stand-in for the app's servers: the meeting server's signalling WebSocket (play_socket?key=K&userName=U…): the
// member list a member gets on entering ("init"), joins and leaves, each member's signals relayed to the others with
// "from" (to the one named in "to"), pings, and the host's commands posted to the REST side (set host, mute all,
// watermark, kick, hand-up) told to every member. A member is named by the key MeetingPart hands out when he enters.
package standin;

import static standin.Api.error;
import static standin.Api.m;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class MeetingSignalPart implements Api.SocketPart {
    private final Api api;
    /** The members online, in the order they came; a member a test plays (see join) has no socket. */
    private final List<Member> online = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService pings;

    /** One member in one meeting: his socket and media flags, and (for a member a test plays) what reached him. */
    public static final class Member {
        public final Map<String, Object> meeting;
        public final Api.User user;
        final String key;
        final AppServer.WebSocket socket;
        public volatile boolean audio, video;
        public final List<JSONObject> heard = new CopyOnWriteArrayList<>();

        Member(Map<String, Object> meeting, Api.User user, AppServer.WebSocket socket) {
            this.meeting = meeting;
            this.user = user;
            this.key = meeting.get("uuid") + "-" + user.uid;
            this.socket = socket;
        }
    }

    MeetingSignalPart(Api api) {
        this.api = api;
    }

    @Override
    public boolean serves(String host, String path) {
        return host.startsWith("meeting.") && path.contains("key=") && path.contains("userName=");
    }

    @Override
    public synchronized void opened(AppServer.WebSocket socket, String host, String path) {
        Map<String, String> q = new HashMap<>();
        for (String kv : path.substring(path.indexOf('?') + 1).split("&")) {
            int i = kv.indexOf('=');
            q.put(kv.substring(0, i < 0 ? kv.length() : i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        Member me = member(q.getOrDefault("key", ""), socket);
        if (me == null || !me.user.imUser.equals(q.get("userName"))) {
            socket.send(Api.json(m("type", "init", "error", m("code", 404, "message", "会议不存在或您不在会议中"))));
            socket.close(1000);
            return;
        }
        for (Member old : online) { // the same member again (the app reconnects with "&replace"): the new socket replaces the old
            if (old.key.equals(me.key)) {
                online.remove(old);
                if (old.socket != null) old.socket.close(1000);
            }
        }
        online.add(me);
        enter(me);
        if (pings == null) { // within the meeting's wsPingInterval (30 s, MeetingCallsPart), so the app's watchdog stays quiet
            pings = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "meeting-pings"); t.setDaemon(true); return t; });
            pings.scheduleAtFixedRate(() -> { for (Member x : online) if (x.socket != null) x.socket.send("{\"type\":\"ping\"}"); }, 15, 15, TimeUnit.SECONDS);
        }
    }

    @Override
    public void received(AppServer.WebSocket socket, String text) {
        Member from = null;
        for (Member x : online) if (x.socket == socket) from = x;
        if (from == null) return;
        if (text.trim().equals("leave")) { // the app says it leaves with this bare word
            leave(from);
            return;
        }
        try {
            signal(from, new JSONObject(text));
        } catch (org.json.JSONException e) {
            System.out.println("standin: meeting socket: not JSON: " + text);
        }
    }

    @Override
    public void closed(AppServer.WebSocket socket) {
        for (Member x : online) if (x.socket == socket) leave(x);
    }

    /** A member's signal as the server handles it: his media flags are noted, then it goes to the one named in "to", else to all the others. */
    private void signal(Member from, JSONObject s) {
        try {
            s.put("from", from.user.imUser);
            String type = s.optString("type"), to = s.optString("to");
            JSONObject data = s.optJSONObject("data");
            if (type.equals("control") && data != null) {
                if (data.has("audioTrackFlag")) from.audio = Boolean.parseBoolean(data.optString("audioTrackFlag"));
                if (data.has("videoTrackFlag")) from.video = Boolean.parseBoolean(data.optString("videoTrackFlag"));
            }
            if (type.equals("open") || type.equals("ping") || type.equals("ping2")) return;
            for (Member x : online) {
                if (x.meeting == from.meeting && x != from && (to.isEmpty() || to.equals(x.user.imUser))) deliver(x, s.toString());
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/meeting/info/ice-servers")) return m("code", 0, "iceServers", List.of(m("urls", "stun:meeting." + Api.DOMAIN + ".example:3478")));
        if (!path.startsWith("/meeting/subject/")) return null;
        Member u = null;
        for (Member x : online) if (x.key.equals(p.get("key"))) u = x;
        if (u == null) return null;
        Map<String, Object> r = u.meeting;
        boolean host = u.user.imUser.equals(r.get("host"));
        switch (path.substring("/meeting/subject/".length())) {
            case "person/sethost": { // the host hands the role to a member: both are told, the old host first
                String who = p.getOrDefault("whoUserName", "");
                Member to = null;
                for (Member x : online) if (x.meeting == r && x.user.imUser.equals(who)) to = x;
                if (!host || to == null || !Boolean.parseBoolean(p.get("host"))) return error(MeetingPart.CANNOT_CHANGE, "您不是主持人或该成员不在会议中");
                String old = (String) r.get("host");
                r.put("host", who);
                tell(r, old, "sethost", m("host", false, "oldHost", old, "newHost", who));
                tell(r, who, "sethost", m("host", true, "oldHost", old, "newHost", who));
                return m("code", 0, "message", "ok");
            }
            case "person/update_meeting_status": // his microphone and camera, as the app posts them
                u.audio = Boolean.parseBoolean(p.get("micStatus"));
                u.video = Boolean.parseBoolean(p.get("cameraStatus"));
                return m("code", 0, "message", "ok");
            case "person/handup": { // a member raises or puts down his hand; the host may put down another's
                String who = p.getOrDefault("userName", u.user.imUser);
                if (!host && !who.equals(u.user.imUser)) return error(MeetingPart.CANNOT_CHANGE, "您不是主持人");
                tell(r, who, "handup", m("stop", Boolean.parseBoolean(p.get("stop"))));
                return m("code", 0, "message", "ok");
            }
            case "setwatermark":
                if (!host) return error(MeetingPart.CANNOT_CHANGE, "您不是主持人");
                r.put("watermark", m("enable", Boolean.parseBoolean(p.get("enable"))));
                if (p.get("content") != null) ((Map<String, Object>) r.get("watermark")).put("content", p.get("content")); // none set: the app's own text
                tell(r, "", "watermark", (Map<String, Object>) r.get("watermark"));
                return m("code", 0, "message", "ok");
            case "setmuted":
                if (!host) return error(MeetingPart.CANNOT_CHANGE, "您不是主持人");
                r.put("muted", Boolean.parseBoolean(p.get("muted")));
                tell(r, "", "setmuted", m("muted", r.get("muted")));
                return m("code", 0, "message", "ok");
            case "person/kick": {
                if (!host) return error(MeetingPart.CANNOT_CHANGE, "您不是主持人");
                String who = p.getOrDefault("kickUserName", "");
                tell(r, who, "kick", m("reason", "您已被主持人移出会议"));
                for (Member x : online) if (x.meeting == r && x.user.imUser.equals(who)) { online.remove(x); if (x.socket != null) x.socket.close(1000); }
                ((Set<?>) r.getOrDefault("joined", new HashSet<>())).remove(who);
                return m("code", 0, "message", "ok");
            }
            default:
                return material(u, host, path.substring("/meeting/subject/".length()), p);
        }
    }

    // Material and the whiteboard: the host's space files shown in the meeting, the whiteboard opened and closed
    /** The members' space files (for a test to set up): id (int), outerId, title, fileUrl, previewPath, owner (IM user). */
    public final List<Map<String, Object>> spaceFiles = new CopyOnWriteArrayList<>();

    private Map<String, Object> material(Member u, boolean host, String op, Map<String, String> p) {
        Map<String, Object> r = u.meeting;
        Set<Object> shared = (Set<Object>) r.computeIfAbsent("shared_files", k -> new LinkedHashSet<>());
        switch (op) {
            case "file/list/v2": { // the member's own files in a folder of his space ("0" its root)
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> f : spaceFiles) if (f.get("owner").equals(u.user.imUser) && "0".equals(p.getOrDefault("parCode", "0")))
                    data.add(m("id", f.get("id"), "outerId", f.get("outerId"), "title", f.get("title"), "fileUrl", f.get("fileUrl"), "fileCode", f.get("outerId"),
                            "parCode", "0", "isFolder", false, "viewType", 1, "addShare", shared.contains(f.get("outerId"))));
                return m("code", 0, "data", data);
            }
            case "file/addshare": { // shared into the meeting; the host's "now" shows it to every member at once
                Map<String, Object> f = null;
                for (Map<String, Object> x : spaceFiles) if (String.valueOf(x.get("id")).equals(p.get("id")) && x.get("owner").equals(u.user.imUser)) f = x;
                if (f == null) return error(Api.NOT_FOUND, "文件不存在");
                shared.add(f.get("outerId"));
                boolean now = host && Boolean.parseBoolean(p.get("now"));
                if (now) r.put("window_active", f.get("outerId"));
                tell(r, u.user.imUser, "fileShare", m("id", f.get("outerId"), "title", f.get("title"), "fileUrl", f.get("fileUrl"),
                        "previewPath", f.get("previewPath"), "refUserNickName", u.user.nick, "active", now));
                return m("code", 0, "message", "ok");
            }
            case "file/listshare": { // the files shared into the meeting, for the host to pick one to show
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> f : spaceFiles) if (shared.contains(f.get("outerId")))
                    data.add(m("outerId", f.get("outerId"), "title", f.get("title"), "fileUrl", f.get("fileUrl"), "refUserNickName", api.user((String) f.get("owner")).nick, "share", true));
                return m("code", 0, "data", data);
            }
            case "person/setwindowactive": { // the host shows a file shared earlier: every member is told to show it
                if (!host || !shared.contains(p.get("windowId"))) return error(MeetingPart.CANNOT_CHANGE, "您不是主持人或素材未共享");
                r.put("window_active", p.get("windowId"));
                tell(r, u.user.imUser, "windowActive", m("id", p.get("windowId"), "type", 3));
                return m("code", 0, "message", "ok");
            }
            case "whiteboard/create": { // the host's blank page (an uploaded image) becomes a whiteboard the others are shown
                if (!host || !p.getOrDefault("file", "").startsWith("file:")) return error(MeetingPart.CANNOT_CHANGE, "您不是主持人或缺少白板背景");
                String id = "wb-" + r.get("id") + "-" + System.nanoTime();
                r.put("whiteboard", m("instanceId", id, "background", p.get("file"), "owner", u.user.imUser));
                others(u, "whiteboardShare", m("id", id, "userName", u.user.imUser));
                return m("code", 0, "message", "ok", "instanceId", id, "userName", u.user.imUser);
            }
            case "whiteboard/get": {
                Map<String, Object> w = (Map<String, Object>) r.get("whiteboard");
                if (w == null || !w.get("instanceId").equals(p.get("instanceId"))) return error(Api.NOT_FOUND, "白板不存在");
                return m("code", 0, "instanceId", w.get("instanceId"), "teamWork", false, "users", List.of());
            }
            case "whiteboard/close": {
                Map<String, Object> w = (Map<String, Object>) r.get("whiteboard");
                if (!host || w == null || !w.get("instanceId").equals(p.get("instanceId"))) return error(MeetingPart.CANNOT_CHANGE, "您不是主持人或白板已关闭");
                r.remove("whiteboard");
                others(u, "whiteboardQuit", m("id", w.get("instanceId")));
                return m("code", 0, "message", "ok");
            }
            default:
                return null;
        }
    }

    private void others(Member from, String type, Map<String, Object> data) {
        for (Member x : online) if (x.meeting == from.meeting && x != from) deliver(x, Api.json(m("type", type, "from", from.user.imUser, "data", data)));
    }

    /** A test's member (bob) enters the running meeting as the app would: the others are told he joined. */
    public synchronized Member join(String meetingId, String user) {
        Map<String, Object> r = api.part(MeetingPart.class).meetings.get(meetingId);
        ((Set<Object>) r.computeIfAbsent("joined", k -> new LinkedHashSet<>())).add(user);
        Member me = new Member(r, api.user(user), null);
        online.add(me);
        enter(me);
        return me;
    }

    /** A test's member leaves the meeting. */
    public void leave(String meetingId, String user) {
        for (Member x : online) if (x.meeting.get("id").equals(meetingId) && x.user.imUser.equals(user)) leave(x);
    }

    /** A test's member posts a command to the meeting's REST side (path after /meeting/subject/) as the app would, under his key. */
    public Map<String, Object> command(String meetingId, String user, String path, Map<String, String> form) {
        Map<String, String> p = new HashMap<>(form);
        for (Member x : online(meetingId)) if (x.user.imUser.equals(user)) p.put("key", x.key);
        return answer("/meeting/subject/" + path, p);
    }

    /** The members online in a meeting. */
    public List<Member> online(String meetingId) {
        List<Member> l = new ArrayList<>();
        for (Member x : online) if (x.meeting.get("id").equals(meetingId)) l.add(x);
        return l;
    }

    private Member member(String key, AppServer.WebSocket socket) {
        synchronized (api.part(MeetingPart.class).meetings) {
            for (Map<String, Object> r : api.part(MeetingPart.class).meetings.values()) {
                if (key.isEmpty() || !key.startsWith((String) r.get("uuid"))) continue;
                for (Api.User u : api.users) {
                    if (key.equals(r.get("uuid") + "-" + u.uid) && ((Set<?>) r.getOrDefault("joined", Set.of())).contains(u.imUser)) return new Member(r, u, socket);
                }
            }
        }
        return null;
    }

    /** The newcomer gets the meeting and its members ("init"), the others get him ("join"). */
    private void enter(Member me) {
        Map<String, Object> r = me.meeting;
        List<Object> people = new ArrayList<>();
        for (Member x : online) if (x.meeting == r) people.add(person(x, x == me));
        deliver(me, Api.json(m("type", "init", "data", m("subject", m("key", r.get("uuid"), "id", r.get("id"),
                "naturalName", r.get("subject"), "hostUserName", r.get("host")), "people", people))));
        for (Member x : online) if (x.meeting == r && x != me) deliver(x, Api.json(m("type", "join", "from", me.user.imUser, "data", m("person", person(me, false)))));
    }

    private void leave(Member me) {
        if (!online.remove(me)) return;
        for (Member x : online) if (x.meeting == me.meeting) deliver(x, Api.json(m("type", "leave", "from", me.user.imUser, "data", m())));
    }

    /** A server message "from" a member (or the server: "") to every member of the meeting. */
    private void tell(Map<String, Object> r, String from, String type, Map<String, Object> data) {
        for (Member x : online) if (x.meeting == r) deliver(x, Api.json(m("type", type, "from", from, "data", data)));
    }

    private Map<String, Object> person(Member x, boolean myself) {
        return m("key", x.key, "userName", x.user.imUser, "nickName", x.user.nick, "avatar", "", "host", x.user.imUser.equals(x.meeting.get("host")),
                "myself", myself, "audience", false, "client", 9, "webRtcMode", "SFU", "audioTrackFlag", x.audio, "videoTrackFlag", x.video,
                "allowMic", 1, "allowCamera", 1, "kicked", 0, "updatedAt", System.currentTimeMillis());
    }

    private static void deliver(Member x, String message) {
        if (x.socket != null) x.socket.send(message);
        else try { x.heard.add(new JSONObject(message)); } catch (org.json.JSONException e) { throw new IllegalStateException(e); }
    }
}

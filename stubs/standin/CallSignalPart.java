// Stand-in for the app's servers: the call server's signalling socket of 1:1 audio/video calls (wss://<calling host>/connection).
// A call's key is its room: a member registers by opening the socket with the key and his user name and gets "init" with the
// room's people; the others get "join". A signal "to" "" goes to every other member, one "to" a member to him; the media server
// ("janus") answers connect and offer (a plain SDP: media never flows here) and tells the others of a member's rtcInit. A leave
// ends the call: the ones left get "close". Every socket gets a heartbeat (ping2). A reconnect with replace=1 takes the member's
// place. The callee of a test is played here (join, accept, hangUp): one app runs in a test JVM.
package standin;

import com.google.gson.Gson;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public final class CallSignalPart implements Api.SocketPart {
    private final Api api;
    /** The rooms by call key: each member's user name and his socket (none for a member played here). */
    public final Map<String, Map<String, AppServer.WebSocket>> rooms = new ConcurrentHashMap<>();
    /** Every signal the app sent, parsed, with its room's key added under "key". */
    public final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    /** Every socket the app opened: "key user", and " replace" when it took the place of the member's earlier one. */
    public final List<String> opened = new CopyOnWriteArrayList<>();
    private final Map<AppServer.WebSocket, String[]> sockets = new ConcurrentHashMap<>();

    CallSignalPart(Api api) {
        this.api = api;
        Executors.newSingleThreadScheduledExecutor(r -> { // the heartbeat each socket gets (without it the app reconnects after 10 s)
            Thread t = new Thread(r, "call-heartbeat");
            t.setDaemon(true);
            return t;
        }).scheduleAtFixedRate(() -> sockets.forEach((s, member) -> s.send(Api.json(m("ping2", "janus", member[1], null)))), 5, 5, TimeUnit.SECONDS);
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        return null;
    }

    @Override
    public boolean serves(String host, String path) {
        return path.startsWith("/connection?") && (host.startsWith("calling.") || host.equals("videocall.example"));
    }

    @Override
    public void opened(AppServer.WebSocket socket, String host, String path) {
        Map<String, String> q = new HashMap<>();
        for (String kv : path.substring(path.indexOf('?') + 1).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String key = q.getOrDefault("key", ""), user = q.getOrDefault("userName", "");
        if (key.isEmpty() || api.user(user) == null) {
            socket.close(1008);
            return;
        }
        boolean replace = "1".equals(q.get("replace")) && room(key).containsKey(user);
        sockets.put(socket, new String[]{key, user});
        opened.add(key + " " + user + (replace ? " replace" : ""));
        if (replace) room(key).put(user, socket); // the member's new socket: the call goes on
        else register(key, user, socket);
    }

    @Override
    public void received(AppServer.WebSocket socket, String text) {
        String[] member = sockets.get(socket);
        if (member == null) return;
        Object parsed = new Gson().fromJson(text, Object.class);
        for (Object o : parsed instanceof List ? (List<Object>) parsed : List.of(parsed)) {
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) o);
            s.put("key", member[0]);
            received.add(s);
            signal(member[0], member[1], s);
        }
    }

    @Override
    public void closed(AppServer.WebSocket socket) {
        String[] member = sockets.remove(socket);
        Map<String, AppServer.WebSocket> room = member == null ? null : rooms.get(member[0]);
        if (room == null || room.get(member[1]) != socket) return; // replaced, or the call is over
        room.put(member[1], null); // dropped without a leave: the others hear of it, his place is kept for his reconnect
        for (String other : others(member[0], member[1])) send(member[0], m("drop", member[1], other, null));
    }

    /** The callee's app joins the call's room (his phone rings; the caller gets "join"). */
    public void join(String key, String user) {
        register(key, user, null);
    }

    /** The callee answers, by video or by voice: the others get his play, and his stream is published. */
    public void accept(String key, String user, boolean video) {
        signal(key, user, m("play", user, "", Api.m("answerType", video ? 1 : 0, "ssid", "play_" + System.currentTimeMillis())));
        signal(key, user, m("rtcInit", user, "janus", null));
    }

    /** The callee hangs up. */
    public void hangUp(String key, String user) {
        signal(key, user, m("leave", user, "", null));
    }

    private Map<String, AppServer.WebSocket> room(String key) {
        return rooms.computeIfAbsent(key, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private void register(String key, String user, AppServer.WebSocket socket) {
        Map<String, AppServer.WebSocket> room = room(key);
        room.put(user, socket);
        List<Object> people = new ArrayList<>();
        synchronized (room) {
            for (String u : room.keySet()) people.add(Api.m("userName", u, "nickName", api.user(u) == null ? u : api.user(u).nick));
        }
        send(key, m("init", "janus", user, Api.m("people", people)));
        for (String other : others(key, user)) send(key, m("join", user, other, Api.m("userName", user)));
    }

    private void signal(String key, String from, Map<String, Object> s) {
        String type = String.valueOf(s.get("type")), to = String.valueOf(s.getOrDefault("to", ""));
        Map<String, Object> data = s.get("data") instanceof Map ? (Map<String, Object>) s.get("data") : Map.of();
        switch (type) {
            case "ping":
                send(key, m("ping2", "janus", from, null));
                return;
            case "connect": // a connection to the media server, publishing (to janus) or subscribing to a member: the member offers
                send(key, m("connect", to, from, Api.m("transaction", UUID.randomUUID().toString(), "offerName", from)));
                return;
            case "offer":
                send(key, m("answer", to, from, Api.m("answer", Api.m("type", "answer", "sdp", "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"),
                        "transaction", data.getOrDefault("transaction", ""))));
                return;
            case "rtcInit":
                if (to.equals("janus")) for (String other : others(key, from)) send(key, m("rtcInit", from, other, null));
                return;
            case "candidate":
                return; // taken by the media server
            default:
                break;
        }
        for (String other : to.isEmpty() ? others(key, from) : List.of(to)) {
            Map<String, Object> relayed = new LinkedHashMap<>(s);
            relayed.remove("key");
            relayed.put("from", from);
            relayed.put("to", other);
            if (type.equals("leave")) relayed.put("data", Api.m("code", String.valueOf(s.getOrDefault("code", ""))));
            send(key, relayed);
        }
        if (type.equals("leave")) { // one of two left: the call is over for the other
            for (String other : others(key, from)) send(key, m("close", "janus", other, null));
            rooms.remove(key);
        }
    }

    private List<String> others(String key, String user) {
        Map<String, AppServer.WebSocket> room = rooms.getOrDefault(key, Map.of());
        synchronized (room) {
            List<String> r = new ArrayList<>(room.keySet());
            r.remove(user);
            return r;
        }
    }

    private void send(String key, Map<String, Object> s) {
        AppServer.WebSocket socket = rooms.getOrDefault(key, Map.of()).get(String.valueOf(s.get("to")));
        if (socket != null) socket.send(Api.json(s));
    }

    private static Map<String, Object> m(String type, String from, String to, Map<String, Object> data) {
        Map<String, Object> s = Api.m("bizType", "VideoCall", "ver", "2.1", "type", type, "from", from, "to", to);
        if (data != null) s.put("data", data);
        return s;
    }
}

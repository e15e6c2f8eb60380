// Stand-in for the chat server's paths of part im-chat: group rooms of the users, server time.
package standin;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImChatPart implements Api.Part {
    private final Api api;
    /** Rooms as the server lists them (keys the app reads: im_room_name, muc_name, natural_name, owners, members, ...). */
    public final List<Map<String, Object>> rooms = new CopyOnWriteArrayList<>();

    ImChatPart(Api api) {
        this.api = api;
    }

    /** A group room at conference.DOMAIN; the first member owns it. Returns its bare JID. */
    public String room(String name, String naturalName, String... members) {
        List<Object> people = new ArrayList<>();
        for (String m : members) {
            Api.User u = api.user(m);
            people.add(Api.m("im_user_name", u.imUser, "name", u.nick, "online", false));
        }
        long now = System.currentTimeMillis();
        rooms.add(Api.m("im_room_id", rooms.size() + 1, "im_room_name", name, "muc_name", XmppServer.MUC + "." + XmppServer.DOMAIN,
                "natural_name", naturalName, "im_room_type", 0, "subject_id", 0, "capacity", 500, "can_invite", true,
                "created_at", now, "updated_at", now, "owners", people.subList(0, 1), "members", people));
        return name + "@" + XmppServer.MUC + "." + XmppServer.DOMAIN;
    }

    private boolean member(Map<String, Object> room, String imUser) {
        for (Object o : (List<?>) room.get("members")) if (imUser.equals(((Map<?, ?>) o).get("im_user_name"))) return true;
        return false;
    }

    public Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case "/business/sys/gettime":
                return Api.m("code", 0, "time", System.currentTimeMillis());
            case "/business/user/chat/room/list": {
                Api.Session s = api.session(p);
                if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
                List<String> names = p.containsKey("im_room_names") ? Arrays.asList(p.get("im_room_names").split(",")) : null;
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> r : rooms) {
                    if (member(r, s.user.imUser) && (names == null || names.contains(r.get("im_room_name")))) data.add(r);
                }
                return Api.m("code", 200, "data", data);
            }
            default:
                return null;
        }
    }
}

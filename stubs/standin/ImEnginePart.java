// Stand-in for the chat server's conversation paths (part im-engine): each user's pinned conversations.
package standin;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class ImEnginePart implements Api.Part {
    private final Api api;
    private long nextId = 1;
    /** Pinned conversations per user name: {id, type, id_name}. */
    final Map<String, List<Map<String, Object>>> tops = new ConcurrentHashMap<>();

    /** The chat servers' client settings (/business/sys/property/list): read receipts, the withdraw window in seconds. */
    public final Map<String, Object> properties = new ConcurrentHashMap<>(Map.of("message.client.reader.show", false, "message.client.withdraw.expiry", 120));
    /** The chat server's log-upload policies (/business/sys/log/config): each a code, product and description (the policy's JSON); none unless a test sets one. */
    public final List<Map<String, Object>> logPolicies = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The YesPMP assistant's token for each user the platform serves ("chatserverId/imUserName"); nobody unless a test binds one. */
    public final Map<String, String> yespmpTokens = new ConcurrentHashMap<>();

    ImEnginePart(Api api) {
        this.api = api;
    }

    /** The names this user has pinned (id_name of each entry). */
    public List<String> pinned(String user) {
        List<String> r = new ArrayList<>();
        for (Map<String, Object> t : tops.getOrDefault(user, List.of())) r.add((String) t.get("id_name"));
        return r;
    }

    public synchronized Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/business/sys/property/list")) return Api.m("code", 200, "key_values", properties);
        if (path.equals("/business/sys/log/config")) return api.session(p) == null ? Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录") : Api.m("code", 200, "data", Api.m("content", logPolicies));
        if (path.equals("/hottub/yespmp/token/get")) {
            String token = yespmpTokens.get(p.get("chatserverId") + "/" + p.get("imUserName"));
            return token == null ? Api.error(Api.NOT_FOUND, "未开通YesPMP助手") : Api.m("code", 200, "token", token);
        }
        if (!path.startsWith("/business/user/chat/top/")) return null;
        Api.Session s = api.session(p);
        if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        List<Map<String, Object>> mine = tops.computeIfAbsent(s.user.name, k -> new ArrayList<>());
        String name = p.getOrDefault("id_name", "");
        int type;
        try {
            type = Integer.parseInt(p.getOrDefault("type", "0"));
        } catch (NumberFormatException e) {
            type = 0;
        }
        int t = type;
        switch (path) {
            case "/business/user/chat/top/list":
                return Api.m("code", 0, "data", mine);
            case "/business/user/chat/top/add": {
                if (name.isEmpty() || t < 1 || t > 7) return Api.error(400, "参数错误");
                for (Map<String, Object> e : mine) if (e.get("id_name").equals(name) && e.get("type").equals(t)) return Api.m("code", 0, "chat_top_id", e.get("id"));
                long id = nextId++;
                mine.add(Api.m("id", id, "type", t, "id_name", name));
                return Api.m("code", 0, "chat_top_id", id);
            }
            case "/business/user/chat/top/delete":
                return mine.removeIf(e -> e.get("id_name").equals(name) && e.get("type").equals(t)) ? Api.m("code", 0) : Api.error(Api.NOT_FOUND, "未置顶");
            default:
                return null;
        }
    }
}

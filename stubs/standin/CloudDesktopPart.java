// Stand-in for the app's cloud-account server paths (part `cloud`, issue 15): desktops and the workbench list.
package standin;

import static standin.Api.error;
import static standin.Api.m;
import static standin.Api.ok;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class CloudDesktopPart implements Api.Part {
    static final int BAD_INPUT = 400;
    private final Api api;
    private final AtomicLong ids = new AtomicLong(100);
    /** Desktops, each a record as the app reads it, with "owner" (uid) kept on the server side. */
    public final List<Map<String, Object>> desktops = new CopyOnWriteArrayList<>();

    CloudDesktopPart(Api api) {
        this.api = api;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (!path.startsWith("/business/user/desktop/") && !path.equals("/business/user/cloud/list")) return null;
        Api.Session s = api.session(p);
        if (s == null) return error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        long uid = s.user.uid;
        switch (path) {
            case "/business/user/cloud/list": {
                Map<String, Object> r = ok();
                r.putAll(m("desktops", mine(uid), "desktop_groups", List.of(), "thirdparties", List.of(), "sshs", List.of(), "vncs", List.of()));
                return r;
            }
            case "/business/user/desktop/list":
                return m("code", 200, "data", mine(uid, p));
            case "/business/user/desktop/get": {
                Map<String, Object> d = find(uid, p.get("desktop_id"));
                return d == null ? error(Api.NOT_FOUND, "桌面不存在") : m("code", 200, "data", view(d));
            }
            case "/business/user/desktop/add":
            case "/business/user/desktop/edit": {
                boolean add = path.endsWith("add");
                Map<String, Object> d = add ? new LinkedHashMap<>() : find(uid, p.get("desktop_id"));
                if (d == null) return error(Api.NOT_FOUND, "桌面不存在");
                String name = p.getOrDefault("name", ""), ip = p.getOrDefault("ip", "");
                if (name.isEmpty() || ip.isEmpty() || !p.getOrDefault("port", "").matches("\\d{1,5}")) return error(BAD_INPUT, "参数错误");
                if (add) d.putAll(m("id", ids.incrementAndGet(), "owner", uid, "type", num(p.get("type")), "src_id", num(p.get("src_id")),
                        "property", 1, "share_status", 0, "allow_share", true, "editable", true, "p2p_id", p.getOrDefault("p2p_id", "")));
                d.putAll(m("name", name, "ip", ip, "port", num(p.get("port")), "username", p.getOrDefault("username", ""),
                        "password", p.getOrDefault("password", ""), "domain", p.getOrDefault("domain", "")));
                if (add) desktops.add(d);
                return ok();
            }
            case "/business/user/desktop/delete":
                return desktops.remove(find(uid, p.get("desktop_id"))) ? ok() : error(Api.NOT_FOUND, "桌面不存在");
            default:
                return null;
        }
    }

    private List<Object> mine(long uid) {
        return mine(uid, Map.of());
    }

    /** The user's desktops; "editable" / "allow_share" = true keep only those he may edit / share. */
    private List<Object> mine(long uid, Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> d : desktops) {
            if (d.get("owner").equals(uid) && (!"true".equals(p.get("editable")) || Boolean.TRUE.equals(d.get("editable")))
                    && (!"true".equals(p.get("allow_share")) || Boolean.TRUE.equals(d.get("allow_share")))) r.add(view(d));
        }
        return r;
    }

    private Map<String, Object> find(long uid, String id) {
        for (Map<String, Object> d : desktops) if (d.get("owner").equals(uid) && String.valueOf(d.get("id")).equals(id)) return d;
        return null;
    }

    private static Map<String, Object> view(Map<String, Object> d) {
        Map<String, Object> r = new LinkedHashMap<>(d);
        r.remove("owner");
        return r;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

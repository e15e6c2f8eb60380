// Stand-in for the app's cloud-account server paths (part `cloud`): desktops and the workbench list.
package standin;

import static standin.Api.error;
import static standin.Api.m;
import static standin.Api.ok;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("unchecked")
public final class CloudDesktopPart implements Api.Part {
    static final int BAD_INPUT = 400;
    private final Api api;
    private final AtomicLong ids = new AtomicLong(100);
    /** Desktops, each a record as the app reads it, with "owner" (uid) kept on the server side. */
    public final List<Map<String, Object>> desktops = new CopyOnWriteArrayList<>();
    /** Desktop groups: "desktop_ids" holds the ids of their desktops. */
    public final List<Map<String, Object>> groups = new CopyOnWriteArrayList<>();
    /** SSH hosts. */
    public final List<Map<String, Object>> sshs = new CopyOnWriteArrayList<>();
    /** XiaoZhi devices a user has met (his history list): "pdId", "name", "status" (01 free, 02 unusable, 03 in use). */
    public final List<Map<String, Object>> xiaozhis = new CopyOnWriteArrayList<>();
    /** Commands sent to XiaoZhi devices, in order: "pdId command". */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    /** XiaoZhi authorisations a user granted (/business/user/powerdevice). */
    public final List<Map<String, Object>> xzAuths = new CopyOnWriteArrayList<>();
    /** Temporary XiaoZhi accounts handed out (/business/user/gettmp): account -> password; and the H5 login links (powerdevice/link). */
    public final Map<String, String> tempAccounts = new java.util.concurrent.ConcurrentHashMap<>();
    public final Set<String> h5Links = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The device service's tokens (/auth/token): token -> uid. */
    private final Map<String, Long> deviceTokens = new ConcurrentHashMap<>();
    /** Powerone accounts bound by users, and the Powerone devices' own logins: poid -> user name, password. */
    public final List<Map<String, Object>> powerones = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> poweroneLogins = new ConcurrentHashMap<>();
    /** VNC desktops. */
    public final List<Map<String, Object>> vncs = new CopyOnWriteArrayList<>();
    /** Screen-share (same-screen) sessions on a desktop; "mobiles" holds the mobiles it was shared to. */
    public final List<Map<String, Object>> plays = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Object>> playInvites = new ConcurrentHashMap<>();
    /** Site (web) accounts bound by users, and the sites known to the server: id -> name, address. */
    public final List<Map<String, Object>> siteAccounts = new CopyOnWriteArrayList<>();
    final Map<String, String[]> sites = new ConcurrentHashMap<>();
    /** Bind codes a site issued for one of its users: code -> site id and the account (name, xh, token). */
    private final Map<String, String[]> bindCodes = new ConcurrentHashMap<>();
    /** Encrypted desktop codes (an admin hands them out): code -> the desktop's settings. */
    private final Map<String, Map<String, Object>> encrypted = new ConcurrentHashMap<>();
    /** QR shares by uuid: the desktop, its owner and the terms the owner set. */
    final Map<String, Map<String, Object>> shares = new ConcurrentHashMap<>();

    /** Cast-screen walls (made on the office console): "owner" is the IM user, "desktops" holds {desktopId}. */
    public final List<Map<String, Object>> screens = new CopyOnWriteArrayList<>();

    /** Developer machines a user added for the Codigger client: "deviceName", "deviceId", "authCode", "mudemId"; and his Codigger sessions. */
    public final List<Map<String, Object>> machines = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> codiggers = new CopyOnWriteArrayList<>();
    /** Apps injected into a user's desktops (an admin installs them): "desktop_id", "outer_id", "buy_date", "expire_date". */
    public final List<Map<String, Object>> injectApps = new CopyOnWriteArrayList<>();
    /** Desk files a user keeps: a file on one of his desktops ("desktop_id", "file_path", "catalog"). */
    public final List<Map<String, Object>> deskFiles = new CopyOnWriteArrayList<>();

    CloudDesktopPart(Api api) {
        this.api = api;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.matches(".*admin/outer/screen/(list|update)")) return screen(path, api.user(p.getOrDefault("header_token", "")), p);
        if (path.startsWith("/api/powerdude/")) return device(path, deviceTokens.get(p.getOrDefault("authorization", "")), p);
        if (path.startsWith("/business/user/codedigger/") || path.startsWith("/business/user/embedment/desktop/")
                || path.startsWith("/business/user/desktop/file/") && !path.contains("/share/")) return machinesAndFiles(path, p); // a desk file's shares go with the other kinds'
        if (!path.startsWith("/business/user/desktop/") && !path.startsWith("/business/user/desktop_group/")
                && !path.startsWith("/business/user/thirdparty/") && !path.startsWith("/business/user/ssh/") && !path.startsWith("/business/user/vnc/")
                && !path.startsWith("/business/user/powerdevice/") && !path.startsWith("/business/user/powerone/") && !path.equals("/auth/token")
                && !path.equals("/business/user/cloud/list") && !path.equals("/business/user/gettmp")) return null;
        Api.Session s = api.session(p);
        if (s == null) return error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        long uid = s.user.uid;
        switch (path) {
            case "/business/user/cloud/list": {
                Map<String, Object> r = ok();
                List<Object> watched = new ArrayList<>(); // the sessions he hosts or watches, as play/list gives them
                for (Map<String, Object> play : plays) if (play.get("owner").equals(uid) || ((Set<?>) play.get("audience")).contains(uid)) watched.add(playView(play, uid));
                r.putAll(m("desktops", mine(uid), "desktop_groups", mine(groups, uid), "thirdparties", mine(siteAccounts, uid), "sshs", mine(sshs, uid), "vncs", mine(vncs, uid),
                        "desktop_files", mine(deskFiles, uid), "desktop_plays", watched));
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
                if (add) desktops.add(d = desktop(uid, name, ip, Math.max(1, num(p.get("type"))), num(p.get("src_id")))); // a plain RDP desktop is type 1
                d.putAll(m("name", name, "ip", ip, "port", num(p.get("port")), "username", p.getOrDefault("username", ""),
                        "password", p.getOrDefault("password", ""), "domain", p.getOrDefault("domain", ""), "p2p_id", p.getOrDefault("p2p_id", "")));
                return ok();
            }
            case "/business/user/desktop/share/getfrom": {
                Map<String, Object> d = find(uid, p.get("desktop_id"));
                if (d == null || !Boolean.TRUE.equals(d.get("allow_share"))) return error(Api.NOT_FOUND, "桌面不存在");
                Map<String, Object> r = ok();
                r.putAll(qr(uid, d, p));
                return r;
            }
            case "/business/user/desktop/share/showfrom":
            case "/business/user/desktop/share/addfrom": {
                Map<String, Object> sh = shares.get(p.getOrDefault("uuid", ""));
                if (sh == null) return error(Api.NOT_FOUND, "分享不存在或已失效");
                Map<String, Object> d = find((Long) sh.get("owner"), String.valueOf(sh.get("desktop_id")));
                if (d == null) return error(Api.NOT_FOUND, "分享不存在或已失效");
                Api.User from = userById((Long) sh.get("owner"));
                Map<String, Object> held = held(uid, d);
                if (path.endsWith("showfrom")) { // desktop_id: the asker's own record of this desktop, 0 until he adds it
                    Map<String, Object> r = ok();
                    r.putAll(m("mobile", from.mobile, "nickname", from.nick, "desktop_name", d.get("name"), "desktop_id", held == null ? 0 : held.get("id"),
                            "valid_from", sh.get("valid_from"), "valid_until", sh.get("valid_until"), "remark", sh.get("remark"),
                            "allow_share", sh.get("allow_share"), "privilege", sh.get("privilege"), "property", 2));
                    return r;
                }
                if (from.uid == uid) return error(BAD_INPUT, "不能添加自己分享的桌面");
                Map<String, Object> r = ok();
                r.put("desktop_id", copy(d, from, s.user, sh).get("id"));
                return r;
            }
            case "/business/user/desktop/share/sendfrom": {
                Map<String, Object> d = find(uid, p.get("desktop_id"));
                if (d == null) return error(Api.NOT_FOUND, "桌面不存在");
                Api.User to = null;
                for (Api.User u : api.users) if (u.mobile.equals(p.get("mobile"))) to = u;
                if (to == null) return error(Api.NOT_FOUND, "该手机号未注册");
                if (to.uid == uid) return error(BAD_INPUT, "不能分享给自己");
                copy(d, s.user, to, terms(p));
                return ok();
            }
            case "/business/user/desktop/share/getto": {
                List<Object> r = new ArrayList<>();
                Map<String, Object> d = find(uid, p.get("desktop_id"));
                for (Map<String, Object> c : desktops) {
                    if (d != null && d.get("id").equals(c.get("orig_id"))) {
                        Api.User to = userById((Long) c.get("owner"));
                        r.add(m("desktop_id", c.get("id"), "mobile", to.mobile, "nickname", to.nick, "avatar", "",
                                "valid_from", c.get("valid_from"), "valid_until", c.get("valid_until")));
                    }
                }
                return m("code", 200, "data", r);
            }
            case "/business/user/desktop/share/deleteto": {
                for (String id : p.getOrDefault("desktop_ids", "").split(",")) {
                    Map<String, Object> c = find(desktops, -1, id);
                    Map<String, Object> orig = c == null ? null : find(uid, String.valueOf(c.get("orig_id")));
                    if (orig == null) return error(Api.NOT_FOUND, "分享不存在");
                    desktops.remove(c);
                    orig.put("share_status", sharedOut(orig) ? 1 : 0);
                }
                return ok();
            }
            case "/business/user/ssh/list":
                return m("code", 200, "data", mine(sshs, uid));
            case "/business/user/ssh/add": {
                String name = p.getOrDefault("name", ""), ip = p.getOrDefault("ip", "");
                if (name.isEmpty() || ip.isEmpty() || !p.getOrDefault("port", "").matches("\\d{1,5}")) return error(BAD_INPUT, "参数错误");
                sshs.add(m("id", ids.incrementAndGet(), "owner", uid, "name", name, "ip", ip, "port", num(p.get("port")),
                        "username", p.getOrDefault("username", ""), "password", p.getOrDefault("password", ""), "src_id", 1,
                        "share_status", 0, "allow_share", true, "editable", true));
                return ok();
            }
            case "/business/user/ssh/get":
            case "/business/user/ssh/delete": {
                Map<String, Object> h = find(sshs, uid, p.get("ssh_id"));
                if (h == null) return error(Api.NOT_FOUND, "SSH不存在");
                if (path.endsWith("get")) return m("code", 200, "data", view(h));
                sshs.remove(h);
                return ok();
            }
            case "/business/user/ssh/edit": {
                Map<String, Object> h = find(sshs, uid, p.get("ssh_id"));
                if (h == null) return error(Api.NOT_FOUND, "SSH不存在");
                String name = p.getOrDefault("name", ""), ip = p.getOrDefault("ip", "");
                if (name.isEmpty() || ip.isEmpty() || !p.getOrDefault("port", "").matches("\\d{1,5}")) return error(BAD_INPUT, "参数错误");
                h.putAll(m("name", name, "ip", ip, "port", num(p.get("port")), "username", p.getOrDefault("username", ""), "password", p.getOrDefault("password", "")));
                return ok();
            }
            case "/business/user/ssh/share/getfrom":
            case "/business/user/vnc/share/getfrom":
            case "/business/user/desktop_group/share/getfrom":
            case "/business/user/thirdparty/share/getfrom":
            case "/business/user/desktop/file/share/getfrom": { // a share code: SSH hosts type 15, VNC desktops 17, desktop groups 6, site accounts 11, desk files 12
                String kind = kind(path);
                Map<String, Object> rec = find(records(kind), uid, p.get(kind + "_id"));
                if (rec == null) return error(Api.NOT_FOUND, "分享不存在");
                Map<String, Object> r = ok();
                r.putAll(qr(uid, rec, p, Map.of("ssh", 15, "vnc", 17, "desktop_group", 6, "user_thirdparty", 11, "desktop_file", 12).get(kind)));
                return r;
            }
            case "/business/user/ssh/share/showfrom":
            case "/business/user/ssh/share/addfrom":
            case "/business/user/vnc/share/showfrom":
            case "/business/user/vnc/share/addfrom":
            case "/business/user/desktop_group/share/showfrom":
            case "/business/user/desktop_group/share/addfrom":
            case "/business/user/thirdparty/share/showfrom":
            case "/business/user/thirdparty/share/addfrom":
            case "/business/user/desktop/file/share/showfrom":
            case "/business/user/desktop/file/share/addfrom": { // a share's uuid: the asker's own record of it under the kind's key, 0 until he adds it
                String kind = kind(path);
                List<Map<String, Object>> list = records(kind);
                Map<String, Object> sh = shares.get(p.getOrDefault("uuid", ""));
                Map<String, Object> rec = sh == null ? null : find(list, (Long) sh.get("owner"), String.valueOf(sh.get("desktop_id")));
                if (rec == null) return error(Api.NOT_FOUND, "分享不存在或已失效");
                Api.User from = userById((Long) sh.get("owner"));
                Map<String, Object> held = null;
                for (Map<String, Object> c : list) if (c.get("owner").equals(uid) && (c == rec || rec.get("id").equals(c.get("orig_id")))) held = c;
                if (path.endsWith("addfrom") && from.uid == uid) return error(BAD_INPUT, "不能添加自己的分享");
                if (path.endsWith("addfrom") && held == null) held = copy(list, rec, from, s.user, sh);
                Map<String, Object> r = ok();
                r.putAll(m("mobile", from.mobile, "nickname", from.nick, kind + "_name", rec.get("name"), kind + "_id", held == null ? 0 : held.get("id"),
                        "valid_from", sh.get("valid_from"), "valid_until", sh.get("valid_until"), "remark", sh.get("remark"), "allow_share", sh.get("allow_share")));
                if (list == groups) {
                    List<Object> names = new ArrayList<>();
                    for (Object id : (List<?>) rec.get("desktop_ids")) names.add(find(from.uid, String.valueOf(id)).get("name"));
                    r.put("desktop_names", names);
                }
                if (list == deskFiles) r.putAll(m("desktop_file_name", rec.get("file_name"), "desktop_file_path", rec.get("file_path")));
                if (list == siteAccounts) r.putAll(m("code", 0, "user_name", rec.get("user_name"), "thirdparty_name", rec.get("thirdparty_name"))); // site accounts' callers read code 0
                return r;
            }
            case "/business/user/ssh/share/sendfrom":
            case "/business/user/desktop_group/share/sendfrom": {
                boolean ssh = path.contains("/ssh/");
                Map<String, Object> rec = ssh ? find(sshs, uid, p.get("ssh_id")) : find(groups, uid, p.get("desktop_group_id"));
                if (rec == null) return error(Api.NOT_FOUND, ssh ? "SSH不存在" : "桌面组不存在");
                Api.User to = null;
                for (Api.User u : api.users) if (u.mobile.equals(p.get("mobile"))) to = u;
                if (to == null) return error(Api.NOT_FOUND, "该手机号未注册");
                if (to.uid == uid) return error(BAD_INPUT, "不能分享给自己");
                copy(ssh ? sshs : groups, rec, s.user, to, terms(p));
                return ok();
            }
            case "/business/user/ssh/share/getto":
            case "/business/user/vnc/share/getto":
            case "/business/user/desktop_group/share/getto": { // who holds a copy of this record: his copy's id under the kind's key
                String key = kind(path) + "_id";
                List<Map<String, Object>> list = records(kind(path));
                Map<String, Object> orig = find(list, uid, p.get(key));
                if (orig == null) return error(Api.NOT_FOUND, "分享不存在");
                List<Object> r = new ArrayList<>();
                for (Map<String, Object> c : list) {
                    if (!orig.get("id").equals(c.get("orig_id"))) continue;
                    Api.User to = userById((Long) c.get("owner"));
                    r.add(m(key, c.get("id"), "mobile", to.mobile, "nickname", to.nick, "avatar", "", "valid_from", c.get("valid_from"), "valid_until", c.get("valid_until")));
                }
                return m("code", 200, "data", r);
            }
            case "/auth/token": {
                String token = UUID.randomUUID().toString();
                deviceTokens.put(token, uid);
                return m("code", 200, "data", token);
            }
            case "/business/user/powerdevice/list":
                return m("code", 200, "data", mine(xzAuths, uid));
            case "/business/user/powerdevice/add": { // answers code 0 on success (AddAuthXzPresenter)
                Map<String, Object> xz = null;
                for (Map<String, Object> x : xiaozhis) if (x.get("owner").equals(uid) && x.get("pdId").equals(p.get("pdid"))) xz = x;
                if (xz == null) return error(BAD_INPUT, "小智不存在");
                if (p.getOrDefault("subject", "").isEmpty()) return error(BAD_INPUT, "参数错误");
                String uuid = UUID.randomUUID().toString().replace("-", "");
                Api.User owner = userById(uid);
                Map<String, Object> a = m("id", ids.incrementAndGet(), "owner", uid, "type", 1, "sub_type", 1, "subject", p.get("subject"),
                        "remark", p.getOrDefault("remark", ""), "need_check", "true".equals(p.get("need_check")), "host", true, "uuid", uuid,
                        "host_nick_name", owner.nick, "tele_im_user_name", owner.imUser, "tele_token", "", "pds", List.of(m("pid", xz.get("pdId"), "name", xz.get("name"), "remark", xz.get("remark"))));
                xzAuths.add(a);
                return m("code", 0, "message", "ok", "powerdevice_id", String.valueOf(a.get("id")), "uuid", uuid);
            }
            case "/business/user/gettmp": { // a fresh account and password for a temporary authorisation
                String account = "xz" + uid + ids.incrementAndGet(), password = String.format("%06d", new Random().nextInt(1000000));
                tempAccounts.put(account, password);
                return m("code", 0, "message", "ok", "account", account, "password", password);
            }
            case "/business/user/powerdevice/link": { // a random login link for an H5 authorisation
                String link = "https://h5.example/xz/login/" + UUID.randomUUID().toString().replace("-", "");
                h5Links.add(link);
                return m("code", 0, "message", "ok", "link", link);
            }
            case "/business/user/powerdevice/addtmp": { // type 1: a temporary account on the XiaoZhis for a colleague; 2: an H5 link
                boolean windows = "1".equals(p.get("type"));
                if (p.getOrDefault("subject", "").isEmpty() || !p.getOrDefault("expired", "").matches("\\d+")) return error(BAD_INPUT, "参数错误");
                Api.User to = null;
                for (Api.User u : api.users) if (u.imUser.equals(p.get("im_user_names"))) to = u;
                if (windows && (to == null || p.getOrDefault("account", "").isEmpty() || p.getOrDefault("password", "").isEmpty())) return error(BAD_INPUT, "请选择授权对象并填写账号密码");
                if (!windows && !h5Links.contains(p.getOrDefault("login_link", ""))) return error(BAD_INPUT, "链接无效");
                List<Object> pds = new ArrayList<>();
                java.util.regex.Matcher pd = java.util.regex.Pattern.compile("\"pdid\":\"([^\"]*)\"").matcher(p.getOrDefault("pds", ""));
                while (pd.find()) for (Map<String, Object> x : xiaozhis) if (x.get("owner").equals(uid) && x.get("pdId").equals(pd.group(1))) pds.add(m("pid", x.get("pdId"), "name", x.get("name"), "remark", x.get("remark")));
                String uuid = UUID.randomUUID().toString().replace("-", "");
                Api.User owner = userById(uid);
                Map<String, Object> a = m("id", ids.incrementAndGet(), "owner", uid, "type", windows ? 1 : 2, "sub_type", 2, "subject", p.get("subject"),
                        "remark", p.getOrDefault("remark", ""), "expired", Long.parseLong(p.get("expired")), "host", true, "uuid", uuid, "host_nick_name", owner.nick,
                        "tele_im_user_name", to == null ? "" : to.imUser, "tele_token", "", "pds", pds, "account", p.getOrDefault("account", ""), "password", p.getOrDefault("password", ""),
                        "users", to == null ? List.of() : List.of(m("im_user_name", to.imUser, "nickname", to.nick, "avatar", api.part(CorePart.class).avatar(to))),
                        "login_count", p.getOrDefault("login_count", ""), "login_link", p.getOrDefault("login_link", ""), "allow_share", "true".equals(p.get("allow_share")),
                        "grant_chat", "true".equals(p.get("grant_chat")), "grant_gift", "true".equals(p.get("grant_gift")), "grant_space", "true".equals(p.get("grant_space")));
                for (String k : List.of("desktop_ids", "desktop_group_ids", "thirdparty_ids", "desktop_file_ids", "desktop_play_ids", "ssh_ids", "vnc_ids", "meeting_ids")) a.put(k, p.getOrDefault(k, ""));
                xzAuths.add(a);
                return m("code", 0, "message", "ok", "powerdevice_id", String.valueOf(a.get("id")), "uuid", uuid);
            }
            case "/business/user/powerdevice/grant/showfrom":
            case "/business/user/powerdevice/grant/addfrom": { // a grant's card in a chat, by its uuid: the grant as its receiver has it (addfrom: an H5 grant shared to him joins his)
                Map<String, Object> a = null;
                for (Map<String, Object> x : xzAuths) if (x.get("uuid").equals(p.get("uuid"))) a = x;
                if (a != null && path.endsWith("addfrom") && !a.get("owner").equals(uid) && !grantee(a, s.user)) {
                    List<Object> users = new ArrayList<>((List<?>) a.getOrDefault("users", List.of()));
                    users.add(m("im_user_name", s.user.imUser, "nickname", s.user.nick, "avatar", api.part(CorePart.class).avatar(s.user)));
                    a.put("users", users);
                }
                if (a == null || !grantee(a, s.user)) return error(Api.NOT_FOUND, "授权不存在");
                return m("code", 0, "message", "ok", path.endsWith("showfrom") ? "grant_powerdevice_id" : "powerdevice_id", String.valueOf(a.get("id")));
            }
            case "/business/user/powerdevice/get":
            case "/business/user/powerdevice/delete": {
                Map<String, Object> a = find(xzAuths, -1, p.get("powerdevice_id"));
                boolean host = a != null && a.get("owner").equals(uid);
                if (a == null || !host && !(path.endsWith("get") && grantee(a, s.user))) return error(Api.NOT_FOUND, "授权不存在");
                if (path.endsWith("get")) { // the granted items themselves, as the grant's page lists and counts them; its receiver sees them too
                    Map<String, Object> r = view(a);
                    long owner = (Long) a.get("owner");
                    r.put("host", host);
                    r.putAll(m("desktops", granted(desktops, owner, a.get("desktop_ids")), "desktop_groups", granted(groups, owner, a.get("desktop_group_ids")),
                            "thirdparties", granted(siteAccounts, owner, a.get("thirdparty_ids")), "sshs", granted(sshs, owner, a.get("ssh_ids")), "vncs", granted(vncs, owner, a.get("vnc_ids"))));
                    return m("code", 200, "data", r);
                }
                xzAuths.remove(a);
                return ok();
            }
            case "/business/user/powerone/bind": {
                String poid = p.getOrDefault("poid", "");
                String[] login = poweroneLogins.get(poid);
                if (login == null || !login[0].equals(p.get("powerone_username")) || !login[1].equals(p.get("powerone_password"))) return error(BAD_INPUT, "用户名或密码错误");
                powerones.add(m("id", ids.incrementAndGet(), "owner", uid, "poid", poid, "uuid", p.getOrDefault("uuid", ""), "po_user_name", login[0], "src_id", 1, "share_status", 0));
                return ok();
            }
            case "/business/user/powerone/list": {
                List<Object> r = new ArrayList<>();
                for (Object a : mine(powerones, uid)) if (!p.containsKey("poid") || ((Map<?, ?>) a).get("poid").equals(p.get("poid"))) r.add(a);
                return m("code", 200, "data", r);
            }
            case "/business/user/vnc/list":
                return m("code", 200, "data", mine(vncs, uid));
            case "/business/user/vnc/add":
            case "/business/user/vnc/edit": {
                boolean add = path.endsWith("add");
                Map<String, Object> v = add ? m("id", ids.incrementAndGet(), "owner", uid, "src_id", 1, "share_status", 0, "allow_share", true, "editable", true)
                        : find(vncs, uid, p.get("vnc_id"));
                if (v == null) return error(Api.NOT_FOUND, "VNC不存在");
                String name = p.getOrDefault("name", ""), ip = p.getOrDefault("ip", "");
                if (name.isEmpty() || ip.isEmpty() || !p.getOrDefault("port", "").matches("\\d{1,5}")) return error(BAD_INPUT, "参数错误");
                v.putAll(m("name", name, "ip", ip, "port", num(p.get("port")), "password", p.getOrDefault("password", "")));
                if (add) vncs.add(v);
                return ok();
            }
            case "/business/user/vnc/share/sendfrom": {
                Map<String, Object> v = find(vncs, uid, p.get("vnc_id"));
                if (v == null) return error(Api.NOT_FOUND, "VNC不存在");
                Api.User to = null;
                for (Api.User u : api.users) if (u.mobile.equals(p.get("mobile"))) to = u;
                if (to == null) return error(Api.NOT_FOUND, "该手机号未注册");
                if (to.uid == uid) return error(BAD_INPUT, "不能分享给自己");
                copy(vncs, v, s.user, to, terms(p));
                return ok();
            }
            case "/business/user/vnc/get":
            case "/business/user/vnc/delete": {
                Map<String, Object> v = find(vncs, uid, p.get("vnc_id"));
                if (v == null) return error(Api.NOT_FOUND, "VNC不存在");
                if (path.endsWith("get")) return m("code", 200, "data", view(v));
                vncs.remove(v);
                return ok();
            }
            case "/business/user/thirdparty/encrypt/show": {
                String[] code = bindCodes.get(p.getOrDefault("data", ""));
                if (code == null || !code[0].equals(p.get("thirdparty_id"))) return error(BAD_INPUT, "二维码无效");
                Map<String, Object> r = ok();
                r.putAll(m("thirdparty_id", code[0], "thirdparty_name", sites.get(code[0])[0],
                        "data", Api.json(m("name", code[1], "xh", code[2], "token", code[3], "url", sites.get(code[0])[1]))));
                return r;
            }
            case "/business/user/thirdparty/bind": { // this path answers code 0 on success (ThirdPartyBindService)
                String site = p.getOrDefault("thirdparty_id", "");
                String[] code = null;
                for (Map.Entry<String, String[]> e : bindCodes.entrySet()) {
                    String[] c = e.getValue();
                    if (c[0].equals(site) && c[1].equals(p.get("user_name")) && c[3].equals(p.get("user_token"))) code = bindCodes.remove(e.getKey());
                }
                if (code == null) return error(BAD_INPUT, "绑定信息无效");
                siteAccounts.add(m("id", ids.incrementAndGet(), "owner", uid, "thirdparty_id", site, "thirdparty_name", sites.get(site)[0],
                        "user_name", code[1], "user_token", code[3], "ref_id", p.getOrDefault("ref_id", ""), "access_url", sites.get(site)[1],
                        "src_id", 1, "share_status", 0, "editable", true));
                return m("code", 0, "message", "ok");
            }
            case "/business/user/thirdparty/list":
                return m("code", 200, "data", mine(siteAccounts, uid));
            case "/business/user/thirdparty/get":
            case "/business/user/thirdparty/unbind": {
                Map<String, Object> a = find(siteAccounts, uid, p.get("user_thirdparty_id"));
                if (a == null) return error(Api.NOT_FOUND, "账号不存在");
                if (path.endsWith("get")) return m("code", 0, "data", view(a)); // its caller (a chat card) reads code 0
                siteAccounts.remove(a);
                return ok();
            }
            case "/business/user/desktop/quitdevice": { // a desktop's quit code, shown when it has no network: valid for "expire" seconds; answered a second late, as over a slow network
                try { Thread.sleep(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return m("code", 200, "passcode", "482913", "expire", 1);
            }
            case "/business/user/desktop/addcmd": { // a dynamic-password (one-time code) desktop: its serial number and secret
                String name = p.getOrDefault("name", ""), serial = p.getOrDefault("serial_code", "");
                if (name.isEmpty() || serial.isEmpty() || p.getOrDefault("password", "").isEmpty()) return error(BAD_INPUT, "请输入桌面名称");
                for (Map<String, Object> d : desktops) if (serial.equals(d.get("serial_code"))) return error(BAD_INPUT, "该设备已添加");
                Map<String, Object> d = desktop(uid, name, "", 4, 1);
                d.putAll(m("serial_code", serial, "password", p.get("password")));
                desktops.add(d);
                return ok();
            }
            case "/business/user/desktop/encrypt/show": { // the server opens an encrypted desktop code it issued
                Map<String, Object> d = encrypted.get(p.getOrDefault("data", ""));
                if (d == null) return error(BAD_INPUT, "二维码无效");
                Map<String, Object> r = ok();
                r.put("data", Api.json(d));
                return r;
            }
            case "/business/user/desktop_group/list":
                return m("code", 200, "data", mine(groups, uid));
            case "/business/user/desktop_group/get":
            case "/business/user/desktop_group/desktop/list": {
                Map<String, Object> g = find(groups, uid, p.get("desktop_group_id"));
                if (g == null) return error(Api.NOT_FOUND, "桌面组不存在");
                if (path.endsWith("get")) return m("code", 200, "data", view(g));
                List<Object> in = new ArrayList<>();
                for (Object id : (List<?>) g.get("desktop_ids")) in.add(view(find(-1, String.valueOf(id)))); // a shared group's desktops are its owner's
                return m("code", 200, "data", in);
            }
            case "/business/user/desktop_group/add":
            case "/business/user/desktop_group/edit": {
                boolean add = path.endsWith("add");
                Map<String, Object> g = add ? m("id", ids.incrementAndGet(), "owner", uid, "src_id", 1, "share_status", 0, "editable", true, "allow_share", true)
                        : find(groups, uid, p.get("desktop_group_id"));
                if (g == null) return error(Api.NOT_FOUND, "桌面组不存在");
                List<Long> members = new ArrayList<>();
                for (String id : p.getOrDefault("desktop_ids", "").split(",")) {
                    Map<String, Object> d = find(uid, id);
                    if (d == null) return error(BAD_INPUT, "桌面不存在");
                    members.add((Long) d.get("id"));
                }
                if (p.getOrDefault("name", "").isEmpty() || members.size() < 2) return error(BAD_INPUT, "参数错误");
                g.putAll(m("name", p.get("name"), "desktop_ids", members, "total_desktop", members.size()));
                if (add) groups.add(g);
                return ok();
            }
            case "/business/user/desktop_group/delete":
                return groups.remove(find(groups, uid, p.get("desktop_group_id"))) ? ok() : error(Api.NOT_FOUND, "桌面组不存在");
            case "/business/user/desktop/play/listdesktop": { // what a session may show: catalog 1 desktops, 2 SSH, 3 VNC
                List<Object> r = new ArrayList<>();
                List<List<Map<String, Object>>> catalogs = List.of(desktops, sshs, vncs);
                for (int c = 0; c < 3; c++) {
                    for (Object d : mine(catalogs.get(c), uid)) {
                        ((Map<String, Object>) d).put("catalog", c + 1);
                        r.add(d);
                    }
                }
                return m("code", 200, "data", r);
            }
            case "/business/user/desktop/play/add": {
                int catalog = num(p.get("catalog"));
                Map<String, Object> d = catalog < 1 || catalog > 3 ? null : find(List.of(desktops, sshs, vncs).get(catalog - 1), uid, p.get("desktop_id"));
                String subject = p.getOrDefault("subject", "").trim();
                long start = Long.parseLong(p.getOrDefault("pre_start_at", "0")), end = Long.parseLong(p.getOrDefault("pre_end_at", "0"));
                if (d == null) return error(Api.NOT_FOUND, "桌面不存在");
                if (subject.isEmpty() || subject.length() > 15 || start >= end) return error(BAD_INPUT, "参数错误");
                return m("code", 200, "message", "ok", "desktop_play_id", play(uid, d, catalog, subject, start, end).get("id"));
            }
            case "/business/user/desktop/play/invite/getfrom": { // the session's invitation code (QR)
                Map<String, Object> play = find(plays, uid, p.get("desktop_play_id"));
                return play == null ? error(Api.NOT_FOUND, "同屏不存在") : playCode(play);
            }
            case "/business/user/desktop/play/invite/showfrom":
            case "/business/user/desktop/play/invite/addfrom": { // what an invitation offers, the session's id only to who is already in it;
                Map<String, Object> play = playInvites.get(p.getOrDefault("uuid", "")); // accepting it makes the user an audience
                if (play == null) return error(Api.NOT_FOUND, "邀请已失效");
                boolean in = play.get("owner").equals(uid) || ((Set<?>) play.get("audience")).contains(uid);
                if (path.endsWith("addfrom")) {
                    if (play.get("owner").equals(uid)) return error(BAD_INPUT, "不能添加自己的同屏");
                    ((Set<Long>) play.get("audience")).add(uid);
                    return m("code", 200, "desktop_play_id", play.get("id"));
                }
                Api.User host = userById((Long) play.get("owner"));
                return m("code", 200, "subject", play.get("subject"), "pre_start_at", play.get("pre_start_at"), "pre_end_at", play.get("pre_end_at"),
                        "remark", "", "desktop_play_id", in ? play.get("id") : 0, "nickname", host.nick, "mobile", host.mobile);
            }
            case "/business/user/desktop/play/get": {
                Map<String, Object> play = find(plays, -1, p.get("desktop_play_id"));
                if (play == null || !play.get("owner").equals(uid) && !((Set<?>) play.get("audience")).contains(uid)) return error(Api.NOT_FOUND, "同屏不存在");
                return m("code", 200, "data", playView(play, uid));
            }
            case "/business/user/desktop/play/list": { // the user's sessions, his own (host) and those he watches; host_statuses and
                List<Object> r = new ArrayList<>(); // audience_host_status keep the ones in those host states, host=true/false one side
                for (Map<String, Object> play : plays) {
                    boolean own = play.get("owner").equals(uid);
                    if (!own && !((Set<?>) play.get("audience")).contains(uid) || p.containsKey("host") && Boolean.parseBoolean(p.get("host")) != own) continue;
                    Map<String, Object> v = playView(play, uid);
                    String states = own ? p.get("host_statuses") : p.get("audience_host_status");
                    if (states == null || List.of(states.split(",")).contains(String.valueOf(v.get("host_status")))) r.add(v);
                }
                return m("code", 200, "data", r);
            }
            case "/business/user/desktop/play/invite/sendfrom": {
                Map<String, Object> play = find(plays, uid, p.get("desktop_play_id"));
                if (play == null) return error(Api.NOT_FOUND, "同屏不存在");
                if (!p.getOrDefault("mobile", "").matches("1\\d{10}")) return error(BAD_INPUT, "手机号有误");
                ((List<String>) play.get("mobiles")).add(p.get("mobile"));
                return ok();
            }
            case "/business/user/desktop/delete":
                return desktops.remove(find(uid, p.get("desktop_id"))) ? ok() : error(Api.NOT_FOUND, "桌面不存在");
            default:
                return null;
        }
    }

    /** Developer machines and Codigger sessions, injected apps and desk files. */
    private Map<String, Object> machinesAndFiles(String path, Map<String, String> p) {
        Api.Session s = api.session(p);
        if (s == null) return error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        long uid = s.user.uid;
        switch (path) {
            case "/business/user/codedigger/list": { // wrapped in "response" (CodeDiggerBaseBean)
                List<Object> mine = mine(codiggers, uid);
                return m("code", 200, "support", true, "developer", s.user.name, "domain", s.user.company.domain, "response", mine);
            }
            case "/business/user/codedigger/mudem/list":
                return m("code", 200, "data", mine(machines, uid));
            case "/business/user/codedigger/mudem/add":
            case "/business/user/codedigger/mudem/update": {
                boolean add = path.endsWith("add");
                Map<String, Object> d = add ? new LinkedHashMap<>() : find(machines, uid, p.get("id"));
                if (d == null) return error(Api.NOT_FOUND, "云端主机不存在");
                String name = p.getOrDefault("deviceName", "").trim(), device = p.getOrDefault("deviceId", "").trim(), auth = p.getOrDefault("authCode", "");
                if (name.isEmpty() || device.isEmpty() || auth.isEmpty()) return error(BAD_INPUT, "参数错误");
                for (Map<String, Object> other : machines) {
                    if (other != d && other.get("owner").equals(uid) && device.equals(other.get("deviceId"))) return error(BAD_INPUT, "该设备已添加");
                }
                long now = System.currentTimeMillis();
                if (add) {
                    long id = ids.incrementAndGet();
                    d.putAll(m("id", String.valueOf(id), "owner", uid, "userId", String.valueOf(uid), "createdAt", now, "queryParamClass", "",
                            "mudemId", "mudem-" + id));
                    machines.add(d);
                }
                d.putAll(m("deviceName", name, "deviceId", device, "authCode", auth, "platform", p.getOrDefault("platform", ""), "updatedAt", now));
                return ok();
            }
            case "/business/user/codedigger/mudem/del": {
                List<Map<String, Object>> gone = new ArrayList<>();
                for (String id : p.getOrDefault("id", "").split(",")) {
                    Map<String, Object> d = find(machines, uid, id);
                    if (d == null) return error(Api.NOT_FOUND, "云端主机不存在");
                    gone.add(d);
                }
                machines.removeAll(gone);
                return ok();
            }
            case "/business/user/embedment/desktop/list":
                return m("code", 200, "data", mine(injectApps, uid));
            case "/business/user/embedment/desktop/get": {
                Map<String, Object> a = find(injectApps, uid, p.get("id"));
                if (a == null) return error(Api.NOT_FOUND, "应用不存在");
                Map<String, Object> d = find(uid, String.valueOf(a.get("desktop_id")));
                Map<String, Object> r = view(a);
                if (d != null) r.put("desktop", m("id", d.get("id"), "name", d.get("name"), "username", d.getOrDefault("username", "")));
                return m("code", 200, "data", r);
            }
            case "/business/user/desktop/file/listdesktop": { // the user's desktops that log in as the scanned file's desktop user
                List<Object> r = new ArrayList<>();
                for (Object d : mine(uid)) {
                    Map<String, Object> each = (Map<String, Object>) d;
                    if (String.valueOf(each.get("username")).equals(p.get("username"))) {
                        each.put("catalog", 1);
                        r.add(each);
                    }
                }
                return m("code", 200, "data", r);
            }
            case "/business/user/desktop/file/add": {
                Map<String, Object> d = find(uid, p.get("desktop_id"));
                String file = p.getOrDefault("file_path", "");
                if (d == null) return error(Api.NOT_FOUND, "桌面不存在");
                if (file.isEmpty()) return error(BAD_INPUT, "参数错误");
                deskFiles.add(m("id", ids.incrementAndGet(), "owner", uid, "desktop_id", d.get("id"), "catalog", num(p.get("catalog")), "file_path", file,
                        "file_name", file.substring(file.replace('\\', '/').lastIndexOf('/') + 1), "desktop_name", d.get("name"),
                        "desktop_username", d.getOrDefault("username", ""), "src_id", 1, "share_status", 0, "allow_share", true, "editable", true));
                return ok();
            }
            case "/business/user/desktop/file/list":
                return m("code", 200, "data", mine(deskFiles, uid));
            case "/business/user/desktop/file/get": {
                Map<String, Object> f = find(deskFiles, uid, p.get("desktop_file_id"));
                return f == null ? error(Api.NOT_FOUND, "文件不存在") : m("code", 200, "data", view(f));
            }
            default:
                return null;
        }
    }

    /** An app the company's admin injected into one of the user's desktops (not yet bound to his account). */
    public Map<String, Object> injectApp(long uid, Map<String, Object> desktop, String name, String imUser) {
        long now = System.currentTimeMillis();
        Map<String, Object> a = m("id", ids.incrementAndGet(), "owner", uid, "desktop_id", desktop.get("id"), "outer_id", name, "icon_url", "",
                "im_username", imUser, "has_binded", false, "buy_date", now, "expire_date", now + 365L * 24 * 3600 * 1000, "src_id", 1, "share_status", 0);
        injectApps.add(a);
        return a;
    }

    /** The device service (/api/powerdude), whose caller is the owner of the Authorization token. */
    private Map<String, Object> device(String path, Long uid, Map<String, String> p) {
        if (uid == null) return error(401, "token无效");
        Map<String, Object> bound = null;
        for (Map<String, Object> x : xiaozhis) if (x.get("owner").equals(uid) && "03".equals(x.get("status"))) bound = x;
        if (path.startsWith("/api/powerdude/bind/") || path.startsWith("/api/powerdude/unbind/")) {
            boolean bind = path.contains("/bind/");
            String pd = path.substring(path.lastIndexOf('/') + 1);
            Map<String, Object> x = null;
            for (Map<String, Object> each : xiaozhis) if (each.get("owner").equals(uid) && each.get("pdId").equals(pd)) x = each;
            if (x == null) return error(Api.NOT_FOUND, "小智不存在");
            if (bind && (bound != null || !"01".equals(x.get("status")))) return error(BAD_INPUT, "小智不可用");
            if (!bind && x != bound) return error(BAD_INPUT, "未绑定该小智");
            x.put("status", bind ? "03" : "01");
            x.put("bindTime", bind ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : null);
            x.put("actionType", bind ? 2 : null); // bound, not yet logged in
            return m("code", 200, "data", bind ? view(x) : true);
        }
        switch (path) {
            case "/api/powerdude/hisList":
                return m("code", 200, "data", mine(xiaozhis, uid));
            case "/api/powerdude/getbind":
                return bound == null ? error(Api.NOT_FOUND, "未绑定小智") : m("code", 200, "data", view(bound));
            case "/api/powerdude/command": { // the device's state after it: 1 logged in, 2 logged out, 4 screen locked
                Integer state = Map.of("login", 1, "logout", 2, "lockScreen", 4, "unlockScreen", 1).get(p.getOrDefault("command", ""));
                if (bound == null || state == null || !"xiaozhi".equals(p.get("process"))) return error(BAD_INPUT, "指令无效");
                bound.put("actionType", state);
                commands.add(bound.get("pdId") + " " + p.get("command"));
                return m("code", 200, "data", UUID.randomUUID().toString());
            }
            default:
                return null;
        }
    }

    /** A Powerone device with its own login; the text of the code it shows to be bound (poid, no type). */
    public String poweroneCode(String poid, String user, String password) {
        poweroneLogins.put(poid, new String[]{user, password});
        return "https://app.example/s?poid=" + poid;
    }

    /** A XiaoZhi device this user has met (what his history list shows). */
    public Map<String, Object> xiaozhi(long uid, String pdId, String name) {
        Map<String, Object> x = m("pdId", pdId, "owner", uid, "name", name, "remark", "", "status", "01", "sort", 0);
        xiaozhis.add(x);
        return x;
    }

    private List<Object> mine(long uid) {
        return mine(uid, Map.of());
    }

    /** An encrypted desktop code (type 4): the settings stay on the server, the code only names them. */
    public String encryptedDesktopCode(String name, String ip, int port, String user, String password) {
        String code = UUID.randomUUID().toString().replace("-", "");
        encrypted.put(code, m("name", name, "ip", ip, "port", port, "domain", "", "username", user, "password", password,
                "srcid", 2, "type", 2, "p2pid", ""));
        return "https://app.example/s?T=4&data=" + code;
    }

    /** A site's bind code for one of its users (what its page shows as a QR code to scan): type 7, the site, the code. */
    public String siteBindCode(String site, String siteName, String address, String user, String token) {
        sites.put(site, new String[]{siteName, address});
        String code = UUID.randomUUID().toString().replace("-", "");
        bindCodes.put(code, new String[]{site, user, "xh-" + user, token});
        return "https://app.example/s?T=7&a=" + site + "&d=" + code;
    }

    /** A QR share of this desktop on the owner's terms: its uuid, and the text of the code the app shows (type 5, this company). */
    public Map<String, Object> qr(long owner, Map<String, Object> desktop, Map<String, String> p) {
        return qr(owner, desktop, p, 5);
    }

    /** A QR share of this record; the code's type names its kind (5 desktop, 6 desktop group, 15 SSH host). */
    public Map<String, Object> qr(long owner, Map<String, Object> desktop, Map<String, String> p, int type) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> sh = terms(p);
        sh.putAll(m("owner", owner, "desktop_id", desktop.get("id")));
        shares.put(uuid, sh);
        long company = userById(owner).company.id;
        return m("uuid", uuid, "valid_until", sh.get("valid_until"), "data", "https://app.example/s?T=" + type + "&k=" + uuid + "&c=" + company);
    }

    /** The uuid of the last QR share of this desktop (what its code carries). */
    public String uuidOf(Map<String, Object> desktop) {
        String last = null;
        for (Map.Entry<String, Map<String, Object>> e : shares.entrySet()) {
            if (e.getValue().get("desktop_id").equals(desktop.get("id")) && (last == null
                    || (Long) e.getValue().get("valid_from") >= (Long) shares.get(last).get("valid_from"))) last = e.getKey();
        }
        return last;
    }

    private static Map<String, Object> terms(Map<String, String> p) {
        long now = System.currentTimeMillis(), expire = num(p.get("expire"));
        return m("valid_from", now, "valid_until", expire > 0 ? now + expire * 1000 : 0L, "remark", p.getOrDefault("remark", ""),
                "allow_share", "true".equals(p.get("allow_share")), "privilege", p.getOrDefault("privilege", ""));
    }

    /** The receiver's copy of a shared desktop: his own record that points at the original. */
    private Map<String, Object> copy(Map<String, Object> d, Api.User from, Api.User to, Map<String, Object> terms) {
        Map<String, Object> c = new LinkedHashMap<>(d);
        c.putAll(terms);
        c.putAll(m("id", ids.incrementAndGet(), "owner", to.uid, "orig_id", d.get("id"), "property", 2, "share_status", 2, "editable", false,
                "from", m("mobile", from.mobile, "nickname", from.nick, "im_username", from.imUser)));
        desktops.add(c);
        d.put("share_status", 1);
        return c;
    }

    /** The receiver's copy of a shared SSH host, VNC desktop, desktop group, site account or desk file: his own record that points at the original. */
    private Map<String, Object> copy(List<Map<String, Object>> list, Map<String, Object> rec, Api.User from, Api.User to, Map<String, Object> terms) {
        Map<String, Object> c = new LinkedHashMap<>(rec);
        c.putAll(terms);
        c.putAll(m("id", ids.incrementAndGet(), "owner", to.uid, "orig_id", rec.get("id"), "share_status", 2, "editable", false,
                "from", m("mobile", from.mobile, "nickname", from.nick)));
        c.put("desktop_id", rec.get("desktop_id")); // a QR share's key for the record it shares; a desk file keeps its own desktop
        if (c.get("desktop_id") == null) c.remove("desktop_id");
        list.add(c);
        rec.put("share_status", 1);
        return c;
    }

    /** The kind a share path names (ssh, vnc, desktop_group, user_thirdparty, desktop_file: the prefix of its id and name keys), and its records. */
    private static String kind(String path) {
        return path.contains("/ssh/") ? "ssh" : path.contains("/vnc/") ? "vnc" : path.contains("/thirdparty/") ? "user_thirdparty"
                : path.contains("/desktop/file/") ? "desktop_file" : "desktop_group";
    }

    private List<Map<String, Object>> records(String kind) {
        return Map.of("ssh", sshs, "vnc", vncs, "user_thirdparty", siteAccounts, "desktop_file", deskFiles).getOrDefault(kind, groups);
    }

    /** This user's record of the desktop: the desktop itself for its owner, else his copy of it (null if he holds none). */
    private Map<String, Object> held(long uid, Map<String, Object> d) {
        for (Map<String, Object> c : desktops) {
            if (c.get("owner").equals(uid) && (c == d || d.get("id").equals(c.get("orig_id")))) return c;
        }
        return null;
    }

    private boolean sharedOut(Map<String, Object> d) {
        for (Map<String, Object> c : desktops) if (d.get("id").equals(c.get("orig_id"))) return true;
        return false;
    }

    private Api.User userById(long uid) {
        for (Api.User u : api.users) if (u.uid == uid) return u;
        return null;
    }

    /** A new screen-share session of this user on one of his desktops (catalog 1 RDP, 2 SSH, 3 VNC). */
    public Map<String, Object> play(long uid, Map<String, Object> d, int catalog, String subject, long start, long end) {
        Map<String, Object> play = m("id", ids.incrementAndGet(), "owner", uid, "subject", subject, "desktop_id", d.get("id"), "catalog", catalog,
                "desktop_name", d.get("name"), "pre_start_at", start, "pre_end_at", end, "mobiles", new CopyOnWriteArrayList<String>(),
                "audience", new CopyOnWriteArraySet<Long>());
        plays.add(play);
        return play;
    }

    /** A session as its host or a member of its audience reads it. */
    private Map<String, Object> playView(Map<String, Object> play, long uid) {
        long now = System.currentTimeMillis();
        Api.User host = userById((Long) play.get("owner"));
        Map<String, Object> r = view(play);
        r.putAll(m("host", host.uid == uid, "host_name", host.imUser, "host_nick_name", host.nick, "total_audience_num", String.valueOf(((Set<?>) play.get("audience")).size()),
                "online_audience_num", "0", "status", now < (Long) play.get("pre_start_at") ? 1 : now < (Long) play.get("pre_end_at") ? 2 : 3,
                "host_status", Boolean.TRUE.equals(play.get("playing")) ? 2 : now < (Long) play.get("pre_end_at") ? 1 : 3, // 2 while the host plays (he starts by a camera scan)
                "play_url", "https://play." + Api.DOMAIN + ".example/desktop/" + play.get("id")));
        return r;
    }

    /** A new invitation to this session: its uuid, and the text of the code the app shows (type 14, the host's company). */
    public Map<String, Object> playCode(Map<String, Object> play) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        playInvites.put(uuid, play);
        return m("code", 200, "uuid", uuid, "data", "https://app.example/s?T=14&k=" + uuid + "&c=" + userById((Long) play.get("owner")).company.id);
    }

    /** A new SSH host record of this user, as the server keeps it. */
    public Map<String, Object> ssh(long uid, String name, String ip) {
        return m("id", ids.incrementAndGet(), "owner", uid, "name", name, "ip", ip, "port", 22, "username", "root", "password", "", "src_id", 1,
                "share_status", 0, "allow_share", true, "editable", true);
    }

    /** A new desktop record of this user, as the server keeps it. */
    public Map<String, Object> desktop(long uid, String name, String ip, int type, int srcId) {
        return m("id", ids.incrementAndGet(), "owner", uid, "name", name, "ip", ip, "port", 3389, "type", type, "src_id", srcId,
                "property", 1, "share_status", 0, "allow_share", true, "editable", true);
    }

    private static List<Object> mine(List<Map<String, Object>> records, long uid) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> g : records) if (g.get("owner").equals(uid)) r.add(view(g));
        return r;
    }

    /** The records of this user whose ids the comma-separated list names. */
    private static List<Object> granted(List<Map<String, Object>> records, long uid, Object ids) {
        List<String> named = Arrays.asList(String.valueOf(ids).split(","));
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> g : records) if (g.get("owner").equals(uid) && named.contains(String.valueOf(g.get("id")))) r.add(view(g));
        return r;
    }

    /** Whether the XiaoZhi grant was made for this user (one of its "users"). */
    private static boolean grantee(Map<String, Object> a, Api.User u) {
        for (Object g : (List<?>) a.getOrDefault("users", List.of())) if (u.imUser.equals(((Map<?, ?>) g).get("im_user_name"))) return true;
        return false;
    }

    /** The record with this id of this user (any user for uid -1). */
    private static Map<String, Object> find(List<Map<String, Object>> records, long uid, String id) {
        for (Map<String, Object> g : records) if ((uid == -1 || g.get("owner").equals(uid)) && String.valueOf(g.get("id")).equals(id)) return g;
        return null;
    }

    /** The user's desktops; "editable" / "allow_share" = true keep only those he may edit / share, "types" those of the types listed. */
    private List<Object> mine(long uid, Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> d : desktops) {
            if (d.get("owner").equals(uid) && (!"true".equals(p.get("editable")) || Boolean.TRUE.equals(d.get("editable")))
                    && (!"true".equals(p.get("allow_share")) || Boolean.TRUE.equals(d.get("allow_share")))
                    && (!p.containsKey("types") || Arrays.asList(p.get("types").split(",")).contains(String.valueOf(d.get("type"))))) r.add(view(d));
        }
        return r;
    }

    /** The desktop with this id of this user (any user for uid -1). */
    Map<String, Object> find(long uid, String id) {
        return find(desktops, uid, id);
    }

    private static Map<String, Object> view(Map<String, Object> d) {
        Map<String, Object> r = new LinkedHashMap<>(d);
        r.remove("owner");
        return r;
    }

    private Map<String, Object> screen(String path, Api.User u, Map<String, String> p) {
        if (u == null) return error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        Map<String, Object> found = null;
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> s : screens) {
            if (!u.imUser.equals(s.get("owner"))) continue;
            mine.add(s);
            if (String.valueOf(s.get("id")).equals(p.get("id"))) found = s;
        }
        if (path.endsWith("list")) return m("code", 200, "data", mine);
        if (found == null) return error(Api.NOT_FOUND, "投屏不存在");
        if (!Boolean.TRUE.equals(found.get("isEditable"))) return error(403, "无权编辑该投屏");
        int status = num(p.get("status"));
        if (status == 1 && (p.getOrDefault("availableStart", "").isEmpty() || p.getOrDefault("availableEnd", "").isEmpty())) return error(BAD_INPUT, "参数错误");
        List<Object> desks = new ArrayList<>();
        for (String id : p.getOrDefault("desktopIds", "").split("\\D+")) if (!id.isEmpty()) desks.add(m("desktopId", Long.parseLong(id))); // "[7, 8]"
        found.putAll(m("seq", p.get("seq"), "theme", p.get("theme"), "pattern", num(p.get("pattern")), "interactMode", num(p.get("InteractMode")),
                "status", status, "availableStart", p.get("availableStart"), "availableEnd", p.get("availableEnd"), "desktops", desks));
        return ok();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

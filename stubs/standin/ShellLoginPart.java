// Stand-in for the app's servers, shell part (login side): domain lists, enterprise accounts, registration, passwords.
package standin;

import java.util.*;

public final class ShellLoginPart implements Api.Part {
    /** A second company where alice's phone also has an account (several enterprises for one phone). */
    static final String DOMAIN2 = "ops", COMPANY2 = "运维二部", USER3 = "alice.ops", PASSWORD3 = "Ops#2026";
    private final Api api;
    /** Linked accounts: each group lists its accounts in the user's order; tacit is the default one, or null. */
    public static final class Group {
        final long id;
        final List<Api.User> members = new ArrayList<>();
        public Api.User tacit;

        Group(long id) {
            this.id = id;
        }
    }

    public final List<Group> groups = new ArrayList<>();
    /** Companies that let anyone with a phone join through their promotion QR code, and the code each one hands out. */
    public final Map<Long, String> promotionCodes = new HashMap<>();
    /** Each company's login-page settings (/outer/business/user/loginPage on its chat server): notice, link, button colour. */
    final Map<Long, Map<String, Object>> loginPages = new HashMap<>();

    /** The function cards the hottub server publishes to companies (function_type 8: the daily report), each as the app reads it. */
    public final List<Map<String, Object>> functions = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Cross-domain call signals this chat server relayed to another company's, each with the parameters the app sent. */
    public final List<Map<String, String>> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The call server addresses a caller published for its room (/hottub/chatserver/videocall/conn/set): room -> ws_api. */
    public final Map<String, String> callRooms = new java.util.concurrent.ConcurrentHashMap<>();

    /** Each account's unread count that its own device reported for the linked accounts' badges: "chatserverId/imUserName" -> count. */
    public final Map<String, Long> messageNums = new java.util.concurrent.ConcurrentHashMap<>();
    /** The boss console's white list (domainType "1": hosts whose links open without the safety notice). */
    public final List<Map<String, Object>> domainAccess = new java.util.concurrent.CopyOnWriteArrayList<>();

    ShellLoginPart(Api api) {
        this.api = api;
        Api.Company c = new Api.Company(Api.SERVER_ID + 1, COMPANY2, DOMAIN2);
        c.settings.put("chatserver_api", "https://chatserver.example");
        c.settings.put("recommend_enable", false);
        api.companies.put(c.id, c);
        api.users.add(new Api.User(11, c, USER3, PASSWORD3, Api.PHONE1, "Alice (ops)"));
        api.users.add(new Api.User(12, c, "dave", "Dave#2026", "13800000012", "Dave")); // a colleague there (cross-domain calls)
        promotionCodes.put(c.id, UUID.randomUUID().toString());
        loginPages.put(c.id, Api.m("banner", "", "ponit_out", "运维二部员工请使用工号登录", "link_url", "", "button_color", "0x1F7A4D"));
        String[] listed = {"alpha.example", "bravo.example", "charlie.example", "delta.example", "echo.example", "foxtrot.example"};
        for (int i = 0; i < listed.length; i++) domainAccess.add(Api.m("id", i + 1, "domainType", "1", "domainAddress", listed[i], "note", ""));
        loginPages.put(Api.SERVER_ID, Api.m("banner", "", "ponit_out", "首次登录请使用管理员发放的初始密码", "link_url", "", "button_color", "0x1F7A4D"));
    }

    /** Links the two accounts as /hottub/user/group/add does (for a test that starts with them linked). */
    public void link(String name, String other) {
        synchronized (groups) {
            Group g = new Group(groups.size() + 1);
            g.members.add(api.user(name));
            g.members.add(api.user(other));
            groups.add(g);
        }
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case "/wisdom/api/chameleonChatserver/queryForRecommend": {
                List<Object> list = new ArrayList<>();
                for (Api.Company c : api.companies.values()) {
                    if (flag(p, "recommendEnable", c, "recommend_enable") && flag(p, "searchEnable", c, "search_enable")) list.add(c.settings);
                }
                return Api.m("code", 200, "resCode", 0, "response", list);
            }
            case "/outer/business/user/loginPage": {
                Api.Company c = byHost(path);
                Map<String, Object> page = c == null ? null : loginPages.get(c.id);
                if (page == null) return Api.error(Api.NOT_FOUND, "企业不存在");
                Map<String, Object> r = Api.ok();
                r.putAll(page);
                return r;
            }
            case "/business/sms/check": { // the code stays valid for the step it unlocks
                String code = api.smsCodes.get(p.getOrDefault("mobile", ""));
                return code != null && code.equals(p.get("code")) ? Api.ok() : Api.error(Api.WRONG_CODE, "验证码错误");
            }
            case "/business/user/updatepassword": {
                Api.Session s = api.session(p);
                if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
                if (!s.user.mobile.equals(p.get("mobile")) || !api.smsCodes.remove(s.user.mobile, p.getOrDefault("code", ""))) return Api.error(Api.WRONG_CODE, "验证码错误");
                String password = api.decrypt(p.getOrDefault("password", ""));
                if (password == null || password.length() < 6) return Api.error(400, "密码格式不正确");
                s.user.password = password;
                return Api.ok();
            }
            case "/business/user/register": { // a new member of the company whose chat server is asked (enterprise version)
                Api.Company c = byHost(path);
                String mobile = p.getOrDefault("mobile", "");
                if (c == null) return Api.error(Api.NOT_FOUND, "企业不存在");
                boolean join = !p.containsKey("code"); // joining by the company's promotion code: the phone alone, if the company is open
                if (join && !promotionCodes.containsKey(c.id)) return Api.error(403, "企业已关闭对外开放注册登录");
                if (!join && !api.smsCodes.remove(mobile, p.get("code"))) return Api.error(Api.WRONG_CODE, "验证码错误");
                for (Api.User u : api.users) if (u.company == c && u.mobile.equals(mobile)) return Api.error(join ? 430 : 409, "该手机号已注册");
                String password = join ? UUID.randomUUID().toString() : api.decrypt(p.getOrDefault("password", ""));
                if (password == null || password.length() < 6) return Api.error(400, "密码格式不正确");
                long uid = 0;
                for (Api.User u : api.users) uid = Math.max(uid, u.uid);
                Api.User u = new Api.User(uid + 1, c, mobile, password, mobile, p.getOrDefault("nick_name", mobile));
                api.users.add(u);
                return Api.m("code", 200, "message", "ok", "name", u.name, "nickname", u.nick, "im_user_name", u.imUser, "im_user_pwd", u.imPwd,
                        "avatar_url", api.part(CorePart.class).avatar(u), "company_name", c.name);
            }
            case "/outer/business/user/getUser": { // a user of another company, asked through this chat server
                Api.User u = account(p, "");
                return u == null ? Api.error(Api.NOT_FOUND, "用户不存在") : Api.m("code", 200, "name", u.name, "nick_name", u.nick, "avatar", "",
                        "mobile", u.mobile, "email", "", "domain", u.company.name, "logo", "", "online", false, "branchs", "", "position", "");
            }
            case "/outer/business/user/call": { // relayed to the callee's company
                Api.User to = account(Map.of("chatserver_id", p.getOrDefault("chatserver_id", ""), "im_user_name", p.getOrDefault("to", "")), "");
                if (to == null || p.getOrDefault("call_room_id", "").isEmpty()) return Api.error(Api.NOT_FOUND, "用户不存在");
                calls.add(new LinkedHashMap<>(p));
                return Api.ok();
            }
            case "/hottub/chatserver/videocall/conn/set":
                if (p.getOrDefault("room_id", "").isEmpty()) return Api.error(400, "参数错误");
                callRooms.put(p.get("room_id"), p.getOrDefault("ws_api", ""));
                return Api.m("code", 0, "message", "ok");
            case "/hottub/chatserver/function/list": {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> f : functions) {
                    if (String.valueOf(f.get("chatserver_id")).equals(p.get("chatserver_id")) && String.valueOf(f.get("function_type")).equals(p.get("function_type"))) data.add(f);
                }
                return Api.m("code", 200, "data", data);
            }
            case "/hottub/chatserver/checkQrcode":
                return Api.m("code", 200, "result", p.getOrDefault("qrid", "").equals(promotionCodes.get(Long.valueOf(p.getOrDefault("chatserver_id", "0")))));
            case "/business/user/relate1": { // the account to link, checked on its own company's server
                Api.Company c = byHost(path);
                String pw = api.decrypt(p.getOrDefault("password", ""));
                if (pw == null) pw = p.getOrDefault("password", "");
                for (Api.User u : api.users) {
                    if (u.company == c && (u.name.equals(p.get("account")) || u.mobile.equals(p.get("account"))) && u.password.equals(pw)) {
                        return Api.m("code", 200, "name", u.name, "nick_name", u.nick, "avatar_url", api.part(CorePart.class).avatar(u), "jg_im_uname", u.imUser, "jg_im_pwd", u.imPwd);
                    }
                }
                return Api.error(Api.WRONG_PASSWORD, "账号或密码错误");
            }
            case "/hottub/chatserver/user/setmessagenum": { // the badge count this account's device reports for its linked accounts
                Api.User u = account(p, "");
                if (u == null) return Api.error(Api.NOT_FOUND, "账号不存在");
                messageNums.put(u.company.id + "/" + u.imUser, Long.parseLong(p.getOrDefault("value", "0")));
                return Api.ok();
            }
            case "/domain/listAll":
                return api.session(p) == null ? Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录") : Api.m("code", 200, "result", domainAccess);
            case "/hottub/user/group/add": {
                Api.User src = account(p, "_src"), dest = account(p, "_dest");
                if (src == null || dest == null || !dest.imPwd.equals(p.get("im_user_pwd_dest"))) return Api.error(Api.NOT_FOUND, "账号不存在");
                synchronized (groups) {
                    Group g = group(src);
                    if (g != null && g.members.contains(dest)) return Api.error(409, "该账号已关联");
                    if (g == null) {
                        groups.add(g = new Group(groups.size() + 1));
                        g.members.add(src);
                    }
                    Group old = group(dest);
                    if (old != null) old.members.remove(dest);
                    g.members.add(dest);
                }
                return Api.ok();
            }
            case "/hottub/user/group/delete":
            case "/hottub/user/group/settacit": {
                Api.User src = account(p, "_src"), dest = account(p, "_dest");
                synchronized (groups) {
                    Group g = src == null ? null : group(src);
                    if (g == null || !g.members.contains(dest)) return Api.error(Api.NOT_FOUND, "账号未关联");
                    if (path.endsWith("settacit")) {
                        g.tacit = dest;
                    } else {
                        g.members.remove(dest);
                        if (g.tacit == dest) g.tacit = null;
                        if (g.members.size() < 2) groups.remove(g);
                    }
                }
                return Api.ok();
            }
            case "/hottub/user/group/sort": {
                Api.User me = account(p, "");
                synchronized (groups) {
                    Group g = me == null ? null : group(me);
                    if (g == null) return Api.error(Api.NOT_FOUND, "账号未关联");
                    List<Api.User> order = new ArrayList<>();
                    for (String key : p.getOrDefault("sort", "").split(",")) {
                        for (Api.User u : g.members) if (key.equals(u.company.id + "_" + u.imUser)) order.add(u);
                    }
                    if (order.size() != g.members.size()) return Api.error(400, "排序不完整");
                    g.members.clear();
                    g.members.addAll(order);
                }
                return Api.ok();
            }
            case "/hottub/user/group/list": {
                Api.User me = account(p, "");
                List<Object> data = new ArrayList<>();
                Group g;
                synchronized (groups) {
                    g = me == null ? null : group(me);
                    if (g != null) for (Api.User u : g.members) {
                        if (u != me || "true".equals(p.get("include"))) {
                            data.add(Api.m("user_name", u.name, "nick_name", u.nick, "im_user_name", u.imUser, "im_user_pwd", u.imPwd, "avatar_url", api.part(CorePart.class).avatar(u),
                                    "chatserver_id", u.company.id, "company_name", u.company.name, "chatserver_api", u.company.settings.get("chatserver_api"),
                                    "company_logo", "", "has_message", messageNums.getOrDefault(u.company.id + "/" + u.imUser, 0L) > 0,
                                    "message_num", messageNums.getOrDefault(u.company.id + "/" + u.imUser, 0L), "update_time", 0, "tacit", u == g.tacit));
                        }
                    }
                }
                return Api.m("code", 200, "group_id", g == null ? 0 : g.id, "data", data);
            }
            default:
                return null;
        }
    }

    /** The company whose chat server the latest request for this path went to (the path names no company). */
    private Api.Company byHost(String path) {
        for (int i = api.requests.size() - 1; i >= 0; i--) {
            String[] r = api.requests.get(i).get("").split(" ");
            if (!r[2].equals(path)) continue;
            for (Api.Company c : api.companies.values()) if (String.valueOf(c.settings.get("chatserver_api")).endsWith("//" + r[1])) return c;
            return null;
        }
        return null;
    }

    /** The account a request names by chatserver_id + im_user_name (with the given suffix, e.g. "_src"). */
    private Api.User account(Map<String, String> p, String suffix) {
        for (Api.User u : api.users) {
            if (String.valueOf(u.company.id).equals(p.get("chatserver_id" + suffix)) && u.imUser.equals(p.get("im_user_name" + suffix))) return u;
        }
        return null;
    }

    private Group group(Api.User u) {
        for (Group g : groups) if (g.members.contains(u)) return g;
        return null;
    }

    /** An absent filter takes every company; "1" takes those with the setting on, "0" those with it off. */
    private static boolean flag(Map<String, String> p, String key, Api.Company c, String setting) {
        return !p.containsKey(key) || "1".equals(p.get(key)) == Boolean.TRUE.equals(c.settings.get(setting));
    }
}

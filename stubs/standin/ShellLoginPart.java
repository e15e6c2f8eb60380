// Stand-in for the app's servers, shell part (login side): domain lists, enterprise accounts, registration, passwords.
package standin;

import java.util.*;

final class ShellLoginPart implements Api.Part {
    /** A second company where alice's phone also has an account (several enterprises for one phone, L5). */
    static final String DOMAIN2 = "ops", COMPANY2 = "运维二部", USER3 = "alice.ops", PASSWORD3 = "Ops#2026";
    private final Api api;
    /** Each company's login-page settings (/outer/business/user/loginPage on its chat server): notice, link, button colour. */
    final Map<Long, Map<String, Object>> loginPages = new HashMap<>();

    ShellLoginPart(Api api) {
        this.api = api;
        Api.Company c = new Api.Company(Api.SERVER_ID + 1, COMPANY2, DOMAIN2);
        c.settings.put("chatserver_api", "https://chatserver.example");
        c.settings.put("recommend_enable", false);
        api.companies.put(c.id, c);
        api.users.add(new Api.User(3, c, USER3, PASSWORD3, Api.PHONE1, "Alice (ops)"));
        loginPages.put(Api.SERVER_ID, Api.m("banner", "", "ponit_out", "首次登录请使用管理员发放的初始密码", "link_url", "", "button_color", "0x1F7A4D"));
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
                if (!api.smsCodes.remove(mobile, p.getOrDefault("code", ""))) return Api.error(Api.WRONG_CODE, "验证码错误");
                for (Api.User u : api.users) if (u.company == c && u.mobile.equals(mobile)) return Api.error(409, "该手机号已注册");
                String password = api.decrypt(p.getOrDefault("password", ""));
                if (password == null || password.length() < 6) return Api.error(400, "密码格式不正确");
                long uid = 0;
                for (Api.User u : api.users) uid = Math.max(uid, u.uid);
                Api.User u = new Api.User(uid + 1, c, mobile, password, mobile, p.getOrDefault("nick_name", mobile));
                api.users.add(u);
                return Api.m("code", 200, "message", "ok", "name", u.name, "nickname", u.nick, "im_user_name", u.imUser, "im_user_pwd", u.imPwd, "avatar_url", "");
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

    /** An absent filter takes every company; "1" takes those with the setting on, "0" those with it off. */
    private static boolean flag(Map<String, String> p, String key, Api.Company c, String setting) {
        return !p.containsKey(key) || "1".equals(p.get(key)) == Boolean.TRUE.equals(c.settings.get(setting));
    }
}

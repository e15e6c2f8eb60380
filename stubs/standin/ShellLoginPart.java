// Stand-in for the app's servers, shell part (login side): domain lists, enterprise accounts, registration, passwords.
package standin;

import java.util.*;

final class ShellLoginPart implements Api.Part {
    /** A second company where alice's phone also has an account (several enterprises for one phone, L5). */
    static final String DOMAIN2 = "ops", COMPANY2 = "运维二部", USER3 = "alice.ops", PASSWORD3 = "Ops#2026";
    private final Api api;

    ShellLoginPart(Api api) {
        this.api = api;
        Api.Company c = new Api.Company(Api.SERVER_ID + 1, COMPANY2, DOMAIN2);
        c.settings.put("chatserver_api", "https://chatserver.example");
        c.settings.put("recommend_enable", false);
        api.companies.put(c.id, c);
        api.users.add(new Api.User(3, c, USER3, PASSWORD3, Api.PHONE1, "Alice (ops)"));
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
            default:
                return null;
        }
    }

    /** An absent filter takes every company; "1" takes those with the setting on, "0" those with it off. */
    private static boolean flag(Map<String, String> p, String key, Api.Company c, String setting) {
        return !p.containsKey(key) || "1".equals(p.get(key)) == Boolean.TRUE.equals(c.settings.get(setting));
    }
}

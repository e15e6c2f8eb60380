// Stand-in for the app's servers, part `shell`: personal cards, remarks, and tags one user keeps (on others: type 4; nicknames: 2).
package standin;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class ShellPart implements Api.Part {
    private static final String[] CARD_FIELDS = {"background_url", "name", "mobile", "email", "introduction", "company",
            "position", "location", "public_company", "public_mobile", "public_email", "public_position", "public_location",
            "public_nickname", "public_branch"};
    private final Api api;
    /** Each user's personal card (by user name), made from the profile on first request. */
    public final Map<String, Map<String, Object>> cards = new ConcurrentHashMap<>();
    /** Remarks: owner -> (IM user -> remark). */
    public final Map<String, Map<String, String>> remarks = new ConcurrentHashMap<>();
    /** Tags: owner -> (tag id -> tag: type, name and members). */
    public final Map<String, Map<Integer, Tag>> tags = new ConcurrentHashMap<>();
    private int nextId = 1;

    public static final class Tag {
        public final int id, type;
        public final String name;
        public final Set<String> members = new LinkedHashSet<>();

        Tag(int id, int type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }
    }

    ShellPart(Api api) {
        this.api = api;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (!path.startsWith("/business/user/card/") && !path.startsWith("/business/user/tag/")) return null;
        Api.Session s = api.session(p);
        if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        String me = s.user.name;
        Map<Integer, Tag> mine = tags.computeIfAbsent(me, k -> new LinkedHashMap<>());
        String who = p.getOrDefault("im_user_name", p.getOrDefault("imUserName", ""));
        switch (path) {
            case "/business/user/card/get": {
                Api.User u = s.user;
                if (p.containsKey("card_id") || p.containsKey("im_username")) { // a card by its id, or a colleague's by IM user
                    u = null;
                    for (Api.User x : api.users) if (String.valueOf(x.uid).equals(p.get("card_id")) || x.imUser.equals(p.get("im_username"))) u = x;
                    if (u == null) return Api.error(Api.NOT_FOUND, "名片不存在");
                }
                Map<String, Object> card = card(u);
                if (u != s.user) { // another user's card carries the asker's remark and tags for that user
                    card = new LinkedHashMap<>(card);
                    List<Object> toTags = new ArrayList<>();
                    for (Tag t : mine.values()) if (t.members.contains(u.imUser)) toTags.add(Api.m("id", t.id, "name", t.name));
                    card.put("remark", remarks.getOrDefault(me, Map.of()).getOrDefault(u.imUser, ""));
                    card.put("to_tags", toTags);
                }
                return Api.m("code", 200, "data", card);
            }
            case "/business/user/card/save": {
                Map<String, Object> card = card(s.user);
                for (String f : CARD_FIELDS) {
                    if (p.containsKey(f)) card.put(f, f.startsWith("public_") ? (Object) Boolean.valueOf(p.get(f)) : p.get(f));
                }
                return Api.m("code", 200, "message", "ok", "card_id", s.user.uid);
            }
            case "/business/user/card/qrcode/refresh": { // a new QR code: the card's earlier one no longer holds
                Map<String, Object> card = card(s.user);
                qrCode(card, s.user);
                return Api.m("code", 200, "message", "ok", "qrid", card.get("qrid"), "qrcode_url", card.get("qrcode_url"));
            }
            case "/business/user/card/background/list":
                return Api.m("code", 200, "data", new ArrayList<>());
            case "/business/user/tag/setremark":
                if (api.user(who) == null) return Api.error(Api.NOT_FOUND, "用户不存在");
                remarks.computeIfAbsent(me, k -> new ConcurrentHashMap<>()).put(who, p.getOrDefault("remark", ""));
                return Api.ok();
            case "/business/user/tag/getremark":
                return Api.m("code", 200, "message", "ok", "remark", remarks.getOrDefault(me, Map.of()).getOrDefault(who, ""));
            case "/business/user/tag/settag": {
                if (api.user(who) == null) return Api.error(Api.NOT_FOUND, "用户不存在");
                Set<String> names = new LinkedHashSet<>();
                for (String n : p.getOrDefault("names", "").replaceAll("^\\[|\\]$|\"", "").split(",")) if (!n.trim().isEmpty()) names.add(n.trim());
                for (Tag t : mine.values()) if (!names.contains(t.name)) t.members.remove(who);
                for (String n : names) tag(mine, n).members.add(who);
                return Api.ok();
            }
            case "/business/user/tag/settag2": {
                Tag t = p.containsKey("tag_id") && mine.containsKey(Integer.valueOf(p.get("tag_id")))
                        ? mine.get(Integer.valueOf(p.get("tag_id"))) : tag(mine, p.getOrDefault("name", ""));
                t.members.clear();
                for (String n : p.getOrDefault("im_user_names", "").split(",")) if (!n.isEmpty()) t.members.add(n);
                return Api.ok();
            }
            case "/business/user/tag/gettag": {
                List<Object> data = new ArrayList<>();
                for (Tag t : mine.values()) if (t.members.contains(who)) data.add(Api.m("id", t.id, "name", t.name));
                return Api.m("code", 200, "data", data);
            }
            case "/business/user/tag/add": {
                String name = p.getOrDefault("name", "").trim();
                if (name.isEmpty()) return Api.error(400, "名称不能为空");
                int id = tag(mine, name, type(p)).id;
                return Api.m("code", 200, "id", id, "tag_id", id); // the nickname editor reads id, the to-do tabs tag_id
            }
            case "/business/user/tag/list": {
                List<Object> data = new ArrayList<>();
                for (Tag t : mine.values()) if (t.type == type(p)) data.add(Api.m("id", t.id, "name", t.name, "people_num", t.members.size()));
                return Api.m("code", 200, "data", data);
            }
            case "/business/user/tag/get": {
                Tag t = mine.get(Integer.valueOf(p.getOrDefault("tag_id", "0")));
                return t == null ? Api.error(Api.NOT_FOUND, "标签不存在")
                        : Api.m("code", 200, "id", t.id, "name", t.name, "users", new ArrayList<>(t.members));
            }
            case "/business/user/tag/delete":
                return mine.remove(Integer.valueOf(p.getOrDefault("tag_id", "0"))) == null ? Api.error(Api.NOT_FOUND, "标签不存在") : Api.ok();
            default:
                return null;
        }
    }

    /** A tag the user has made (without members yet): on others (type 4) unless another type is given. */
    public Tag addTag(String owner, String name) {
        return addTag(owner, name, 4);
    }

    public Tag addTag(String owner, String name, int type) {
        return tag(tags.computeIfAbsent(owner, k -> new LinkedHashMap<>()), name, type);
    }

    /** The user's tags of one type, by id. */
    public synchronized Map<Integer, Tag> tags(String owner, int type) {
        Map<Integer, Tag> r = new LinkedHashMap<>();
        for (Tag t : tags.getOrDefault(owner, Map.of()).values()) if (t.type == type) r.put(t.id, t);
        return r;
    }

    private static int type(Map<String, String> p) {
        return Integer.parseInt(p.getOrDefault("type", "4"));
    }

    private Tag tag(Map<Integer, Tag> mine, String name) {
        return tag(mine, name, 4);
    }

    private synchronized Tag tag(Map<Integer, Tag> mine, String name, int type) {
        for (Tag t : mine.values()) if (t.name.equals(name) && t.type == type) return t;
        Tag t = new Tag(nextId++, type, name);
        mine.put(t.id, t);
        return t;
    }

    /** Gives the card a new QR code: its id, the code's picture and the card's page that the code and a share link open. */
    private static void qrCode(Map<String, Object> card, Api.User u) {
        String qrid = UUID.randomUUID().toString().replace("-", "");
        card.putAll(Api.m("qrid", qrid, "qrcode_url", "https://files.example/card/qrcode/" + qrid + ".png",
                "share_url", u.company.settings.get("chatserver_api") + "/h5/card?card_id=" + u.uid + "&qrid=" + qrid));
    }

    /** A card's QR code picture (files.example/card/qrcode/QRID.png): a QR code of the card's share link. */
    @Override
    public byte[] file(String host, String path) {
        if (!host.equals("files.example") || !path.startsWith("/card/qrcode/")) return null;
        for (Map<String, Object> c : cards.values()) if (("https://" + host + path).equals(c.get("qrcode_url"))) return Api.qrPicture((String) c.get("share_url"));
        return null;
    }

    private Map<String, Object> card(Api.User u) {
        return cards.computeIfAbsent(u.name, k -> {
            Map<String, Object> c = Api.m("card_id", u.uid, "avatar_url", "",
                    "official_position", "", "nicknames", List.of(u.nick), "branches", new ArrayList<>(), "public_name", true,
                    "public_introduction", true);
            for (String f : CARD_FIELDS) c.put(f, f.startsWith("public_") ? (Object) true : "");
            c.putAll(Api.m("name", u.nick, "mobile", u.mobile, "company", u.company.name));
            qrCode(c, u);
            return c;
        });
    }
}

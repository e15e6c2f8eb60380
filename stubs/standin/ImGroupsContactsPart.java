// Stand-in for the chat server's contacts and groups side: friends and their requests, the company tree, groups.
package standin;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImGroupsContactsPart implements Api.Part {
    /** A friend request from one user to another; status PENDING, ACCEPTED or REJECTED. */
    static final class Invite {
        final Api.User from, to;
        final String remark;
        volatile int status;
        /** When it was sent; the words the two exchange on it after that (friend/appeal/answer): {at, nick_name, content}. */
        final long at = System.nanoTime();
        final List<Map<String, Object>> appeals = new CopyOnWriteArrayList<>();

        Invite(Api.User from, Api.User to, String remark) {
            this.from = from;
            this.to = to;
            this.remark = remark;
        }
    }

    /** A group: a room on the XMPP server (ROOM@conference.DOMAIN) and its owner, admins and members. */
    public static final class Room {
        public final long id, created = System.currentTimeMillis();
        public final String name;
        public volatile String naturalName;
        /** 0 a group; 4 an all-for-one chat: one user (ref) talks to everyone else in it. */
        public volatile int type;
        public volatile Api.User ref;
        /** When the room's last message passed the chat server (XmppServer sets it); its creation until then. */
        public volatile long activeAt = created;
        public final List<Api.User> owners = new CopyOnWriteArrayList<>(), admins = new CopyOnWriteArrayList<>(), members = new CopyOnWriteArrayList<>();
        /** The group's essence board: messages members marked as worth keeping. */
        public final List<Map<String, Object>> essence = new CopyOnWriteArrayList<>();
        /** Requests to join that wait for an owner's or admin's answer. */
        public final List<Apply> applies = new CopyOnWriteArrayList<>();
        /** Room settings by the app's type number (9 all members muted, 11 members may not add each other, ...). */
        public final Map<String, String> settings = new java.util.concurrent.ConcurrentHashMap<>();

        /** The members an all-for-one chat lets talk one to one (its 单聊权限), by chat user name. */
        public final Set<String> inline = java.util.concurrent.ConcurrentHashMap.newKeySet();
        /** Each member's anonymous name in the room (while setting 3, 匿名聊天, is on), by login name. */
        public final Map<String, Map<String, Object>> anonyms = new java.util.concurrent.ConcurrentHashMap<>();

        /** Login names of the members who muted the room's messages (its setting "1" in their room list). */
        public final Set<String> muted = java.util.concurrent.ConcurrentHashMap.newKeySet();

        Room(long id, String naturalName) {
            this(id, "room" + id, naturalName);
        }

        Room(long id, String name, String naturalName) {
            this.id = id;
            this.name = name;
            this.naturalName = naturalName;
        }
    }

    /** A request to join a group, or a member's request to bring others in (invitees); status PENDING, ACCEPTED or REJECTED. */
    public static final class Apply {
        public final long id;
        public final Api.User user;
        public final String reason;
        public volatile int status;
        /** Whom the member (user) asks to bring in; empty where the user asks to join himself. */
        public final List<Api.User> invitees = new CopyOnWriteArrayList<>();

        Apply(long id, Api.User user, String reason) {
            this.id = id;
            this.user = user;
            this.reason = reason;
        }
    }

    public static final int PENDING = 0, ACCEPTED = 1, REJECTED = 2;
    /** The sticker store: pack id -> pack (name and stickers); and the packs each user added, in order. */
    public final Map<Integer, Map<String, Object>> stickerPacks = new LinkedHashMap<>();
    public final Map<String, List<Integer>> addedPacks = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Set<String> PATHS = Set.of("chatlet/list2", "emoji/user/list", "emoji/user/add", "emoji/user/delete", "emoji/user/sort", "chatlet/save", "chatlet/reset", "sticker/list", "sticker/detail", "sticker/user/list", "sticker/user/add", "sticker/user/delete", "sticker/user/refresh", "sticker/user/update/sort", "chat/room/quit", "chat/room/subject/answer/add", "chat/room/subject/answer/list", "chat/room/subject/answer/delete", "friend/list", "friend/search", "friend/invite", "friend/getlatest", "friend/accept", "friend/reject", "friend/delete", "friend/getuser", "getuser", "branch/list", "chat/room/add", "chat/room/list", "chat/room/get", "chat/setting/list", "chat/setting/get", "chat/setting/set", "chat/room/apply", "chat/room/dealApply", "friend/appeal/list", "friend/appeal/answer", "chat/room/applyList", "chat/room/rename", "chat/room/setting/set", "chat/room/setting/list", "chat/room/setting/get", "chat/room/kick", "chat/room/changeowner", "chat/room/setting/addadmin", "chat/room/setting/deleteadmin", "chat/room/setting/getinline", "chat/room/setting/setinline", "chat/room/anonymity/get", "dismiss/getone", "dismiss/add");
    private final Api api;
    final List<Invite> invites = new CopyOnWriteArrayList<>();
    public final List<Room> rooms = new CopyOnWriteArrayList<>();
    /** Each user's settings for a chat partner (or the assistant robot): "user/partner" -> type -> value. */
    public final Map<String, Map<String, String>> chatSettings = new java.util.concurrent.ConcurrentHashMap<>();
    /** The company tree: department name -> its members' login names. */
    final Map<String, List<String>> departments = new LinkedHashMap<>();

    ImGroupsContactsPart(Api api) {
        this.api = api;
        String[][] packs = {{"招财猫", "发财", "点赞"}, {"小熊", "早安", "晚安", "加油"}};
        for (int i = 0; i < packs.length; i++) {
            List<Object> stickers = new ArrayList<>();
            for (int j = 1; j < packs[i].length; j++) {
                stickers.add(Api.m("stickerId", (i + 1) * 100 + j, "stickerName", packs[i][j], "stickerUrl", "https://files.example/sticker/" + ((i + 1) * 100 + j) + ".png",
                        "stickerCreateTime", "2026-01-01 00:00:00", "stickerSort", j));
            }
            stickerPacks.put(i + 1, Api.m("stickerPkgId", i + 1, "stickerPkgName", packs[i][0], "stickerPkgUrl", "", "stickerPkgCreateTime", "2026-01-01 00:00:00",
                    "stickerPkgUpdateTime", "2026-01-01 00:00:00", "stickerState", true, "stickerList", stickers));
        }
        kit("photo", "图片", "bothChat", 1, 2); // the company's kits: in its panels, or only offered in the menu editor
        kit("camera", "摄像头", "bothChat", 1, 2);
        kit("localFile", "文件", "bothChat", 1, 2);
        kit("firePic", "阅后即焚", "bothChat", 1, 2);
        kit("meeting", "视频会议", "bothChat", 1, 2);
        kit("voicecall", "语音通话", "chat", 1); // calls: only a 1:1 chat's screen starts one
        kit("videocall", "视频通话", "chat", 1);
        kit("anonymousChat", "匿名聊天", "groupChat", 2); // only a group's screen turns it on
        for (String[] k : new String[][]{{"backlog", "待办"}, {"cloudDesktop", "桌面"}, {"cloudDesktopGroup", "桌面组"}, {"cloudFile", "云桌面文件"},
                {"sameScreenDesktop", "围观"}, {"websiteAccount", "网页账号"}, {"sshAccount", "SSH桌面"}, {"vncAccount", "VNC桌面"}})
            kit(k[0], k[1], "bothChat", 1, 2);
        chatlet(7, "请假", "https://h5.example/leave/apply", true); // the company's H5 chatlets: 请假 in its group chats' panel, 报销 only offered
        chatlet(8, "报销", "https://h5.example/expense", false);
        departments.put("研发部", new ArrayList<>(List.of(Api.USER1)));
        departments.put("市场部", new ArrayList<>(List.of(Api.USER2, Api.USER3)));
    }

    /** Another user asks this one to be friends (what the other user's app sends through /friend/invite). */
    public void invite(String from, String to, String remark) {
        invites.add(new Invite(api.user(from), api.user(to), remark));
    }

    /** Two users who are already friends (the request was sent and accepted before the test). */
    public void befriend(String a, String b) {
        Invite i = new Invite(api.user(a), api.user(b), "");
        i.status = ACCEPTED;
        invites.add(i);
    }

    /** A group that already exists (made earlier by its owner's app). */
    public Room createRoom(String naturalName, String owner, String... members) {
        return namedRoom("room" + (rooms.size() + 1), naturalName, owner, members);
    }

    /** A group with the given room name (ROOM@conference.DOMAIN). */
    public Room namedRoom(String name, String naturalName, String owner, String... members) {
        Room r = new Room(rooms.size() + 1, name, naturalName);
        r.owners.add(api.user(owner));
        r.members.add(api.user(owner));
        for (String m : members) r.members.add(api.user(m));
        rooms.add(r);
        return r;
    }

    /** What the server holds from the start: erin's friend frank; alice's customer-service group with bob (type 1: its info
     *  page sets the agent on duty); carol's all-for-one chat, where alice and bob ask her, and alice's own, where bob and carol ask. */
    void held() {
        befriend(Api.USER4, Api.USER5);
        createRoom("客服群", Api.USER1, Api.USER2).type = 1;
        Room carols = createRoom("Carol的咨询", Api.USER3, Api.USER1, Api.USER2), alices = createRoom("Alice的咨询", Api.USER1, Api.USER2, Api.USER3);
        carols.activeAt = new GregorianCalendar(2025, Calendar.MARCH, 5, 12, 0).getTimeInMillis(); // its last message
        for (Room r : List.of(carols, alices)) {
            r.type = 4;
            r.ref = r.owners.get(0);
        }
    }

    /** A user asks to join a group (what the user's app sends through /chat/room/apply). */
    public Apply apply(Room r, String user, String reason) {
        Apply a = new Apply(++applyIds, api.user(user), reason);
        r.applies.add(a);
        return a;
    }

    private long applyIds, answerIds, anonymIds;

    private Room room(Map<String, String> p) {
        for (Room r : rooms) if (String.valueOf(r.id).equals(p.getOrDefault("im_room_id", p.get("imRoomId"))) || r.name.equals(p.get("im_room_name"))) return r;
        return null;
    }

    /** The words two users exchanged on their friend requests, oldest first, as "nick: content": each request's remark and the answers to it. */
    public List<String> appeals(String a, String b) {
        List<String> said = new ArrayList<>();
        for (Map<String, Object> m : words(api.user(a), api.user(b))) said.add(m.get("nick_name") + ": " + m.get("content"));
        return said;
    }

    private Invite request(Api.User a, Api.User b) {
        Invite found = null;
        for (Invite i : invites) if (i.from == a && i.to == b || i.from == b && i.to == a) found = i;
        return found;
    }

    private List<Map<String, Object>> words(Api.User a, Api.User b) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Invite i : invites) {
            if (!(i.from == a && i.to == b || i.from == b && i.to == a)) continue;
            if (!i.remark.isEmpty()) all.add(Api.m("at", i.at, "nick_name", i.from.nick, "content", i.remark));
            all.addAll(i.appeals);
        }
        all.sort(Comparator.comparingLong(m -> (Long) m.get("at")));
        for (int n = 0; n < all.size(); n++) all.set(n, Api.m("id", n + 1, "nick_name", all.get(n).get("nick_name"), "content", all.get(n).get("content")));
        return all;
    }

    public boolean friends(String a, String b) {
        for (Invite i : invites) {
            if (i.status == ACCEPTED && (i.from.name.equals(a) && i.to.name.equals(b) || i.from.name.equals(b) && i.to.name.equals(a))) return true;
        }
        return false;
    }

    /** Chatlets (mini H5 apps of the chat's function panel) on offer, and each user's own panel: user -> field (1 a 1:1 chat, 2 a group) -> ids. */
    public final List<Map<String, Object>> chatlets = new CopyOnWriteArrayList<>();
    public final Map<String, Map<Integer, List<String>>> chatletPanels = new java.util.concurrent.ConcurrentHashMap<>();

    /** A chatlet the company offers (in the menu editor), and in its panel of group chats (after its kits there) where inGroups. */
    private void chatlet(long id, String name, String url, boolean inGroups) {
        chatlets.add(Api.m("id", id, "name", name, "url", url, "token", "ct" + id, "icon", "/chatlet/" + id + ".png", "chatScope", 0, "chatCategory", 0));
        if (inGroups) companyPanels.get(2).add(String.valueOf(id));
    }

    /** The company's built-in kits as access descriptors (sortCatalog 2, fullName one of the app's kit keys; scope chat a 1:1
     * chat, groupChat a group, bothChat either); the cache server's old-style list holds the same. */
    public final List<Map<String, Object>> accessDescriptors = new CopyOnWriteArrayList<>();
    /** The company's panel for each field (1 a 1:1 chat, 2 a group): kit ids, what a user without his own panel has. */
    public final Map<Integer, List<String>> companyPanels = new java.util.concurrent.ConcurrentHashMap<>();

    /** A built-in kit the company offers, in its panel for the fields given. */
    public void kit(String key, String name, String scope, int... fields) {
        String id = "kit-" + key;
        accessDescriptors.add(Api.m("id", id, "fullName", key, "shortName", name, "sortCatalog", 2, "sortWeight", accessDescriptors.size(), "scope", scope,
                "chatScope", List.of("chat", "groupChat", "bothChat").indexOf(scope) + 1, "chatCategory", 0, "userDefine", false)); // a new-edition kit's chatScope: 1, 2 or 3 as its scope
        for (int field : fields) companyPanels.computeIfAbsent(field, k -> new CopyOnWriteArrayList<>()).add(id);
    }

    /** The user's panel for a field: his own, else the company's. */
    public List<String> panel(String user, int field) {
        return chatletPanels.getOrDefault(user, Map.of()).getOrDefault(field, companyPanels.getOrDefault(field, List.of()));
    }

    /** Stickers each user collected (the chat's emoji panel, first tab): user -> {id, remark, url}. */
    public final Map<String, List<Map<String, Object>>> collectedEmojis = new java.util.concurrent.ConcurrentHashMap<>();
    /** The pictures users uploaded as stickers (emoji/user/add), by their URL on the files server. */
    final Map<String, byte[]> emojiFaces = new java.util.concurrent.ConcurrentHashMap<>();
    private int emojiIds = 1000;

    /** Each company's group reference link (the boss console's linkType, image, linkUrl), by company id; none unless set. */
    public final Map<Long, Map<String, Object>> refLinks = new java.util.concurrent.ConcurrentHashMap<>();

    /** The sticker and chatlet pictures this server hands out (plain placeholders). */
    @Override
    public byte[] file(String host, String path) {
        if (emojiFaces.containsKey("https://" + host + path)) return emojiFaces.get("https://" + host + path);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/(sticker|chatlet)/(\\d+)\\.png").matcher(path);
        if (!m.matches()) return null;
        long id = Long.parseLong(m.group(2));
        if (m.group(1).equals("chatlet")) return chatlets.stream().anyMatch(c -> c.get("id").equals(id)) ? Api.placeholder(path) : null;
        for (Map<String, Object> pack : stickerPacks.values())
            for (Object st : (List<?>) pack.get("stickerList")) if (host.equals("files.example") && ((Map<?, ?>) st).get("stickerId").equals((int) id)) return Api.placeholder(path);
        return null;
    }

    /** Each user's application to delete his account (dismiss/add): login name -> its id. */
    final Map<String, Long> dismissals = new java.util.concurrent.ConcurrentHashMap<>();

    /** Messages users deleted from their chat history on the chat server: "recorder/chat partner" -> message ids. */
    public final Map<String, List<String>> deletedMessages = new java.util.concurrent.ConcurrentHashMap<>();

    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/history/delete")) { // the chat history service (PdChatRestRequest): code 0 is success
            if (api.session(p) == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
            if (p.getOrDefault("msgId", "").isEmpty()) return Api.error(400, "msgId");
            deletedMessages.computeIfAbsent(p.get("recorderId") + "/" + p.get("chatUserId"), k -> new CopyOnWriteArrayList<>()).add(p.get("msgId"));
            return Api.m("code", 0, "message", "ok");
        }
        if (path.equals("/business/enterprise/license/getbyuser")) return Api.error(403, "无可用许可"); // the licence server always refuses
        if (path.equals("/business/chatletx/list")) return Api.m("code", 200, "accessDescriptors", accessDescriptors); // the cache server's, by company
        if (path.equals("/group/link/getByChatserverId")) { // the boss console's reference link of the company's groups
            if (api.session(p) == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
            Map<String, Object> r = Api.ok();
            refLinks.forEach((company, link) -> { if (String.valueOf(company).equals(p.get("chatserverId"))) r.put("result", link); });
            return r;
        }
        if (path.equals("/business/sticker/user/check") || path.equals("/business/user/friend/get")) {
            Api.Session s = api.session(p);
            if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
            if (path.endsWith("friend/get")) { // the chat partner, with the many-to-one room he answers in (none here)
                String name = p.getOrDefault("im_user_name", "").replaceAll("@.*", "");
                for (Api.User u : api.users)
                    if (u.imUser.equals(name)) return Api.m("code", 200, "data", Api.m("im_user_name", u.imUser, "im_room_id", 0, "im_room_name", "", "myself", u == s.user));
                return Api.error(Api.NOT_FOUND, "用户不存在");
            }
            List<Object> mine = new ArrayList<>(); // the packs the user added, each still in the store: none to update or delete
            for (Integer id : addedPacks.getOrDefault(s.user.name, List.of())) {
                Map<String, Object> pack = new LinkedHashMap<>(stickerPacks.get(id));
                pack.put("userIsAdd", true);
                mine.add(pack);
            }
            return Api.m("code", 0, "message", "ok", "data", Api.m("updateList", List.of(), "deleteList", List.of(), "list", mine));
        }
        if (path.startsWith("/business/sticker/") || path.startsWith("/business/emoji/")) path = "/business/user/" + path.substring("/business/".length());
        if (!path.startsWith("/business/user/") || !PATHS.contains(path.substring("/business/user/".length()))) return null;
        Api.Session s = api.session(p);
        if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        Api.User me = s.user;
        switch (path.substring("/business/user/".length())) {
            case "chatlet/list2": { // the company's kits and chatlets, with the user's panel for each field
                List<Object> models = new ArrayList<>();
                for (int field : new int[]{1, 2})
                    models.add(Api.m("chatletId", String.join(",", panel(me.name, field)), "field", field));
                return Api.m("code", 200, "data", Api.m("accessDescriptors", accessDescriptors, "chatletUserModels", models, "userChatletListData", chatlets));
            }
            case "emoji/user/list": { // the stickers the user collected
                List<Map<String, Object>> mine = collectedEmojis.getOrDefault(me.name, List.of());
                return Api.m("code", 0, "message", "ok", "data", Api.m("list", mine, "hasNext", false,
                        "pagination", Api.m("pageNum", 1, "pageSize", mine.size(), "total", mine.size())));
            }
            case "emoji/user/add": { // the uploaded picture (part "face") becomes the user's last collected sticker
                byte[] face = FacePart.files(api.rawBody.get()).get("face");
                if (face == null || face.length == 0) return Api.error(400, "没有表情文件");
                List<Map<String, Object>> mine = collectedEmojis.compute(me.name, (k, v) -> v == null ? new CopyOnWriteArrayList<>() : new CopyOnWriteArrayList<>(v));
                if (mine.size() >= 600) return Api.error(502, "收藏的表情已达上限");
                int id = ++emojiIds;
                String url = "https://files.example/emoji/" + me.uid + "/" + id + ".png";
                emojiFaces.put(url, face);
                Map<String, Object> emoji = Api.m("id", id, "remark", "", "url", url);
                mine.add(emoji);
                return Api.m("code", 0, "message", "ok", "data", emoji);
            }
            case "emoji/user/delete":
            case "emoji/user/sort": { // the ids given are dropped, or moved to the front in the order given
                List<String> ids = Arrays.asList(p.getOrDefault("emojiUserIds", "").split(","));
                List<Map<String, Object>> mine = new ArrayList<>(collectedEmojis.getOrDefault(me.name, List.of())), picked = new ArrayList<>();
                for (String id : ids) for (Map<String, Object> e : mine) if (String.valueOf(e.get("id")).equals(id)) picked.add(e);
                if (picked.isEmpty()) return Api.error(Api.NOT_FOUND, "表情不存在");
                mine.removeAll(picked);
                if (path.endsWith("sort")) mine.addAll(0, picked);
                collectedEmojis.put(me.name, new CopyOnWriteArrayList<>(mine));
                return Api.m("code", 0, "message", "ok");
            }
            case "sticker/user/update/sort": { // the user's packs in the order given
                List<Integer> mine = addedPacks.computeIfAbsent(me.name, k -> new CopyOnWriteArrayList<>()), order = new ArrayList<>();
                for (String id : p.getOrDefault("stickerPkgIds", "").split(",")) if (id.matches("\\d+") && mine.contains(Integer.valueOf(id))) order.add(Integer.valueOf(id));
                if (order.size() != mine.size()) return Api.error(400, "参数错误");
                addedPacks.put(me.name, new CopyOnWriteArrayList<>(order));
                return Api.m("code", 0, "message", "ok");
            }
            case "chatlet/save": { // the user's own panel for a field (1 a 1:1 chat, 2 a group), in the order given
                List<String> ids = new CopyOnWriteArrayList<>(); // the company's kits and its chatlets, by their ids
                java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"chatlet_id\":\"?([^\",}]+)").matcher(p.getOrDefault("chatlets", ""));
                while (id.find()) ids.add(id.group(1));
                int field = Integer.parseInt(p.getOrDefault("field", "0"));
                if (field != 1 && field != 2) return Api.error(400, "参数错误");
                chatletPanels.computeIfAbsent(me.name, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(field, ids);
                return Api.ok();
            }
            case "chatlet/reset": { // back to the company's panel: the user's own choice for the field is dropped
                int field = Integer.parseInt(p.getOrDefault("field", "0"));
                if (field != 1 && field != 2) return Api.error(400, "参数错误");
                chatletPanels.getOrDefault(me.name, new HashMap<>()).remove(field);
                return Api.ok();
            }
            case "friend/list": { // his friends; on an enterprise server also his company's colleagues whose accounts are not stopped (702)
                List<Object> data = new ArrayList<>();
                for (Api.User u : api.users) {
                    boolean colleague = me.company.enterprise && u != me && u.company == me.company && !Integer.valueOf(702).equals(api.refusals.get(u.name));
                    if (!friends(me.name, u.name) && !colleague) continue;
                    Map<String, Object> r = row(u, friends(me.name, u.name) ? 7 : 1);
                    r.put("grade", 1);
                    data.add(r);
                }
                return Api.m("code", 200, "data", data);
            }
            case "friend/search": {
                String account = p.getOrDefault("account", "").trim();
                List<Object> data = new ArrayList<>();
                for (Api.User u : api.users) {
                    if (u != me && (u.name.equals(account) || u.mobile.equals(account) || u.nick.equals(account))) data.add(row(u, friends(me.name, u.name) ? 7 : 1));
                }
                return Api.m("code", 0, "data", data);
            }
            case "friend/invite": {
                Api.User to = api.user(p.getOrDefault("name", ""));
                if (to == null) return Api.error(Api.NOT_FOUND, "用户不存在");
                if (to == me || friends(me.name, to.name)) return Api.error(400, "不能重复添加");
                invites.add(new Invite(me, to, p.getOrDefault("remark", "")));
                return Api.ok();
            }
            case "friend/getlatest": {
                List<Object> data = new ArrayList<>();
                for (Invite i : invites) {
                    boolean host = i.from == me;
                    if (!host && i.to != me) continue;
                    int status = i.status == ACCEPTED ? 7 : i.status == PENDING ? (host ? 2 : 3) : (host ? 5 : 4);
                    Map<String, Object> r = row(host ? i.to : i.from, status);
                    r.put("host", host);
                    data.add(r);
                }
                return Api.m("code", 0, "data", data);
            }
            case "friend/accept":
            case "friend/reject": {
                boolean found = false;
                for (Invite i : invites) {
                    if (i.to == me && i.status == PENDING && String.valueOf(i.from.uid).equals(p.get("friend_id"))) {
                        i.status = path.endsWith("accept") ? ACCEPTED : REJECTED;
                        found = true;
                    }
                }
                if (!found) return Api.error(Api.NOT_FOUND, "好友申请不存在");
                for (Invite i : invites) { // accepting also answers my own pending request to the same user
                    if (path.endsWith("accept") && i.from == me && i.status == PENDING && String.valueOf(i.to.uid).equals(p.get("friend_id"))) i.status = ACCEPTED;
                }
                return Api.m("code", 0, "message", "ok");
            }
            case "friend/delete": // no longer friends: the accepted requests between me and friend_id go
                if (!invites.removeIf(i -> i.status == ACCEPTED && (i.from == me && String.valueOf(i.to.uid).equals(p.get("friend_id")) || i.to == me && String.valueOf(i.from.uid).equals(p.get("friend_id")))))
                    return Api.error(Api.NOT_FOUND, "好友不存在");
                return Api.m("code", 0, "message", "ok");
            case "friend/appeal/list":
            case "friend/appeal/answer": { // the words between me and the user friend_id names, newest first; an answer goes on our latest request
                Api.User other = null;
                for (Api.User u : api.users) if (String.valueOf(u.uid).equals(p.get("friend_id"))) other = u;
                Invite i = other == null ? null : request(me, other);
                if (i == null) return Api.error(Api.NOT_FOUND, "好友申请不存在");
                if (path.endsWith("list")) {
                    List<Map<String, Object>> all = words(me, other);
                    Collections.reverse(all);
                    return Api.m("code", 200, "data", all);
                }
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return Api.error(400, "回复不能为空");
                i.appeals.add(Api.m("at", System.nanoTime(), "nick_name", me.nick, "content", content));
                return Api.ok();
            }
            case "friend/getuser": {
                for (Api.User u : api.users) {
                    if (String.valueOf(u.uid).equals(p.get("friend_id"))) {
                        Map<String, Object> r = Api.m("code", 200, "name", u.name, "nick_name", u.nick, "mobile", u.mobile, "email", "",
                                "avatar_url", api.part(CorePart.class).avatar(u), "jg_im_uname", u.imUser, "position", position(u));
                        return r;
                    }
                }
                return Api.error(Api.NOT_FOUND, "用户不存在");
            }
            case "getuser": {
                for (Api.User u : api.users) {
                    if (u.imUser.equals(p.get("im_user_name"))) {
                        return Api.m("code", 200, "name", u.name, "nick_name", u.nick, "im_user_name", u.imUser, "avatar_url", api.part(CorePart.class).avatar(u), "mobile", u.mobile,
                                "email", "", "position", position(u), "branchs", department(u), "tags", new ArrayList<>(), "quit", false);
                    }
                }
                return Api.error(Api.NOT_FOUND, "用户不存在");
            }
            case "branch/list": {
                List<Object> children = new ArrayList<>();
                for (Map.Entry<String, List<String>> d : departments.entrySet()) {
                    List<Object> members = new ArrayList<>();
                    for (String name : d.getValue()) {
                        Api.User u = api.user(name);
                        members.add(Api.m("name", u.nick, "im_user_name", u.imUser, "user_id", String.valueOf(u.uid), "avatar", api.part(CorePart.class).avatar(u),
                                "position", position(u), "mobile", u.mobile, "is_manager", false));
                    }
                    children.add(Api.m("name", d.getKey(), "isBranch", true, "num", members.size(), "children", members));
                }
                return Api.m("code", 200, "data", Api.m("name", me.company.name, "isBranch", true, "num", api.users.stream().filter(u -> u.company == me.company).count(), "children", children));
            }
            case "chat/room/add": {
                String name = p.getOrDefault("natural_name", "").trim();
                if (name.isEmpty()) return Api.error(400, "群名称不能为空");
                Room r = new Room(rooms.size() + 1, name);
                r.owners.add(me);
                r.members.add(me);
                for (String invitee : p.getOrDefault("invitees", "").split(",")) {
                    for (Api.User u : api.users) if (u.imUser.equals(invitee) && !r.members.contains(u)) r.members.add(u);
                }
                rooms.add(r);
                return Api.m("code", 200, "im_room_name", r.name, "subject_id", r.id, "muc_name", XmppServer.MUC + "." + XmppServer.DOMAIN);
            }
            case "chat/room/list":
            case "chat/room/get": {
                Set<String> names = new HashSet<>(Arrays.asList(p.getOrDefault("im_room_names", p.getOrDefault("im_room_name", "")).split(",")));
                List<Object> data = new ArrayList<>();
                boolean allForOne = "5".equals(p.get("search_type")); // the user's all-for-one chats
                for (Room r : rooms) {
                    if (!r.members.contains(me) || !(names.contains("") || names.contains(r.name)) || (allForOne && r.type != 4)) continue;
                    Map<String, Object> mine = room(r);
                    mine.put("setting", Api.m("1", r.muted.contains(me.name), "3", Boolean.parseBoolean(r.settings.get("3")))); // his mute, the room's 匿名聊天
                    data.add(mine);
                }
                if (path.endsWith("get")) return data.isEmpty() ? Api.error(Api.NOT_FOUND, "群不存在") : Api.m("code", 200, "data", data.get(0));
                return Api.m("code", 200, "data", data);
            }
            case "chat/setting/list":
            case "chat/setting/get":
            case "chat/setting/set": {
                Map<String, String> settings = chatSettings.computeIfAbsent(me.name + "/" + p.getOrDefault("im_user_name", ""), k -> new java.util.concurrent.ConcurrentHashMap<>());
                if (!path.endsWith("set")) return Api.m("code", 200, "setting", new LinkedHashMap<>(settings));
                if (!p.getOrDefault("type", "").matches("\\d+") || !List.of("true", "false").contains(p.get("value"))) return Api.error(400, "参数错误");
                settings.put(p.get("type"), p.get("value"));
                return Api.ok();
            }
            case "dismiss/getone": // his application's id, 0 while he has made none
                return Api.m("code", 0, "message", "ok", "dismiss_id", String.valueOf(dismissals.getOrDefault(me.name, 0L)));
            case "dismiss/add": // he applies to have his account deleted (once; a second application keeps the first)
                dismissals.computeIfAbsent(me.name, k -> (long) dismissals.size() + 1);
                return Api.m("code", 0, "message", "ok");
            case "chat/room/subject/answer/add":
            case "chat/room/subject/answer/list":
            case "chat/room/subject/answer/delete": {
                Room r = null;
                for (Room x : rooms) {
                    if (String.valueOf(x.id).equals(p.get("subject_id"))) r = x;
                    for (Map<String, Object> a : x.essence) if (String.valueOf(a.get("id")).equals(p.get("subject_answer_id"))) r = x;
                }
                if (r == null || !r.members.contains(me)) return Api.error(Api.NOT_FOUND, "群不存在");
                if (path.endsWith("add")) {
                    String content = p.getOrDefault("content", "").trim();
                    if (content.isEmpty()) return Api.error(400, "内容不能为空");
                    r.essence.add(Api.m("id", ++answerIds, "incre_id", String.valueOf(r.essence.size() + 1), "content", content, "type", p.getOrDefault("type", "0"),
                            "outer_id", p.getOrDefault("outer_id", ""), "created_at", System.currentTimeMillis(), "is_html", false,
                            "answerer", Api.m("im_user_name", me.imUser, "name", me.name, "nick_name", me.nick, "avatar", "")));
                    return Api.m("code", 0, "message", "ok");
                }
                if (path.endsWith("delete")) {
                    Room room = r;
                    boolean manager = r.owners.contains(me) || r.admins.contains(me);
                    if (!r.essence.removeIf(a -> String.valueOf(a.get("id")).equals(p.get("subject_answer_id"))
                            && (manager || me.imUser.equals(((Map<?, ?>) a.get("answerer")).get("im_user_name"))))) return Api.error(403, "无权删除");
                    return Api.m("code", 0, "message", "ok");
                }
                List<Object> answers = new ArrayList<>(r.essence);
                if ("1".equals(p.get("order"))) Collections.reverse(answers);
                return Api.m("code", 200, "subject_name", r.naturalName, "created_at", r.created, "answers", answers, "total_size", answers.size());
            }
            case "sticker/list":
            case "sticker/user/list": {
                List<Integer> mine = addedPacks.computeIfAbsent(me.name, k -> new CopyOnWriteArrayList<>());
                String title = p.getOrDefault("title", "");
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, Map<String, Object>> e : stickerPacks.entrySet()) {
                    if (path.endsWith("user/list") ? !mine.contains(e.getKey()) : !String.valueOf(e.getValue().get("stickerPkgName")).contains(title)) continue;
                    Map<String, Object> pack = new LinkedHashMap<>(e.getValue());
                    pack.put("userIsAdd", mine.contains(e.getKey()));
                    list.add(pack);
                }
                return Api.m("code", 0, "message", "ok", "data", Api.m("hasNext", false, "pagination", Api.m("pageNum", 1, "pageSize", list.size(), "total", list.size()), "list", list));
            }
            case "sticker/detail":
            case "sticker/user/add":
            case "sticker/user/delete":
            case "sticker/user/refresh": {
                Integer id = p.getOrDefault("stickerPkgId", "").matches("\\d+") ? Integer.valueOf(p.get("stickerPkgId")) : null;
                if (id == null || !stickerPacks.containsKey(id)) return Api.error(Api.NOT_FOUND, "表情包不存在");
                List<Integer> mine = addedPacks.computeIfAbsent(me.name, k -> new CopyOnWriteArrayList<>());
                if (path.endsWith("detail")) return Api.m("code", 0, "message", "ok", "data", stickerPacks.get(id));
                if (path.endsWith("refresh") && !mine.contains(id)) return Api.error(Api.NOT_FOUND, "未添加该表情包");
                if (path.endsWith("add") && !mine.contains(id)) mine.add(id);
                if (path.endsWith("delete")) mine.remove(id);
                return Api.m("code", 0, "message", "ok");
            }
            case "chat/room/apply": {
                Room r = room(p);
                if (r == null) return Api.error(Api.NOT_FOUND, "群不存在");
                if (p.containsKey("invitees")) { // a member asks the owner to let the users he picked in
                    if (!r.members.contains(me)) return Api.error(403, "您不在群中");
                    Apply a = new Apply(++applyIds, me, p.getOrDefault("apply_reason", ""));
                    for (String invitee : p.get("invitees").split(","))
                        for (Api.User u : api.users) if (u.imUser.equals(invitee) && !r.members.contains(u)) a.invitees.add(u);
                    if (a.invitees.isEmpty()) return Api.error(400, "所选成员已在群中");
                    r.applies.add(a);
                    return Api.m("code", 200, "message", "ok", "apply_id", a.id);
                }
                if (r.members.contains(me)) return Api.error(400, "您已在群中");
                for (Apply a : r.applies) if (a.user == me && a.status == PENDING) return Api.error(400, "已提交过申请，请等待群主审核");
                apply(r, me.name, p.getOrDefault("apply_reason", ""));
                return Api.ok();
            }
            case "chat/room/dealApply": {
                for (Room r : rooms) {
                    for (Apply a : r.applies) {
                        if (!String.valueOf(a.id).equals(p.get("apply_id"))) continue;
                        if (!r.owners.contains(me) && !r.admins.contains(me)) return Api.error(403, "只有群主或管理员可以审核");
                        if (a.status != PENDING) return Api.error(400, "该申请已处理");
                        a.status = "1".equals(p.get("deal_action")) ? ACCEPTED : REJECTED;
                        for (Api.User u : a.invitees.isEmpty() ? List.of(a.user) : a.invitees) if (a.status == ACCEPTED && !r.members.contains(u)) r.members.add(u);
                        return Api.ok();
                    }
                }
                return Api.error(Api.NOT_FOUND, "申请不存在");
            }
            case "chat/room/applyList": {
                Room r = room(p);
                if (r == null || !r.owners.contains(me) && !r.admins.contains(me)) return Api.m("code", 200, "data", new ArrayList<>());
                List<Object> data = new ArrayList<>();
                for (Apply a : r.applies) {
                    if (a.status == PENDING) data.add(Api.m("apply_id", String.valueOf(a.id), "name", a.user.nick, "apply_reason", a.reason,
                            "im_user_name", a.user.imUser, "apply_time", System.currentTimeMillis(), "avatar", ""));
                }
                return Api.m("code", 200, "data", data);
            }
            case "chat/room/rename":
            case "chat/room/setting/set":
            case "chat/room/setting/list":
            case "chat/room/setting/get":
            case "chat/room/quit":
            case "chat/room/kick":
            case "chat/room/setting/addadmin":
            case "chat/room/setting/deleteadmin":
            case "chat/room/changeowner":
            case "chat/room/setting/getinline":
            case "chat/room/setting/setinline":
            case "chat/room/anonymity/get": {
                Room r = room(p);
                if (r == null || !r.members.contains(me)) return Api.error(Api.NOT_FOUND, "群不存在");
                boolean manager = r.owners.contains(me) || r.admins.contains(me);
                if (path.endsWith("rename")) {
                    String name = p.getOrDefault("natural_name", "").trim();
                    if (!manager) return Api.error(403, "只有群主或管理员可以修改群名称");
                    if (name.isEmpty()) return Api.error(400, "群名称不能为空");
                    r.naturalName = name;
                } else if (path.endsWith("setting/set")) {
                    if (!manager && List.of("5", "9", "11").contains(p.get("type"))) return Api.error(403, "只有群主或管理员可以设置");
                    r.settings.put(p.getOrDefault("type", ""), p.getOrDefault("value", ""));
                } else if (path.endsWith("quit")) {
                    if (r.owners.contains(me)) return Api.error(400, "群主不能退出群聊");
                    r.members.remove(me);
                    r.admins.remove(me);
                } else if (path.endsWith("kick")) {
                    if (!manager) return Api.error(403, "只有群主或管理员可以移除成员");
                    for (String k : p.getOrDefault("kickees", "").split(",")) r.members.removeIf(u -> u.imUser.equals(k) && !r.owners.contains(u));
                } else if (path.endsWith("admin")) { // the owner names members admins (at most 10) or drops them
                    if (!r.owners.contains(me)) return Api.error(403, "只有群主可以设置管理员");
                    for (String k : p.getOrDefault("imUserNames", "").split(",")) {
                        for (Api.User u : r.members) {
                            if (!u.imUser.equals(k) || r.owners.contains(u)) continue;
                            if (path.endsWith("deleteadmin")) r.admins.remove(u);
                            else if (r.admins.size() >= 10) return Api.error(400, "管理员最多10人");
                            else if (!r.admins.contains(u)) r.admins.add(u);
                        }
                    }
                } else if (path.endsWith("changeowner")) {
                    if (!r.owners.contains(me)) return Api.error(403, "只有群主可以转让群");
                    Api.User to = null;
                    for (Api.User u : r.members) if (u.imUser.equals(p.get("to_im_user_name")) && u != me) to = u;
                    if (to == null) return Api.error(Api.NOT_FOUND, "新群主不在群中");
                    r.owners.remove(me);
                    r.admins.remove(to);
                    r.owners.add(to);
                } else if (path.endsWith("inline")) { // who may talk one to one in an all-for-one chat: its owner or ref sets them
                    if (path.endsWith("setinline")) {
                        if (!r.owners.contains(me) && r.ref != me) return Api.error(403, "没有权限");
                        r.inline.clear();
                        for (String k : p.getOrDefault("im_user_names", "").split(",")) for (Api.User u : r.members) if (u.imUser.equals(k)) r.inline.add(k);
                        return Api.ok();
                    }
                    List<Object> data = new ArrayList<>();
                    for (Api.User u : r.members) if (r.inline.contains(u.imUser)) { Map<String, Object> m = member(u); m.put("mySelf", u == me); data.add(m); }
                    return Api.m("code", 200, "data", data);
                } else if (path.endsWith("anonymity/get")) { // the member's anonymous name while 匿名聊天 is on; change=true gives him a new one
                    if (!Boolean.parseBoolean(r.settings.get("3"))) return Api.error(403, "群主未开启匿名聊天");
                    Map<String, Object> a = r.anonyms.get(me.name);
                    if (a == null || Boolean.parseBoolean(p.get("change"))) r.anonyms.put(me.name, a = Api.m("code", 200, "id", ++anonymIds,
                            "anonymity_name", "匿名" + new String[]{"松鼠", "海豚", "白鹭", "云雀"}[(int) (anonymIds % 4)] + anonymIds, "anonymity_avatar", ""));
                    return new LinkedHashMap<>(a);
                } else if (path.endsWith("get")) { // one setting by its type: the user's own mute (1) or the room's
                    String type = p.getOrDefault("type", "");
                    return Api.m("code", 200, "value", "1".equals(type) ? r.muted.contains(me.name) : Boolean.parseBoolean(r.settings.get(type)));
                } else {
                    return Api.m("code", 200, "setting", new LinkedHashMap<>(r.settings), "nick_name", "");
                }
                return Api.ok();
            }
            default:
                return null;
        }
    }

    public Room room(String name) {
        for (Room r : rooms) if (r.name.equals(name)) return r;
        return null;
    }

    private Map<String, Object> room(Room r) {
        List<Object> owners = new ArrayList<>(), admins = new ArrayList<>(), members = new ArrayList<>();
        for (Api.User u : r.owners) owners.add(duty(r, member(u)));
        for (Api.User u : r.admins) admins.add(member(u));
        for (Api.User u : r.members) {
            if (r.owners.contains(u)) continue; // the app counts and lists the owners apart from the members
            Map<String, Object> m = duty(r, member(u));
            m.put("admin", r.admins.contains(u));
            members.add(m);
        }
        Map<String, Object> room = Api.m("im_room_id", r.id, "im_room_name", r.name, "muc_name", XmppServer.MUC + "." + XmppServer.DOMAIN,
                "natural_name", r.naturalName, "subject_id", r.id, "subject_name", r.naturalName, "im_room_type", r.type, "can_invite", true,
                "created_at", r.created, "room_active_at", r.activeAt,
                "totalCount", r.members.size(), "owners", owners, "admins", admins, "members", members);
        if (r.ref != null) room.put("ref_im_user_name", r.ref.imUser); // a plain group names no one
        return room;
    }

    /** Marks the member its setting 5 names as the agent on duty. */
    private static Map<String, Object> duty(Room r, Map<String, Object> m) {
        m.put("current", m.get("im_user_name").equals(r.settings.get("5")));
        return m;
    }

    private static Map<String, Object> member(Api.User u) {
        return Api.m("im_user_name", u.imUser, "name", u.name, "nick_name", u.nick, "avatar", "", "grade", 0);
    }

    private String department(Api.User u) {
        for (Map.Entry<String, List<String>> d : departments.entrySet()) if (d.getValue().contains(u.name)) return d.getKey();
        return "";
    }

    private String position(Api.User u) {
        return department(u).isEmpty() ? "" : department(u) + "职员";
    }

    private Map<String, Object> row(Api.User u, int status) {
        return Api.m("id", u.uid, "name", u.name, "nick_name", u.nick, "avatar", api.part(CorePart.class).avatar(u), "status", status, "mobile", u.mobile,
                "im_user_name", u.imUser, "jg_im_uname", u.imUser, "position", position(u));
    }
}

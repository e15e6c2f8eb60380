// Stand-in for the office server paths: a user's to-dos (backlog) with tags and settings, the tasks (assignments) users
// give each other, with their people, status and log, the shares of both into chats, the company notice board (notices,
// comments, likes), the nfjg platform's tokens, topics and each user's subscriptions, the company's clock-in place, the
// board's background and uploaded files, each user's punches and patrols, the company's Bluetooth beacons, user
// feedback and reports (with their pictures).
package standin;

import static standin.Api.m;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OfficePart implements Api.Part {
    public static final int NOT_ALLOWED = 403, MISSING = 404, BAD_INPUT = 400;

    /** A task one user gives to others: assignees finish it (status 1 open, 2 done), carbons and watchers look on. */
    public static final class Task {
        public final String id;
        public final Api.User assigner;
        public String content;
        public long deadline, alarm, createdAt = System.currentTimeMillis();
        public int status = 1;
        public final Map<String, Integer> assignees = new LinkedHashMap<>();
        public final List<String> carbons = new ArrayList<>(), watchers = new ArrayList<>();
        public final List<Map<String, Object>> logs = new ArrayList<>();

        Task(String id, Api.User assigner) {
            this.id = id;
            this.assigner = assigner;
        }
    }

    /** A user's own to-do: status 1 pending, 2 done; tags by id. */
    public static final class Backlog {
        public final String id;
        public final Api.User owner;
        public String content, contentUrl = "";
        public long alarm, createdAt = System.currentTimeMillis();
        public int status = 1, type;
        public final List<String> tagIds = new ArrayList<>();

        Backlog(String id, Api.User owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    /** A notice on the board: its author, text, files, who may see it (accessMode 0 all), comments and likes (user names). */
    public static final class Notice {
        public final String id;
        public final Api.User author;
        public final org.json.JSONObject posted;
        public final String createTime = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(new Date());
        public final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();

        Notice(String id, Api.User author, org.json.JSONObject posted) {
            this.id = id;
            this.author = author;
            this.posted = posted;
        }
    }

    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    /** Usage events the app reported (each one as posted), and the batch ids already taken. */
    public final List<org.json.JSONObject> events = new CopyOnWriteArrayList<>();
    private final Set<String> batches = new HashSet<>();
    /** Each company's announcement (the console's text), by company name, and when it was set (ms). */
    public final Map<String, Long> announcedAt = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, String> announcements = new HashMap<>() {
        @Override
        public String put(String company, String text) {
            announcedAt.put(company, System.currentTimeMillis());
            return super.put(company, text);
        }
    };
    /** Requests to join a company (status 0 waiting, 1 accepted, 2 refused) and the companies that check them (needVerify). */
    public final List<Map<String, Object>> applies = new CopyOnWriteArrayList<>();
    public final Set<Long> verifying = new HashSet<>(Set.of(Api.SERVER_ID));
    /** Each app login (device) of a user: status 0 signed in, 1 sign-out asked from another device, 2 signed out. */
    public final List<Map<String, Object>> logins = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> assistantMessages = new CopyOnWriteArrayList<>();
    private final Api api;
    public final List<Task> tasks = new CopyOnWriteArrayList<>();
    public final List<Backlog> backlogs = new CopyOnWriteArrayList<>();
    /** To-dos and tasks shared into chats (forward/getfrom): uuid -> "backlog" or "assignment", the item's id, valid until (ms). */
    public final Map<String, Object[]> forwards = new java.util.concurrent.ConcurrentHashMap<>();
    /** Each user's settings (type -> value); the to-do tags are the user's type-1 tags that ShellPart keeps. */
    public final Map<String, Map<String, String>> settings = new HashMap<>();
    /** The company's apps (chatlets) that can feed the to-do list: id -> name. */
    public final Map<String, String> chatlets = new LinkedHashMap<>(Map.of("approval", "审批"));
    private int nextId = 1;
    /** Each company's clock-in place (longitude, latitude, radius in metres, address), by company id; the demo company's is at 东长安街1号. */
    public final Map<Long, Map<String, Object>> clockInPlaces = new HashMap<>(Map.of(Api.SERVER_ID,
            m("longitude", 116.3975, "latitude", 39.9087, "radius", 300, "address", "东长安街1号")));
    /** nfjg: the topics its platform offers (at TOPICS_URL, for a platform token), the tokens handed out (token -> user), each user's subscriptions. */
    public static final String TOPICS_URL = "https://h5.example/nfjg/topic/list";
    public static final int NFJG_HOME_ID = 2;
    public final List<Map<String, Object>> topics = new CopyOnWriteArrayList<>(List.of(
            m("TOPIC_CODE", "policy", "TOPIC_NAME", "政策法规", "VISIT_URL", "https://h5.example/nfjg/policy", "ICON_URL", "")));
    public final Map<String, String> nfjgTokens = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, List<Map<String, Object>>> subscriptions = new HashMap<>();

    /** The map service's places (longitude, latitude, province, city, county, street) for reverse geocoding: a fix gets the nearest one's address. */
    public final List<Object[]> places = new CopyOnWriteArrayList<>(List.of(new Object[]{116.3975, 39.9087, "北京市", "北京市", "东城区", "东长安街1号"},
            new Object[]{116.3160, 39.9840, "北京市", "北京市", "海淀区", "中关村大街27号"}, new Object[]{121.4737, 31.2304, "上海市", "上海市", "黄浦区", "人民大道200号"}));

    /** The notice board's background by company id, and the files uploaded to the board (path -> bytes). */
    public final Map<Long, String> noticeBackgrounds = new HashMap<>();
    public final Map<String, byte[]> noticeFiles = new java.util.concurrent.ConcurrentHashMap<>();
    /** The board's background where a company set none: a picture the server holds. */
    static final String DEFAULT_BACKGROUND = "/enterprisecircle/background/default.png";
    /** Punches: user, punch_date, punch_time, at (ms), address, longitude, latitude, status (1 normal, 2 out of office), remark. */
    public final List<Map<String, Object>> punches = new CopyOnWriteArrayList<>();
    /** Days the company set apart (work_time yyyy-MM-dd, type 1 a day off), and its Bluetooth beacons' UUIDs, by company id. */
    public final List<Map<String, Object>> workDays = new CopyOnWriteArrayList<>();
    public final Map<Long, List<String>> beacons = new HashMap<>();
    /** Patrols (inspections): status 0 under way, 1 ended; start and end time, place, coordinates and photo. */
    public final List<Map<String, Object>> patrols = new CopyOnWriteArrayList<>();
    /** Feedback categories (key -> name) and the feedback users submitted (sn, user, time, type 1 question 2 suggestion, category, description, status, attachments, progresses). */
    public final Map<Integer, String> feedbackCategories = new LinkedHashMap<>(Map.of(1, "登录问题"));
    public final List<Map<String, Object>> feedbacks = new CopyOnWriteArrayList<>();
    /** Report reasons (id, name, type, children) and the reports sent to the console (as posted, with files). */
    public final List<Map<String, Object>> complainReasons = new CopyOnWriteArrayList<>(List.of(
            m("id", 1, "name", "骚扰", "type", 1, "children", List.of(m("id", 11, "name", "广告骚扰", "type", 1, "children", List.of()))),
            m("id", 2, "name", "其他", "type", 2, "children", List.of())));
    public final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    /** The pictures sent with feedback and reports, as received, by the URL they are served at. */
    public final Map<String, byte[]> sentFiles = new java.util.concurrent.ConcurrentHashMap<>();

    OfficePart(Api api) {
        this.api = api;
        announcements.put(Api.COMPANY, "元旦放假三天，1月4日正常上班"); // as each company's console set it
        announcements.put(ShellLoginPart.COMPANY2, "周五下午全员大会");
    }

    /** The board's pictures (the uploaded ones as received, the default background a plain picture), and the pictures sent
     *  with feedback and reports as received. */
    @Override
    public byte[] file(String host, String path) {
        byte[] sent = sentFiles.get("https://" + host + java.net.URLDecoder.decode(path, java.nio.charset.StandardCharsets.UTF_8));
        if (sent != null || !host.startsWith("chat.")) return sent;
        return path.equals(DEFAULT_BACKGROUND) ? Api.placeholder(path) : noticeFiles.get(path);
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/geocoder") && p.containsKey("postStr")) { // the map service's reverse geocoding (postStr {"lon":..,"lat":..})
            try {
                org.json.JSONObject q = new org.json.JSONObject(p.get("postStr"));
                double lon = q.getDouble("lon"), lat = q.getDouble("lat");
                Object[] near = places.stream().min(Comparator.comparingDouble(e -> Math.hypot(((double) e[0] - lon) * Math.cos(Math.toRadians(lat)), (double) e[1] - lat))).get();
                return m("status", "0", "msg", "ok", "result", m("formatted_address", "" + near[2] + near[4] + near[5], "location", m("lon", lon, "lat", lat),
                        "addressComponent", m("province", near[2], "city", near[3], "county", near[4], "address", near[5])));
            } catch (org.json.JSONException e) {
                return m("status", "1", "msg", "参数错误");
            }
        }
        if (path.startsWith("/outer/business/user/chat/sendas") || path.startsWith("/outer/business/user/chat/sendallssist")) {
            assistantMessages.add(new LinkedHashMap<>(p)); // the assistant's message to the people a notice names
            return Api.ok();
        }
        if (path.equals("/event/powerbabe/report") || path.equals("/event/tracking/apply")) {
            try {
                org.json.JSONObject batch = new org.json.JSONObject(p.getOrDefault("body", "{}"));
                org.json.JSONArray list = batch.optJSONArray("eventDatas");
                if (list == null) return Api.error(BAD_INPUT, "缺少事件");
                synchronized (batches) {
                    if (batches.add(batch.optString("reqSeq"))) for (int i = 0; i < list.length(); i++) events.add(list.getJSONObject(i));
                }
                return m("code", 200, "message", "ok", "data", list.length());
            } catch (org.json.JSONException e) {
                return Api.error(BAD_INPUT, "请求格式错误");
            }
        }
        if (path.equals("/wisdom/api/console/public/noticement/company")) {
            String text = announcements.get(p.getOrDefault("domain", ""));
            return text == null ? Api.error(MISSING, "暂无企业公告") : m("code", 200, "message", "ok", "response", text);
        }
        if (path.equals("/enterprisecircle/notice/list")) { // the announcements of the companies named (company_ids), for the home tab
            List<Object> data = new ArrayList<>();
            for (String id : p.getOrDefault("company_ids", "").split(",")) {
                Api.Company c = id.matches("\\d+") ? api.companies.get(Long.parseLong(id)) : null;
                if (c == null || !announcements.containsKey(c.name)) continue;
                data.add(m("notice_id", String.valueOf(c.id), "company_id", c.id, "company_name", c.name, "content", announcements.get(c.name),
                        "create_time", announcedAt.getOrDefault(c.name, 0L), "company_logo", c.settings.getOrDefault("company_logo_url", ""), "sort", data.size()));
            }
            return m("code", 200, "message", "ok", "data", data);
        }
        if (path.startsWith("/business/ps/company/")) return company(path.substring("/business/ps/company/".length()), p);
        if (path.startsWith("/hottub/app/login/")) return logins(path.substring("/hottub/app/login/".length()), p);
        if (path.matches("(/enterprisecircle)?/api/(announcement|comment|awesome|file)/.*")) return notice(path.substring(path.indexOf("/api/") + 5), p);
        if (path.startsWith("/wisdom/api/console/feedback/") || path.startsWith("/wisdom/api/console/public/file/") || path.equals("/business/complain/list")) return report(path, p);
        if (path.matches("/business/(user/attendance/(attendance|listSummary|card|work)|patrol/.*|user/feedback/[^/]+)") || path.equals("/mobile/bluetooth/getuuid")) {
            Api.Session s = api.session(p);
            return s == null ? Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录") : path.startsWith("/business/user/attendance/") || path.startsWith("/mobile/")
                    ? attendance(path.substring(path.lastIndexOf('/') + 1), p, s.user) : path.startsWith("/business/patrol/") ? patrol(path.substring(17), p, s.user) : feedback(path.substring(24), p, s.user);
        }
        if (path.equals("/nfjg/topic/list")) {
            return nfjgTokens.containsKey(p.getOrDefault("authorization", "")) ? m("code", 200, "data", topics) : Api.error(401, "令牌无效");
        }
        if (path.equals("/business/user/template/validate") || path.startsWith("/business/user/subscribe/") || path.equals("/business/user/attendance/radius")) {
            Api.Session s = api.session(p);
            return s == null ? Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录") : nfjg(path.substring("/business/user/".length()), p, s.user);
        }
        boolean todo = path.matches("/business/user/(backlog|tag|setting|todo)/.*");
        if (!todo && !path.startsWith("/business/user/assignment/")) return null;
        Api.Session s = api.session(p);
        if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        Api.User me = s.user;
        if (todo) return backlog(path.substring("/business/user/".length()), p, me);
        Task t = task(p.get("assignment_id"));
        switch (path.substring("/business/user/assignment/".length())) {
            case "listcondt":
                return m("code", 200, "chatservers", List.of(m("chatserver_id", me.company.id, "chatserver_name", me.company.name, "current", true)));
            case "list": {
                int type = parse(p.get("search_types"), 0), page = Math.max(1, parse(p.get("page_num"), 1)), size = Math.max(1, parse(p.get("page_size"), 20));
                List<Object> data = new ArrayList<>();
                for (Task each : tasks) {
                    int mine = searchType(each, me.name);
                    if (mine != 0 && (type == 0 || type == mine)) data.add(0, view(each, me));
                }
                List<Object> pageData = data.subList(Math.min(data.size(), (page - 1) * size), Math.min(data.size(), page * size));
                return m("code", 200, "data", new ArrayList<>(pageData), "has_next", data.size() > page * size);
            }
            case "add":
            case "edit": {
                String content = p.getOrDefault("content", "").trim();
                List<String> to = names(p.get("assignees"));
                if (content.isEmpty() || content.length() > 1000 || to.isEmpty()) return Api.error(BAD_INPUT, "请填写任务内容和完成人");
                for (String n : to) if (api.user(n) == null) return Api.error(MISSING, "用户不存在: " + n);
                if (path.endsWith("add")) tasks.add(t = new Task(String.valueOf(nextId++), me));
                else if (t == null) return Api.error(MISSING, "任务不存在");
                else if (t.assigner != me) return Api.error(NOT_ALLOWED, "只有分配人可以修改任务");
                Map<String, Integer> before = new LinkedHashMap<>(t.assignees);
                t.content = content;
                t.deadline = parse(p.get("deadline"), 0L);
                t.alarm = parse(p.get("alarm"), 0L);
                t.assignees.clear();
                for (String n : to) t.assignees.put(n, before.getOrDefault(n, 1));
                t.carbons.clear();
                t.carbons.addAll(names(p.get("carbons")));
                t.watchers.clear();
                t.watchers.addAll(names(p.get("watchers")));
                log(t, me, path.endsWith("add") ? "创建了任务" : "修改了任务");
                return m("code", 200, "message", "ok", "assignment_id", t.id);
            }
            case "get":
                if (t == null || searchType(t, me.name) == 0) return Api.error(MISSING, "任务不存在");
                Map<String, Object> r = view(t, me);
                r.put("code", 200);
                return r;
            case "forward/getfrom": // a share of the task into a chat, by one of its people
                if (t == null || searchType(t, me.name) == 0) return Api.error(MISSING, "任务不存在");
                return m("code", 200, "message", "ok", "uuid", forward("assignment", t.id, p));
            case "forward/showfrom": { // the shared task, as the one who opens the card sees it
                Task shared = task(forwarded("assignment", p.get("uuid")));
                if (shared == null) return Api.error(MISSING, "任务不存在或分享已过期");
                Map<String, Object> seen = view(shared, me);
                seen.put("code", 200);
                return seen;
            }
            case "delete":
                if (t == null) return Api.error(MISSING, "任务不存在");
                if (t.assigner != me) return Api.error(NOT_ALLOWED, "只有分配人可以删除任务");
                tasks.remove(t);
                return Api.ok();
            case "setstatus": {
                if (t == null) return Api.error(MISSING, "任务不存在");
                int status = parse(p.get("status"), 0);
                if (status != 1 && status != 2) return Api.error(BAD_INPUT, "状态不正确");
                if (t.assigner == me) {
                    t.status = status;
                    t.assignees.replaceAll((n, v) -> status);
                } else if (t.assignees.containsKey(me.name)) {
                    t.assignees.put(me.name, status);
                    t.status = t.assignees.containsValue(1) ? 1 : 2;
                } else return Api.error(NOT_ALLOWED, "没有权限");
                log(t, me, status == 2 ? "完成了任务" : "重新打开了任务");
                return Api.ok();
            }
            default:
                return null;
        }
    }

    private Map<String, Object> backlog(String path, Map<String, String> p, Api.User me) {
        List<Map<String, Object>> myTags = new ArrayList<>();
        for (ShellPart.Tag t : api.part(ShellPart.class).tags(me.name, 1).values()) myTags.add(m("id", String.valueOf(t.id), "name", t.name, "type", t.type));
        Backlog b = null;
        for (Backlog each : backlogs) if (each.id.equals(p.get("backlog_id")) && each.owner == me) b = each;
        switch (path) {
            case "backlog/listcondt":
                return m("code", 200, "tags", myTags, "chatservers", List.of(m("chatserver_id", String.valueOf(me.company.id), "chatserver_name", me.company.name, "current", true)));
            case "backlog/list": {
                Set<String> wanted = new HashSet<>(names(p.get("tag_names")));
                int page = Math.max(1, parse(p.get("page_num"), 1)), size = Math.max(1, parse(p.get("page_size"), 20));
                List<Object> data = new ArrayList<>();
                for (Backlog each : backlogs) {
                    if (each.owner != me) continue;
                    boolean tagged = wanted.isEmpty();
                    for (Map<String, Object> t : myTags) tagged |= each.tagIds.contains(t.get("id")) && wanted.contains(t.get("name"));
                    if (tagged) data.add(0, view(each));
                }
                return m("code", 200, "data", new ArrayList<>(data.subList(Math.min(data.size(), (page - 1) * size), Math.min(data.size(), page * size))),
                        "has_next", data.size() > page * size);
            }
            case "todo/getlatest": {
                Backlog latest = null;
                for (Backlog each : backlogs) if (each.owner == me && each.status == 1) latest = each;
                return m("code", 200, "data", latest == null ? null : List.of(view(latest)));
            }
            case "backlog/add":
            case "backlog/edit": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty() || content.length() > 1000) return Api.error(BAD_INPUT, "请填写待办内容");
                if (path.endsWith("add")) backlogs.add(b = new Backlog(String.valueOf(nextId++), me));
                else if (b == null) return Api.error(MISSING, "待办不存在");
                b.content = content;
                b.alarm = parse(p.get("alarm"), 0L);
                b.type = parse(p.get("type"), b.type);
                b.contentUrl = p.getOrDefault("content_url", b.contentUrl);
                b.tagIds.clear();
                b.tagIds.addAll(names(p.get("tag_ids")));
                return m("code", 200, "message", "ok", "backlog_id", b.id);
            }
            case "backlog/get":
                if (b == null) return Api.error(MISSING, "待办不存在");
                Map<String, Object> r = view(b);
                r.put("code", 200);
                return r;
            case "backlog/forward/getfrom": // a share of the owner's to-do into a chat
                if (b == null) return Api.error(MISSING, "待办不存在");
                return m("code", 200, "message", "ok", "uuid", forward("backlog", b.id, p));
            case "backlog/forward/showfrom": { // the shared to-do, for whoever opens the card
                String id = forwarded("backlog", p.get("uuid"));
                for (Backlog each : backlogs) if (each.id.equals(id)) b = each;
                if (b == null || id == null) return Api.error(MISSING, "待办不存在或分享已过期");
                Map<String, Object> shared = view(b);
                shared.put("code", 200);
                return shared;
            }
            case "backlog/setstatus": {
                int status = parse(p.get("status"), 0);
                if (b == null) return Api.error(MISSING, "待办不存在");
                if (status != 1 && status != 2) return Api.error(BAD_INPUT, "状态不正确");
                b.status = status;
                return Api.ok();
            }
            case "backlog/delete":
                if (b == null) return Api.error(MISSING, "待办不存在");
                backlogs.remove(b);
                return Api.ok();
            case "backlog/chatlet/setting/list": {
                List<Object> data = new ArrayList<>();
                for (Map.Entry<String, String> c : chatlets.entrySet())
                    data.add(m("chatlet_id", c.getKey(), "full_name", c.getValue(), "short_name", c.getValue(), "icon", "", "sort_catalog", 0, "type", 0,
                            "enable", settings.getOrDefault(me.name, Map.of()).containsKey("chatlet:" + c.getKey())
                                    ? Boolean.parseBoolean(settings.get(me.name).get("chatlet:" + c.getKey())) : true));
                return m("code", 200, "data", data);
            }
            case "backlog/chatlet/setting/set":
                if (!chatlets.containsKey(p.get("chatlet_id"))) return Api.error(MISSING, "应用不存在");
                settings.computeIfAbsent(me.name, k -> new HashMap<>()).put("chatlet:" + p.get("chatlet_id"), p.getOrDefault("enable", "true"));
                return Api.ok();
            case "setting/get":
                return m("code", 200, "value", Boolean.parseBoolean(settings.getOrDefault(me.name, Map.of()).get(p.get("type"))));
            case "setting/set":
                settings.computeIfAbsent(me.name, k -> new HashMap<>()).put(p.get("type"), p.getOrDefault("value", "false"));
                return Api.ok();
            default:
                return null;
        }
    }

    private Map<String, Object> notice(String path, Map<String, String> p) {
        if (path.equals("file/upload")) { // the board's image upload: the stored file's path
            String[] file = p.getOrDefault("file", "").split(":");
            byte[] data = FacePart.files(api.rawBody.get()).get("file");
            if (file.length < 3 || !file[0].equals("file") || data == null) return res(BAD_INPUT, "请选择文件", null);
            String stored = "/enterprisecircle/upload/" + (nextId++) + "_" + file[1];
            noticeFiles.put(stored, data);
            return res(0, "上传成功", stored);
        }
        Api.User me = api.user(p.getOrDefault("xiaohui", ""));
        if (me == null) return res(Api.TOKEN_INVALID, "登录信息已失效，请重新登录", null);
        org.json.JSONObject body;
        try {
            body = new org.json.JSONObject(p.getOrDefault("body", "{}"));
        } catch (org.json.JSONException e) {
            return res(BAD_INPUT, "请求格式错误", null);
        }
        Notice n = null;
        String id = path.equals("announcement/get") ? body.optString("commentId", body.optString("id"))
                : p.getOrDefault(path.equals("announcement/getByAnnouncementId") ? "announcementId" : "id", "");
        for (Notice each : notices) if (each.id.equals(id) && visible(each, me)) n = each;
        switch (path) {
            case "announcement/add": {
                String content = body.optString("content").trim();
                org.json.JSONArray files = body.optJSONArray("filePath");
                if (content.isEmpty() && (files == null || files.length() == 0)) return res(BAD_INPUT, "请输入公告内容", null);
                if (content.length() > 5000) return res(BAD_INPUT, "公告内容过长", null);
                if (content.contains("赌博")) return res(441, "内容含有敏感词", null); // the board's sensitive-word check
                notices.add(n = new Notice(String.valueOf(nextId++), me, body));
                return res(0, "发布成功", view(n, me));
            }
            case "announcement/getByPicture": { // a member's notices (data: how many) and the pictures and videos they hold, newest first
                int count = 0;
                List<Object> value = new ArrayList<>();
                for (Notice each : notices) {
                    if (!each.author.imUser.equals(p.get("userId")) || !visible(each, me)) continue;
                    count++;
                    org.json.JSONArray fp = each.posted.optJSONArray("filePath");
                    List<Object> files = new ArrayList<>();
                    for (int i = 0; fp != null && i < fp.length(); i++) files.add(fp.optString(i));
                    if (!files.isEmpty()) value.add(0, m("fileType", each.posted.optInt("fileType"), "filePath", files));
                }
                return m("result", 0, "message", "ok", "data", count, "value", value);
            }
            case "announcement/getByPersonalDetails": { // a member's page: their notices I may see, newest first
                String who = bare(p.getOrDefault("userId", ""));
                int page = Math.max(1, parse(p.get("pageNum"), 1)), size = Math.max(1, parse(p.get("pageSize"), 20));
                List<Object> theirs = new ArrayList<>();
                for (Notice each : notices) if (each.author.imUser.equals(who) && visible(each, me)) theirs.add(0, view(each, me));
                return res(0, "ok", m("pageNo", page, "pageCount", (theirs.size() + size - 1) / size, "total", theirs.size(),
                        "data", new ArrayList<>(theirs.subList(Math.min(theirs.size(), (page - 1) * size), Math.min(theirs.size(), page * size)))));
            }
            case "announcement/listAll": { // the feed: newest first, pages anchored at lastTime; msgCount the unread comments on my notices
                String last = p.getOrDefault("lastTime", "");
                int page = Math.max(1, parse(p.get("pageNum"), 1)), size = Math.max(1, parse(p.get("pageSize"), 20)), unread = 0;
                List<Object> feed = new ArrayList<>();
                for (Notice each : notices) {
                    if (each.author == me) for (Map<String, Object> c : each.comments) if (!Boolean.TRUE.equals(c.get("readFlag"))) unread++;
                    if (visible(each, me) && (last.isEmpty() || each.createTime.compareTo(last) <= 0)) feed.add(0, view(each, me));
                }
                return res(0, "ok", m("msgCount", unread, "list", m("pageNum", page, "total", feed.size(),
                        "data", new ArrayList<>(feed.subList(Math.min(feed.size(), (page - 1) * size), Math.min(feed.size(), page * size))))));
            }
            case "announcement/getBackgroundUrl":
                return res(0, "ok", m("backgroundUrl", noticeBackgrounds.getOrDefault(me.company.id, DEFAULT_BACKGROUND)));
            case "announcement/customBackgroundUrl": {
                String url = body.optString("backgroundUrl");
                if (!noticeFiles.containsKey(url)) return res(BAD_INPUT, "图片不存在", null);
                noticeBackgrounds.put(me.company.id, url);
                return res(0, "ok", url);
            }
            case "announcement/get":
            case "announcement/getByAnnouncementId":
                return n == null ? res(MISSING, "公告不存在或已删除", null) : res(0, "ok", view(n, me));
            case "announcement/del":
                if (n == null) return res(MISSING, "公告不存在或已删除", null);
                if (n.author != me) return res(NOT_ALLOWED, "只能删除自己的公告", null);
                notices.remove(n);
                return res(0, "删除成功", "ok");
            case "announcement/search": {
                String text = p.getOrDefault("content", ""), by = p.get("creatorId"), month = p.get("createTime");
                int page = Math.max(1, parse(p.get("pageNum"), 1)), size = Math.max(1, parse(p.get("pageSize"), 20));
                List<Object> found = new ArrayList<>();
                for (Notice each : notices) {
                    if (visible(each, me) && each.posted.optString("content").contains(text) && (by == null || by.equals(each.author.name))
                            && (month == null || each.createTime.startsWith(month.replace('-', '/')))) found.add(0, view(each, me));
                }
                return res(0, "ok", m("pageNo", page, "pageCount", (found.size() + size - 1) / size, "total", found.size(),
                        "data", new ArrayList<>(found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)))));
            }
            case "comment/add": {
                if (n == null) return res(MISSING, "公告不存在或已删除", null);
                if (!n.posted.optBoolean("commentEnable", true)) return res(NOT_ALLOWED, "该公告已关闭评论", null);
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return res(BAD_INPUT, "请输入评论内容", null);
                Map<String, Object> c = m("id", String.valueOf(nextId++), "commentId", n.id, "content", content, "userId", me.name, "creatorId", me.name,
                        "userName", me.nick, "imageUrl", "", "parentId", p.getOrDefault("parentId", ""), "parentName", p.getOrDefault("parentName", ""),
                        "replyCommentId", p.getOrDefault("replyCommentId", ""), "createTime", System.currentTimeMillis(), "readFlag", n.author == me,
                        "deleted", false, "delFlag", false);
                n.comments.add(c);
                return res(0, "评论成功", c.get("id"));
            }
            case "comment/list": { // my comment messages: the comments others left on my notices that I haven't read
                int page = Math.max(1, parse(p.get("pageNum"), 1)), size = Math.max(1, parse(p.get("pageSize"), 20));
                List<Object> unread = new ArrayList<>();
                for (Notice each : notices) if (each.author == me) for (Map<String, Object> c : each.comments) if (!Boolean.TRUE.equals(c.get("readFlag"))) unread.add(0, c);
                return res(0, "ok", m("pageNo", page, "pageCount", (unread.size() + size - 1) / size, "total", unread.size(),
                        "data", new ArrayList<>(unread.subList(Math.min(unread.size(), (page - 1) * size), Math.min(unread.size(), page * size)))));
            }
            case "comment/updateRead": { // id: the notices whose comments are read now
                Set<String> read = new HashSet<>(Arrays.asList(body.optString("id").split(",")));
                for (Notice each : notices) if (each.author == me && read.contains(each.id)) for (Map<String, Object> c : each.comments) c.put("readFlag", true);
                return res(0, "ok", "ok");
            }
            case "comment/del": {
                for (Notice each : notices)
                    for (Map<String, Object> c : each.comments)
                        if (c.get("id").equals(id) && (c.get("userId").equals(me.name) || each.author == me)) {
                            each.comments.remove(c);
                            return res(0, "删除成功", "ok");
                        }
                return res(MISSING, "评论不存在", null);
            }
            case "awesome/add":
            case "awesome/del":
                if (n == null) return res(MISSING, "公告不存在或已删除", null);
                if (path.endsWith("add")) n.likes.add(me.name);
                else n.likes.remove(me.name);
                return res(0, "ok", n.likes.size());
            default:
                return null;
        }
    }

    /** The request a user makes to join a company (what /business/ps/company/apply stores once the SMS code checks out). */
    public Map<String, Object> applyToJoin(Api.User who, Api.Company to) {
        Map<String, Object> a = m("id", (long) nextId++, "userId", who.uid, "userName", who.nick, "mobile", who.mobile, "avatar", "",
                "companyName", to.name, "branchId", 0, "applyReason", "", "status", verifying.contains(to.id) ? 0 : 1, "createAt",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        applies.add(a);
        return a;
    }

    private Map<String, Object> company(String path, Map<String, String> p) {
        Api.Session s = api.session(p);
        if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        Api.User me = s.user;
        boolean admin = me == api.users.stream().filter(u -> u.company == me.company).findFirst().orElse(null); // the company's first user runs it
        switch (path) {
            case "apply": {
                Api.Company to = null;
                for (Api.Company c : api.companies.values()) if (c.name.equals(p.get("companyName"))) to = c;
                if (to == null) return Api.error(MISSING, "企业不存在");
                String mobile = p.getOrDefault("mobile", ""), code = p.get("code");
                if (code == null || !api.smsCodes.remove(mobile, code)) return Api.error(Api.WRONG_CODE, "验证码错误");
                return m("code", 200, "message", "ok", "data", applyToJoin(me, to));
            }
            case "view/apply": {
                if (!admin) return Api.error(101, "没有权限");
                int page = Math.max(1, parse(p.get("pageNum"), 1)), size = Math.max(1, parse(p.get("pageSize"), 20));
                List<Object> mine = new ArrayList<>();
                for (Map<String, Object> a : applies) if (a.get("companyName").equals(me.company.name)) mine.add(0, a);
                return m("code", 200, "data", new ArrayList<>(mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))));
            }
            case "verify": {
                if (!admin) return Api.error(101, "没有权限");
                int status = parse(p.get("status"), 0);
                if (status != 1 && status != 2) return Api.error(BAD_INPUT, "状态不正确");
                for (Map<String, Object> a : applies) {
                    if (!String.valueOf(a.get("id")).equals(p.get("id")) || !a.get("companyName").equals(me.company.name)) continue;
                    if ((Integer) a.get("status") != 0) return Api.error(BAD_INPUT, "该申请已处理");
                    a.putAll(m("status", status, "dealUserId", String.valueOf(me.uid), "dealUserName", me.nick, "dealResult", status == 1 ? "同意" : "拒绝"));
                    return Api.ok();
                }
                return Api.error(MISSING, "申请不存在");
            }
            case "config/verify":
                if (!admin) return Api.error(101, "没有权限");
                if (parse(p.get("needVerify"), 1) == 1) verifying.add(me.company.id);
                else verifying.remove(me.company.id);
                return m("code", 0, "message", "ok"); // the switch's screen reads 0 as done
            case "status/verify":
                return m("code", 200, "data", m("needVerify", verifying.contains(me.company.id) ? 1 : 0));
            default:
                return null;
        }
    }

    private synchronized Map<String, Object> logins(String path, Map<String, String> p) {
        org.json.JSONObject b;
        try {
            b = new org.json.JSONObject(p.getOrDefault("body", "{}"));
        } catch (org.json.JSONException e) {
            return Api.error(BAD_INPUT, "请求格式错误");
        }
        String user = b.optString("im_user_name"), company = b.optString("chatserver_id");
        long now = System.currentTimeMillis();
        List<Object> data = new ArrayList<>();
        switch (path) {
            case "add": {
                if (api.user(user) == null) return Api.error(MISSING, "用户不存在");
                Map<String, Object> d = null;
                for (Map<String, Object> each : logins) if (each.get("im_user_name").equals(user) && each.get("device_id").equals(b.optString("device_id"))) d = each;
                if (d == null) logins.add(d = m("id", String.valueOf(nextId++), "im_user_name", user, "chatserver_id", company, "device_id", b.optString("device_id"), "created_at", now));
                d.putAll(m("ip", b.optString("ip"), "app_type", b.optInt("app_type"), "device_name", b.optString("device_name"), "status", 0, "updated_at", now));
                return Api.ok();
            }
            case "list":
            case "clean/list":
                for (Map<String, Object> d : logins)
                    if (d.get("im_user_name").equals(user) && (path.equals("list") ? (Integer) d.get("status") != 2 : (Integer) d.get("status") != 0)) data.add(d);
                return m("code", 200, "message", "ok", "data", data);
            case "clean/add":
                for (Map<String, Object> d : logins) {
                    if (!d.get("id").equals(b.optString("app_login_id")) || !d.get("im_user_name").equals(user)) continue;
                    d.put("status", 1);
                    d.put("updated_at", now);
                    return Api.ok();
                }
                return Api.error(MISSING, "登录设备不存在");
            case "clean/check": {
                List<String> ids = new ArrayList<>();
                for (Map<String, Object> d : logins) {
                    if (!d.get("device_id").equals(b.optString("device_id")) || (Integer) d.get("status") != 1) continue;
                    ids.add((String) d.get("id"));
                    data.add(m("chatserver_id", d.get("chatserver_id"), "im_user_name", d.get("im_user_name")));
                }
                return m("code", 200, "message", "ok", "app_login_clean_ids", String.join(",", ids), "data", data);
            }
            case "clean/finish":
                for (Map<String, Object> d : logins) if (Arrays.asList(b.optString("app_login_clean_ids").split(",")).contains(d.get("id"))) d.put("status", 2);
                return Api.ok();
            default:
                return null;
        }
    }

    private static boolean visible(Notice n, Api.User me) {
        if (n.author == me || n.posted.optInt("accessMode") == 0) return true;
        org.json.JSONArray people = n.posted.optJSONArray("person");
        boolean listed = false;
        for (int i = 0; people != null && i < people.length(); i++) for (String id : people.optJSONObject(i).optString("userIds").split(",")) listed |= bare(id).equals(me.name);
        return n.posted.optInt("accessMode") == 1 ? listed : !listed; // 1 only those named, otherwise all but them
    }

    /** A person's id as the board keeps it: the IM name without its domain (bob@im.example is bob). */
    private static String bare(String id) {
        return id.contains("@") ? id.substring(0, id.indexOf('@')) : id;
    }

    private Map<String, Object> view(Notice n, Api.User me) {
        List<Object> likes = new ArrayList<>(), files = new ArrayList<>();
        for (String name : n.likes) {
            Api.User u = api.user(name);
            likes.add(m("id", name, "name", u == null ? name : u.nick, "imageUrl", ""));
        }
        org.json.JSONArray fp = n.posted.optJSONArray("filePath");
        for (int i = 0; fp != null && i < fp.length(); i++) files.add(fp.optString(i));
        return m("id", n.id, "content", n.posted.optString("content"), "createTime", n.createTime, "creatorId", n.author.name, "userName", n.author.nick,
                "imageUrl", "", "companyName", n.author.company.name, "accessMode", n.posted.optInt("accessMode"), "fileType", n.posted.optInt("fileType"),
                "filePath", files, "fileExtendAttr", new ArrayList<>(), "commentEnable", n.posted.optBoolean("commentEnable", true),
                "share", n.posted.optBoolean("share"), "shareInfo", n.posted.optString("shareInfo"), "spaceTitle", n.posted.optString("spaceTitle"),
                "spaceUrl", n.posted.optString("spaceUrl"), "spaceIconPath", n.posted.optString("spaceIconPath"), "price", n.posted.optDouble("price", 0),
                "type", 0, "delFlag", n.author == me, "person", new ArrayList<>(), "awesomeCount", n.likes.size(), "awesomeFlag", n.likes.contains(me.name),
                "awesomeList", likes, "comment", new ArrayList<>(n.comments), "commentSize", n.comments.size(), "commentCount", n.comments.size(),
                "commentFlag", false);
    }

    private static Map<String, Object> res(int result, String message, Object value) {
        return m("result", result, "message", message, "value", value);
    }

    private Map<String, Object> view(Backlog b) {
        List<Object> tags = new ArrayList<>(); // its tags as the owner's to-do tags, {id, name}
        for (ShellPart.Tag t : api.part(ShellPart.class).tags(b.owner.name, 1).values())
            if (b.tagIds.contains(String.valueOf(t.id))) tags.add(m("id", String.valueOf(t.id), "name", t.name, "type", t.type));
        return m("id", b.id, "type", b.type, "current", true, "content", b.content, "alarm", b.alarm, "status", b.status,
                "chatserver_id", String.valueOf(b.owner.company.id), "chatserver_name", b.owner.company.name, "content_url", b.contentUrl,
                "content_thumb", "", "tags", tags, "created_at", b.createdAt);
    }

    /** A new share of the item, valid for qr_expire seconds: its uuid. */
    private String forward(String kind, String id, Map<String, String> p) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        forwards.put(uuid, new Object[]{kind, id, System.currentTimeMillis() + parse(p.get("qr_expire"), 0L) * 1000});
        return uuid;
    }

    /** The id of the item of this kind that the uuid shares, while the share holds; else null. */
    private String forwarded(String kind, String uuid) {
        Object[] f = uuid == null ? null : forwards.get(uuid);
        return f != null && f[0].equals(kind) && (long) f[2] > System.currentTimeMillis() ? (String) f[1] : null;
    }

    private Task task(String id) {
        for (Task t : tasks) if (t.id.equals(id)) return t;
        return null;
    }

    /** 1 the user gave the task, 2 it is given to them, 3 copied to them (also watchers), 0 not theirs. */
    private static int searchType(Task t, String user) {
        return t.assigner.name.equals(user) ? 1 : t.assignees.containsKey(user) ? 2 : t.carbons.contains(user) || t.watchers.contains(user) ? 3 : 0;
    }

    private Map<String, Object> view(Task t, Api.User me) {
        List<Object> users = new ArrayList<>();
        t.assignees.forEach((n, st) -> users.add(person(n, me, st)));
        List<Object> carbons = new ArrayList<>(), watchers = new ArrayList<>();
        for (String n : t.carbons) carbons.add(person(n, me, 0));
        for (String n : t.watchers) watchers.add(person(n, me, 0));
        return m("id", t.id, "assignment_id", t.id, "content", t.content, "deadline", t.deadline, "alarm", t.alarm, "created_at", t.createdAt,
                "status", t.status, "search_type", searchType(t, me.name), "current", true, "chatserver_id", String.valueOf(me.company.id),
                "chatserver_name", me.company.name, "im_user_name", me.imUser, "users", users, "carbons", carbons, "watchers", watchers,
                "logs", new ArrayList<>(t.logs));
    }

    private Map<String, Object> person(String name, Api.User me, int status) {
        Api.User u = api.user(name);
        return m("im_user_name", name, "nickname", u == null ? name : u.nick, "avatar", "", "assigner", false, "myself", name.equals(me.name),
                "status", status, "done_at", status == 2 ? System.currentTimeMillis() : 0);
    }

    private static void log(Task t, Api.User by, String what) {
        t.logs.add(m("nickname", by.nick, "assigner", t.assigner == by, "content", what, "created_at", System.currentTimeMillis(), "search_type", searchType(t, by.name)));
    }

    private static List<String> names(String joined) {
        List<String> r = new ArrayList<>();
        for (String n : (joined == null ? "" : joined).split(",")) if (!n.trim().isEmpty()) r.add(n.trim());
        return r;
    }

    /** The platform token for the template's store (1) or nfjg home entry, the user's subscriptions, and the company's clock-in place. */
    private synchronized Map<String, Object> nfjg(String path, Map<String, String> p, Api.User me) {
        List<Map<String, Object>> mine = subscriptions.computeIfAbsent(me.name, k -> new ArrayList<>());
        switch (path) {
            case "template/validate": {
                int id = parse(p.get("id"), 0);
                if (id != 1 && id != NFJG_HOME_ID) return Api.error(MISSING, "应用不存在");
                String token = UUID.randomUUID().toString();
                nfjgTokens.put(token, me.name);
                return m("code", 200, "access_token", token);
            }
            case "subscribe/list":
                return m("code", 0, "data", new ArrayList<>(mine));
            case "subscribe/add": {
                String name = p.getOrDefault("name", "").trim(), type = p.getOrDefault("subscribe_type", "");
                if (name.isEmpty() || topics.stream().noneMatch(t -> type.equals(t.get("TOPIC_CODE")))) return Api.error(BAD_INPUT, "请填写名称和数据来源");
                mine.add(m("id", String.valueOf(nextId++), "name", name, "title", "", "content", "", "created_time", System.currentTimeMillis(),
                        "subscribe_link", p.getOrDefault("subscribe_link", ""), "icon_path", p.getOrDefault("icon_path", ""), "subscribe_type", type));
                return m("code", 0, "message", "ok");
            }
            case "subscribe/delete":
                return mine.removeIf(e -> e.get("id").equals(p.get("id"))) ? m("code", 0, "message", "ok") : Api.error(MISSING, "订阅不存在");
            case "attendance/radius": {
                Map<String, Object> place = clockInPlaces.get(me.company.id);
                if (place == null) return Api.error(MISSING, "未设置考勤地点");
                Map<String, Object> r = m("code", 200);
                r.putAll(place);
                return r;
            }
            default:
                return null;
        }
    }

    /** Punches (in range by the company's clock-in place, or out of office with status 2), the day's and the period's records, the company's days off and beacons. */
    private synchronized Map<String, Object> attendance(String path, Map<String, String> p, Api.User me) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        List<Object> data = new ArrayList<>();
        switch (path) {
            case "attendance": {
                Map<String, Object> place = clockInPlaces.get(me.company.id);
                if (place == null) return Api.error(MISSING, "未设置考勤地点");
                double lon, lat;
                try {
                    lon = Double.parseDouble(p.get("longitude"));
                    lat = Double.parseDouble(p.get("latitude"));
                } catch (RuntimeException e) {
                    return Api.error(BAD_INPUT, "定位信息不完整");
                }
                double dLat = Math.toRadians(lat - ((Number) place.get("latitude")).doubleValue()), dLon = Math.toRadians(lon - ((Number) place.get("longitude")).doubleValue());
                double metres = 6371000 * Math.hypot(dLat, dLon * Math.cos(Math.toRadians(lat)));
                int status = parse(p.get("status"), 1);
                if (status != 2 && metres > ((Number) place.get("radius")).doubleValue()) return Api.error(BAD_INPUT, "不在考勤范围内");
                long now = System.currentTimeMillis();
                punches.add(m("id", String.valueOf(nextId++), "user", me.name, "at", now, "punch_date", day.format(new Date(now)),
                        "punch_time", new java.text.SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date(now)), "address", p.getOrDefault("address", ""),
                        "longitude", lon, "latitude", lat, "status", status, "remark", p.getOrDefault("remark", "")));
                return m("code", 200, "message", "打卡成功");
            }
            case "listSummary": {
                String date = day.format(new Date(parse(p.get("punch_date"), 0L) * 1000));
                for (Map<String, Object> each : punches) if (each.get("user").equals(me.name) && each.get("punch_date").equals(date)) data.add(record(each));
                return m("code", 200, "data", data);
            }
            case "card": {
                long from = parse(p.get("start_date"), 0L) * 1000, to = parse(p.get("end_date"), 0L) * 1000;
                for (Map<String, Object> each : punches) {
                    long at = (Long) each.get("at");
                    if (each.get("user").equals(me.name) && at >= from && at <= to) data.add(record(each));
                }
                return m("code", 200, "data", data);
            }
            case "work": {
                String from = day.format(new Date(parse(p.get("start_time"), 0L) * 1000)), to = day.format(new Date(parse(p.get("end_time"), 0L) * 1000));
                for (Map<String, Object> each : workDays) {
                    String d = (String) each.get("work_time");
                    if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0 && String.valueOf(each.get("type")).equals(p.getOrDefault("type", "1"))) data.add(each);
                }
                return m("code", 200, "data", data);
            }
            case "getuuid":
                for (String uuid : beacons.getOrDefault(me.company.id, List.of())) data.add(m("uuid", uuid));
                return m("code", 200, "message", "ok", "recordList", data);
            default:
                return null;
        }
    }

    private static Map<String, Object> record(Map<String, Object> punch) {
        return m("id", punch.get("id"), "punch_date", punch.get("punch_date"), "punch_time", punch.get("punch_time"), "address", punch.get("address"),
                "remark", punch.get("remark"), "status", punch.get("status"), "contrast_time", "");
    }

    /** A user's patrols: one under way at a time, started and ended with a photo (or ended without). */
    private synchronized Map<String, Object> patrol(String path, Map<String, String> p, Api.User me) {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        Map<String, Object> open = null;
        for (Map<String, Object> each : patrols) if (each.get("userName").equals(me.name) && (Integer) each.get("status") == 0) open = each;
        String[] photo = p.getOrDefault("file", "").split(":");
        String image = photo.length > 2 && photo[0].equals("file") ? "/business/patrol/image/" + (nextId++) + "_" + photo[1] : "";
        switch (path) {
            case "today": {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> each : patrols)
                    if (each.get("userName").equals(me.name) && ((String) each.get("startTime")).startsWith(now.substring(0, 10))) data.add(0, each);
                return m("code", 200, "data", data);
            }
            case "start": {
                if (open != null) return Api.error(BAD_INPUT, "巡查进行中，请先结束");
                if (image.isEmpty()) return Api.error(BAD_INPUT, "请拍照后开始巡查");
                Map<String, Object> patrol = m("id", (long) nextId++, "userId", me.uid, "userName", me.name, "position", "", "branchId", 0, "branchName", "",
                        "status", 0, "endType", 0, "duration", 0, "startTime", now, "startLongitude", p.getOrDefault("startLongitude", ""),
                        "startLatitude", p.getOrDefault("startLatitude", ""), "startLocal", p.getOrDefault("startLocal", ""), "startImage", image);
                patrols.add(patrol);
                return m("code", 200, "message", "ok", "data", m("id", patrol.get("id")));
            }
            case "end": {
                if (open == null || !String.valueOf(open.get("id")).equals(p.get("id"))) return Api.error(MISSING, "没有进行中的巡查");
                long minutes = 0;
                try {
                    minutes = (new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(now).getTime()
                            - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse((String) open.get("startTime")).getTime()) / 60000;
                } catch (java.text.ParseException ignored) { }
                open.putAll(m("status", 1, "endType", image.isEmpty() ? 2 : 1, "duration", (int) minutes, "endTime", now, "endLongitude", p.getOrDefault("endLongitude", ""),
                        "endLatitude", p.getOrDefault("endLatitude", ""), "endLocal", p.getOrDefault("endLocal", ""), "endImage", image));
                return m("code", 200, "message", "ok");
            }
            default:
                return null;
        }
    }

    /** Feedback: the categories, a submission (a question needs a known category), the user's pages, one in detail, and deleting one. */
    private synchronized Map<String, Object> feedback(String path, Map<String, String> p, Api.User me) {
        Map<String, Object> f = null;
        for (Map<String, Object> each : feedbacks) if (each.get("sn").equals(p.get("sn")) && each.get("user").equals(me.name)) f = each;
        switch (path) {
            case "category":
                return m("code", 200, "data", new LinkedHashMap<>(feedbackCategories));
            case "submit": {
                int type = parse(p.get("type"), 0), category = parse(p.get("category"), 0);
                String text = p.getOrDefault("description", "").trim();
                if (text.isEmpty() || (type != 1 && type != 2) || (type == 1 && !feedbackCategories.containsKey(category))) return Api.error(BAD_INPUT, "请填写反馈内容和类目");
                List<Object> files = new ArrayList<>();
                for (Object[] sent : FacePart.fileParts(api.rawBody.get())) { // each picture at the user's chat server
                    files.add(me.company.settings.get("chatserver_api") + "/business/user/feedback/file/" + (nextId++) + "_" + sent[1]);
                    sentFiles.put((String) files.get(files.size() - 1), (byte[]) sent[2]);
                }
                long now = System.currentTimeMillis();
                feedbacks.add(m("sn", "FB" + (nextId++), "user", me.name, "time", now, "type", type, "category", type == 1 ? category : 0,
                        "category_str", type == 1 ? feedbackCategories.get(category) : "", "description", text, "status", 1, "attachments", files,
                        "progresses", new ArrayList<>(List.of(m("id", (long) nextId++, "time", now, "description", "反馈已提交")))));
                return m("code", 200, "message", "提交成功");
            }
            case "pager": {
                int page = Math.max(1, parse(p.get("page_num"), 1)), size = Math.max(1, parse(p.get("page_size"), 20));
                List<Object> mine = new ArrayList<>();
                for (Map<String, Object> each : feedbacks)
                    if (each.get("user").equals(me.name) && (!p.containsKey("type") || String.valueOf(each.get("type")).equals(p.get("type"))))
                        mine.add(0, m("sn", each.get("sn"), "time", each.get("time"), "type", each.get("type"), "status", each.get("status"), "description", each.get("description")));
                return m("code", 200, "current", page, "total", (mine.size() + size - 1) / size, "sum", mine.size(),
                        "data", new ArrayList<>(mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))));
            }
            case "detail": {
                if (f == null) return Api.error(MISSING, "反馈不存在");
                Map<String, Object> d = new LinkedHashMap<>(f);
                d.remove("user");
                d.putAll(m("brand_type", 0, "brand_name", "", "device_model", "", "os_type", "", "os_version", "", "app_version", ""));
                return m("code", 200, "data", d);
            }
            case "delete":
                if (f == null) return Api.error(MISSING, "反馈不存在");
                feedbacks.remove(f);
                return m("code", 200, "message", "删除成功");
            default:
                return null;
        }
    }

    /** Reports: the reasons to pick from, the console's picture upload (one URL a file, its bytes kept) and the report itself (a known reason and a description). */
    private synchronized Map<String, Object> report(String path, Map<String, String> p) {
        Api.Session s = api.session(p);
        switch (path) {
            case "/business/complain/list":
                return s == null ? Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录") : m("code", 200, "data", m("list", complainReasons));
            case "/wisdom/api/console/public/file/uploadOfBatch": {
                List<Object> stored = new ArrayList<>();
                for (Object[] sent : FacePart.fileParts(api.rawBody.get())) { // each picture at the console's host
                    stored.add("https://cloud-api.example/wisdom/upload/" + (nextId++) + "_" + sent[1]);
                    sentFiles.put((String) stored.get(stored.size() - 1), (byte[]) sent[2]);
                }
                return stored.isEmpty() ? Api.error(BAD_INPUT, "请选择图片") : m("code", 200, "message", "ok", "data", stored);
            }
            case "/wisdom/api/console/feedback/add": {
                if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
                org.json.JSONObject posted;
                try {
                    posted = new org.json.JSONObject(p.getOrDefault("body", "{}"));
                } catch (org.json.JSONException e) {
                    return Api.error(BAD_INPUT, "请求格式错误");
                }
                String first = posted.optString("firstCategory");
                if (complainReasons.stream().noneMatch(r -> r.get("name").equals(first)) || posted.optString("description").trim().isEmpty())
                    return Api.error(BAD_INPUT, "请选择举报原因并填写描述");
                posted.remove("token");
                reports.add(m("user", s.user.name, "report", posted));
                return m("code", 200, "message", "ok");
            }
            default:
                return null;
        }
    }

    private static int parse(String s, int d) {
        try { return Integer.parseInt(s); } catch (Exception e) { return d; }
    }

    private static long parse(String s, long d) {
        try { return Long.parseLong(s); } catch (Exception e) { return d; }
    }
}

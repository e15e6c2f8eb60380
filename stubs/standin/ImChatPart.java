// Stand-in for the servers of part im-chat: desktops bound to group rooms, server time, cloud print, the office agent's preview and
// encrypted download of chat files, chat file uploads.
package standin;

import com.google.gson.Gson;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImChatPart implements Api.Part {
    private final Api api;
    /** Each room's binding of one of its owner's desktops (kept by CloudDesktopPart). */
    public final Map<String, Map<String, String>> bindings = new ConcurrentHashMap<>();

    /** Cloud printers (identity -> printer), the files uploaded for printing (server path -> bytes) and the print jobs. */
    public final Map<String, Map<String, Object>> printers = new ConcurrentHashMap<>();
    public final Map<String, byte[]> printFiles = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> printJobs = new CopyOnWriteArrayList<>();

    /** How long the chat server keeps chat files, by kind (fileType 1 images, 2 videos, 3 files; limit, limitTime): none set, kept for ever. */
    public final List<Map<String, Object>> saveLimits = new CopyOnWriteArrayList<>();

    /** How long the server takes to answer its time, in milliseconds (a slow network's; none by default). */
    public volatile long timeDelay;

    /** Files uploaded to the chat server for chat messages (url -> the file's bytes as received). */
    public final Map<String, byte[]> chatFiles = new ConcurrentHashMap<>();
    /** The download keys the office agent handed out: key -> the chat file's host and path, and the cipher its copy is encrypted with. */
    private final Map<String, String[]> officeKeys = new ConcurrentHashMap<>();

    /** Embedded apps the company offers ("type" 1 bound from a desktop agent's code, 2 by a site's encrypted login), the users'
     *  bindings to them (each a chat partner "im_user_name"), and the encrypted logins sites issued: code -> name, token, rid, ro. */
    public final List<Map<String, Object>> sysEmbedments = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> userEmbedments = new CopyOnWriteArrayList<>();
    final Map<String, Map<String, Object>> softLogins = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong embedmentIds = new java.util.concurrent.atomic.AtomicLong(500);

    ImChatPart(Api api) {
        this.api = api;
        sysEmbedment("OA助手", 1, "oa-agent", "2.1", "待办", "https://oa.example/todo"); // the demo company's app of a desktop agent
    }

    /** A group room at conference.DOMAIN (kept with the other groups); the first member owns it. Returns its bare JID. */
    public String room(String name, String naturalName, String... members) {
        api.part(ImGroupsContactsPart.class).namedRoom(name, naturalName, members[0], Arrays.copyOfRange(members, 1, members.length));
        return name + "@" + XmppServer.MUC + "." + XmppServer.DOMAIN;
    }

    public void printer(String identity, String name) {
        printers.put(identity, Api.m("id", identity, "identity", identity, "name", name, "status", "1", "type", "public"));
    }

    private Map<String, Object> print(String path, Map<String, String> p) {
        String body = p.getOrDefault("body", "");
        switch (path) {
            case "/cloudprint/config/1":
                return Api.m("code", 200, "data", Api.m("id", "1", "configName", "approval", "configValue", "0"));
            case "/cloudprint/xiaohui/api/printer/user/list":
                return Api.m("code", 200, "data", Api.m("publicPrinter", new ArrayList<>(printers.values()), "sharedPrinter", new ArrayList<>()));
            case "/cloudprint/activity/printedfile/upload": {
                List<Object[]> files = FacePart.fileParts(api.rawBody.get());
                if (files.isEmpty()) return Api.error(400, "没有文件");
                String stored = "/printed/" + files.get(0)[1];
                printFiles.put(stored, (byte[]) files.get(0)[2]);
                return Api.m("code", 200, "data", Api.m("id", String.valueOf(printFiles.size()), "filePath", stored));
            }
            case "/cloudprint/xiaohui/api/activity/add": {
                Map<?, ?> job = new Gson().fromJson(body, Map.class);
                if (job == null || !printers.containsKey(String.valueOf(job.get("printerIdentity")))) return Api.error(1001, "打印机不存在");
                if (!printFiles.containsKey(String.valueOf(job.get("filePath")))) return Api.error(400, "文件未上传");
                printJobs.add(new LinkedHashMap<>((Map<String, Object>) job));
                return Api.m("code", 200, "data", Api.m("id", String.valueOf(printJobs.size())));
            }
            default:
                return null;
        }
    }

    private Map<String, Object> deskBinding(String path, Map<String, String> p) {
        Api.Session s = api.session(p);
        if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        String name = p.getOrDefault("room_name", "");
        ImGroupsContactsPart.Room room = api.part(ImGroupsContactsPart.class).room(name);
        if (room == null || !room.members.contains(s.user)) return Api.error(Api.NOT_FOUND, "群不存在");
        Map<String, String> bound = bindings.get(name);
        if (path.endsWith("/get")) {
            if (bound == null) return Api.error(Api.NOT_FOUND, "群未绑定桌面");
            Map<String, Object> d = api.part(CloudDesktopPart.class).find(-1, bound.get("desktop_id")), r = Api.ok();
            if (d == null) return Api.error(Api.NOT_FOUND, "桌面不存在");
            r.putAll(d);
            r.remove("owner");
            r.put("privilege", bound.get("privilege"));
            return r;
        }
        if (!room.owners.contains(s.user)) return Api.error(403, "只有群主可以设置群桌面");
        if (path.endsWith("/delete")) return bindings.remove(name) == null ? Api.error(Api.NOT_FOUND, "群未绑定桌面") : Api.ok();
        String desk = p.getOrDefault("desktop_id", "");
        if (api.part(CloudDesktopPart.class).find(s.user.uid, desk) == null) return Api.error(Api.NOT_FOUND, "桌面不存在");
        if (path.endsWith("/add") == (bound != null)) return Api.error(400, bound != null ? "群已绑定桌面" : "群未绑定桌面");
        bindings.put(name, Map.of("desktop_id", desk, "privilege", p.getOrDefault("privilege", "")));
        return Api.ok();
    }

    /** chat/file/deal: keeps the uploaded "file" part and answers its file info (images with their PNG size). */
    private Map<String, Object> chatUpload(Map<String, String> p) {
        if (api.session(p) == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        for (Object[] f : FacePart.fileParts(api.rawBody.get())) if (f[0].equals("file")) return Api.m("code", 0, "data", keep((String) f[1], (byte[]) f[2]));
        return Api.error(400, "没有文件");
    }

    /** chat/file/upload: keeps each uploaded file part and answers its file info under the part's name. */
    private Map<String, Object> chatUploads(Map<String, String> p) {
        if (api.session(p) == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        Map<String, Object> files = new LinkedHashMap<>();
        for (Object[] f : FacePart.fileParts(api.rawBody.get())) files.put((String) f[0], List.of(keep((String) f[1], (byte[]) f[2])));
        return files.isEmpty() ? Api.error(400, "没有文件") : Api.m("code", 0, "data", files);
    }

    private Map<String, Object> keep(String encodedName, byte[] data) {
        String name = URLDecoder.decode(encodedName, StandardCharsets.UTF_8), ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String url = "https://chat." + Api.DOMAIN + ".example/chat/file/" + (chatFiles.size() + 1) + "/" + name;
        chatFiles.put(url, data);
        Map<String, Object> f = Api.m("type", "file", "subType", ext, "name", name, "size", data.length, "url", url);
        if (ext.matches("png|jpe?g|gif")) {
            boolean png = data.length > 24 && new String(data, 1, 3, StandardCharsets.ISO_8859_1).equals("PNG"); // IHDR width and height
            int w = png ? (data[18] & 255) << 8 | data[19] & 255 : 0, h = png ? (data[22] & 255) << 8 | data[23] & 255 : 0;
            f.putAll(Api.m("type", "image", "width", w, "height", h, "thumbWidth", w, "thumbHeight", h, "thumbName", name, "thumbUrl", url, "thumbSrcUrl", url));
        }
        return f;
    }

    /** A chat file uploaded through chat/file/deal or chat/file/upload, as it was kept (null: the server never received it); an embedded app's menu icon (a plain picture). */
    @Override
    public byte[] file(String host, String path) {
        for (Map<String, Object> e : sysEmbedments) for (Object menu : (List<?>) e.get("menus")) if (("https://" + host + path).equals(((Map<?, ?>) menu).get("icon"))) return Api.placeholder(path);
        return host.startsWith("chat.") && path.startsWith("/chat/file/") ? chatFiles.get("https://" + host + URLDecoder.decode(path, StandardCharsets.UTF_8)) : null;
    }

    /** The office agent's download: the chat file a key names, AES/ECB/PKCS5Padding-encrypted with the key's cipher (its UTF-8 bytes). */
    @Override
    public byte[] file(String host, String path, String query) {
        if (!host.startsWith("office.") || !path.equals("/office/agent/file/download")) return file(host, path);
        Matcher key = Pattern.compile("(?:^|&)key=([^&]*)").matcher(query);
        String[] f = key.find() ? officeKeys.get(URLDecoder.decode(key.group(1), StandardCharsets.UTF_8)) : null;
        byte[] plain = f == null ? null : file(f[0], f[1]);
        if (plain == null) return null;
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(f[2].getBytes(StandardCharsets.UTF_8), "AES"));
            return c.doFinal(plain);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.endsWith("/chat/file/deal")) return chatUpload(p);
        if (path.endsWith("/chat/file/upload")) return chatUploads(p);
        if (path.startsWith("/business/user/embedment/") && !path.startsWith("/business/user/embedment/desktop/")
                || path.equals("/business/sys/embedment/list")) return embedment(path, p);
        switch (path) {
            case "/chat/file/getSaveConfig":
                return api.session(p) == null ? Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录") : Api.m("code", 0, "fileTypeConfigList", saveLimits);
            case "/business/sys/gettime":
                java.util.concurrent.locks.LockSupport.parkNanos(timeDelay * 1_000_000);
                return Api.m("code", 0, "time", System.currentTimeMillis());
            case "/business/user/chat/room/desktop/add":
            case "/business/user/chat/room/desktop/update":
            case "/business/user/chat/room/desktop/get":
            case "/business/user/chat/room/desktop/delete":
                return deskBinding(path, p);
            case "/office/agent/file/preview": {
                // the office agent renders a chat server file for viewing: /chat/file/preview?file_path=chat/file/...
                String file = p.getOrDefault("path", "");
                int at = file.indexOf("/chat/file/preview?file_path=chat/");
                if (at < 0) return Api.error(Api.NOT_FOUND, "文件不存在");
                return Api.m("code", 200, "previewUrl", "https://office." + Api.DOMAIN + ".example/office/agent/view?file="
                        + URLEncoder.encode(file.substring(file.indexOf("file_path=") + 10), StandardCharsets.UTF_8));
            }
            case "/chat/file/status": { // before a chat's file opens: whether the chat server deleted it (holds no file of that name)
                String name = "/" + p.getOrDefault("fileName", "");
                return Api.m("code", 200, "data", Api.m("delete", chatFiles.keySet().stream().noneMatch(u -> u.endsWith(name))));
            }
            case "/office/agent/file/get": {
                // the office agent's key and cipher for downloading a chat file the chat server holds (url: the file's address)
                Matcher url = Pattern.compile("https?://([^/]+)(/[^?#]*)").matcher(p.getOrDefault("url", ""));
                if (!url.lookingAt() || file(url.group(1), url.group(2)) == null) return Api.error(501, "文件已过期");
                String key = UUID.randomUUID().toString(), cipher = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                officeKeys.put(key, new String[]{url.group(1), url.group(2), cipher});
                return Api.m("code", 200, "key", key, "cipher", cipher);
            }
            case "/office/agent/file/download": // a key the office agent never handed out (a known one's file is served by file())
                return Api.error(Api.NOT_FOUND, "文件不存在");
            case "/office/agent/file/check": {
                // the office agent checks that the chat server still holds a chat's file (501: no longer, the row reads expired)
                Matcher url = Pattern.compile("https?://([^/]+)(/[^?#]*)").matcher(p.getOrDefault("url", ""));
                return url.lookingAt() && file(url.group(1), url.group(2)) != null ? Api.m("code", 0, "message", "文件可用") : Api.error(501, "文件已过期");
            }
            default:
                return path.startsWith("/cloudprint/") ? print(path, p) : null;
        }
    }

    /** An embedded app the company offers, with one menu page. */
    private void sysEmbedment(String name, int type, String agentType, String agentVersion, String menu, String menuUrl) {
        Map<String, Object> e = Api.m("id", (long) (sysEmbedments.size() + 1), "name", name, "type", type, "agent_type", agentType,
                "agent_version", agentVersion, "icon", "", "description", name, "receivalUri", "",
                "menus", List.of(Api.m("id", 1, "name", menu, "icon", menuUrl + ".png", "url", menuUrl)));
        sysEmbedments.add(e);
    }

    /** The code a desktop agent shows to bind its account to a user (type 30). */
    public String hardEmbedCode(Api.User to, String sysAccount, String agentType, String agentVersion) {
        return "https://app.example/s?T=30&d=" + URLEncoder.encode(new Gson().toJson(Api.m("csId", to.company.id, "xh", to.imUser,
                "sysAccount", sysAccount, "agentType", agentType, "agentVer", agentVersion)), StandardCharsets.UTF_8);
    }

    private Map<String, Object> embedment(String path, Map<String, String> p) {
        Api.Session s = api.session(p);
        if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
        long uid = s.user.uid;
        Map<String, Object> mine = null;
        for (Map<String, Object> u : userEmbedments) if (u.get("owner").equals(uid) && String.valueOf(u.get("id")).equals(p.get("user_embedment_id"))) mine = u;
        switch (path) {
            case "/business/sys/embedment/list": {
                List<Object> r = new ArrayList<>();
                for (Map<String, Object> e : sysEmbedments) if (String.valueOf(e.get("type")).equals(p.get("type"))) r.add(e);
                return Api.m("code", 200, "data", r);
            }
            case "/business/user/embedment/list": {
                List<Object> r = new ArrayList<>();
                for (Map<String, Object> u : userEmbedments) if (u.get("owner").equals(uid)) r.add(embedmentView(u));
                return Api.m("code", 200, "data", r);
            }
            case "/business/user/embedment/get":
                return mine == null ? Api.error(Api.NOT_FOUND, "应用不存在") : Api.m("code", 200, "data", embedmentView(mine));
            case "/business/user/embedment/bindhardness": { // the agent's code names the user's company and IM account
                Map<String, Object> e = null;
                for (Map<String, Object> each : sysEmbedments) {
                    if (each.get("type").equals(1) && each.get("agent_type").equals(p.get("agent_type")) && each.get("agent_version").equals(p.get("agent_version"))) e = each;
                }
                if (e == null) return Api.error(Api.NOT_FOUND, "应用不存在");
                if (!String.valueOf(s.user.company.id).equals(p.get("chatserver_id")) || !s.user.imUser.equals(p.get("xiaohui"))) return Api.error(400, "二维码与当前账号不符");
                if (p.getOrDefault("outer_id", "").isEmpty()) return Api.error(400, "参数错误");
                return Api.m("code", 200, "user_embedment_id", bind(uid, e, p.get("outer_id")).get("id"));
            }
            case "/business/user/embedment/showsoftnessencrypt": {
                Map<String, Object> login = softLogins.get(p.getOrDefault("data", ""));
                if (login == null || !String.valueOf(login.get("thirdparty_id")).equals(p.get("thirdparty_id"))) return Api.error(400, "二维码无效");
                return Api.m("code", 200, "data", Api.json(login));
            }
            case "/business/user/embedment/bindsoftness": {
                Map<String, Object> e = null;
                for (Map<String, Object> each : sysEmbedments) if (each.get("type").equals(2) && String.valueOf(each.get("id")).equals(p.get("thirdparty_id"))) e = each;
                if (e == null) return Api.error(Api.NOT_FOUND, "应用不存在");
                if (p.getOrDefault("login_name", "").isEmpty()) return Api.error(400, "参数错误");
                return Api.m("code", 200, "user_embedment_id", bind(uid, e, p.get("login_name")).get("id"));
            }
            case "/business/user/embedment/unbind":
                return mine == null || !userEmbedments.remove(mine) ? Api.error(Api.NOT_FOUND, "应用不存在") : Api.ok();
            default:
                return null;
        }
    }

    private Map<String, Object> bind(long uid, Map<String, Object> e, String account) {
        long id = embedmentIds.incrementAndGet();
        Map<String, Object> u = Api.m("id", id, "owner", uid, "flag", 1, "im_user_name", "embed" + id, "login_name", account, "embedment", e);
        userEmbedments.add(u);
        return u;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> embedmentView(Map<String, Object> u) {
        Map<String, Object> e = new LinkedHashMap<>((Map<String, Object>) u.get("embedment"));
        Object menus = e.remove("menus");
        return Api.m("id", u.get("id"), "flag", u.get("flag"), "im_user_name", u.get("im_user_name"), "login_name", u.get("login_name"),
                "embedment", e, "desktop", Api.m(), "embedment_menus", menus);
    }
}

// Stand-in for the servers of part im-chat: desktops bound to group rooms, server time, cloud print, office preview, chat file uploads.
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

    /** Cloud printers (identity -> printer), the files uploaded for printing (server path -> text) and the print jobs. */
    public final Map<String, Map<String, Object>> printers = new ConcurrentHashMap<>();
    public final Map<String, String> printFiles = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> printJobs = new CopyOnWriteArrayList<>();

    /** How long the chat server keeps chat files, by kind (fileType 1 images, 2 videos, 3 files; limit, limitTime): none set, kept for ever. */
    public final List<Map<String, Object>> saveLimits = new CopyOnWriteArrayList<>();

    /** Files uploaded to the chat server for chat messages (url -> the file's text as received). */
    public final Map<String, String> chatFiles = new ConcurrentHashMap<>();

    ImChatPart(Api api) {
        this.api = api;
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
                Matcher m = Pattern.compile("filename=\"([^\"]+)\"\r?\n(?:[^\r\n]+\r?\n)*\r?\n(.*?)\r?\n--", Pattern.DOTALL).matcher(body);
                if (!m.find()) return Api.error(400, "没有文件");
                String stored = "/printed/" + m.group(1);
                printFiles.put(stored, m.group(2));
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
        Matcher m = Pattern.compile("name=\"?file\"?; filename=\"?([^\"\r\n]+)\"?\r?\n(?:[^\r\n]+\r?\n)*\r?\n(.*?)\r?\n--", Pattern.DOTALL).matcher(p.getOrDefault("body", ""));
        if (!m.find()) return Api.error(400, "没有文件");
        String name = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8), data = m.group(2), ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String url = "https://chat." + Api.DOMAIN + ".example/chat/file/" + (chatFiles.size() + 1) + "/" + name;
        chatFiles.put(url, data);
        Map<String, Object> f = Api.m("type", "file", "subType", ext, "name", name, "size", data.length(), "url", url);
        if (ext.matches("png|jpe?g|gif")) {
            boolean png = data.startsWith("PNG", 1) && data.length() > 24; // IHDR width and height (small sizes keep their bytes in the text)
            int w = png ? data.charAt(18) << 8 | data.charAt(19) : 0, h = png ? data.charAt(22) << 8 | data.charAt(23) : 0;
            f.putAll(Api.m("type", "image", "width", w, "height", h, "thumbWidth", w, "thumbHeight", h, "thumbName", name, "thumbUrl", url, "thumbSrcUrl", url));
        }
        return Api.m("code", 0, "data", f);
    }

    /** A chat file: one uploaded through chat/file/deal as it was kept, or an image the server holds for a download address (a placeholder). */
    @Override
    public byte[] file(String host, String path) {
        if (!host.startsWith("chat.") || !path.startsWith("/chat/file/")) return null;
        String kept = chatFiles.get("https://" + host + URLDecoder.decode(path, StandardCharsets.UTF_8));
        if (kept != null) return kept.getBytes(StandardCharsets.UTF_8);
        return path.startsWith("/chat/file/down/") && path.matches("(?i).*\\.(png|jpe?g|gif)") ? Api.placeholder(path) : null;
    }

    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.endsWith("/chat/file/deal")) return chatUpload(p);
        switch (path) {
            case "/chat/file/getSaveConfig":
                return api.session(p) == null ? Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录") : Api.m("code", 0, "fileTypeConfigList", saveLimits);
            case "/business/sys/gettime":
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
            default:
                return path.startsWith("/cloudprint/") ? print(path, p) : null;
        }
    }
}

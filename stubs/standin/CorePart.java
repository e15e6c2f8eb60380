// Stand-in for the app's servers, part `core`: the published Android release (update check and download), the profile edits (avatar, nickname),
// the home page's hot news, cloud apps and the ad platform's ad places.
package standin;

import java.util.*;

public final class CorePart implements Api.Part {
    /** The latest Android release the update server offers (the app's own build is 4.9.7261008, code 4126). */
    public final Map<String, Object> release = Api.m("versionCode", 4126L, "versionName", "4.9.7261008", "description", "",
            "releaseDate", 0L, "changeLogUrl", "https://downloads.example/api/update/android/show");

    private final Api api;
    /** Each user's avatar URL (by user name), as /business/user/edit stored it (which also sets the nickname), and the uploaded pictures by URL. */
    public final Map<String, String> avatars = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, byte[]> avatarFiles = new java.util.concurrent.ConcurrentHashMap<>();
    /** The picture the file server keeps for a user who never uploaded one. */
    public static final String DEFAULT_AVATAR = "https://files.example/avatar/default.png";

    /** Hot news by channel id, newest first: id, title, newTime, coverImg, jumpLink. */
    public final Map<Integer, List<Map<String, Object>>> news = new java.util.concurrent.ConcurrentHashMap<>();
    /** The cloud apps each user has (id, name, h5Url, icon), and the ids of those each used, last used first. */
    public final Map<String, List<Map<String, Object>>> cloudApps = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, List<Long>> recentApps = new java.util.concurrent.ConcurrentHashMap<>();
    /** The ad platform: the app's key (which signs each request) and each company's ad place, by company id. */
    static final String AD_APP_KEY = "YOUR_APP_KEY";
    public final Map<String, Map<String, Object>> adPlaces = new java.util.concurrent.ConcurrentHashMap<>();

    /** The versions of the user protocol and the privacy policy the help centre publishes (this build carries 1 and 1). */
    public final Map<String, Object> protocolVersions = new java.util.concurrent.ConcurrentHashMap<>(Map.of("user", 1, "pricacy", 1));
    /** Points events the app reported to the points platform (msgId, productCode, eventCode, value, imUserName ...), as posted. */
    public final List<Map<String, String>> pointEvents = new java.util.concurrent.CopyOnWriteArrayList<>();

    CorePart(Api api) {
        this.api = api; // the demo company's hot news (channel 7, its 工作台's 热点) and its users' cloud apps
        news.put(7, List.of(Api.m("id", "n1", "title", "园区新闻一", "newTime", "2026-12-14", "coverImg", "", "jumpLink", "https://news-feed.example/n1"),
                Api.m("id", "n2", "title", "园区新闻二", "newTime", "2026-12-13", "coverImg", "", "jumpLink", "https://news-feed.example/n2")));
        List<Map<String, Object>> apps = List.of(Api.m("id", 11L, "name", "报销", "h5Url", "https://alpha.example/app/11", "icon", "https://alpha.example/app/11/icon.png"),
                Api.m("id", 12L, "name", "考勤", "h5Url", "https://alpha.example/app/12", "icon", "https://alpha.example/app/12/icon.png"));
        for (String user : List.of(Api.USER1, Api.USER2, Api.USER3)) cloudApps.put(user, apps);
    }

    /** The user's avatar URL: the one uploaded last, else the server's default picture. */
    public String avatar(Api.User u) {
        return avatars.getOrDefault(u.name, DEFAULT_AVATAR);
    }

    /** Publishes a new release: the update check offers it from now on. */
    public void publish(long versionCode, String versionName, String description) {
        release.putAll(Api.m("versionCode", versionCode, "versionName", versionName, "description", description,
                "releaseDate", System.currentTimeMillis()));
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case "/api/update/android/latest": {
                Map<String, Object> r = Api.ok();
                r.putAll(release);
                return r;
            }
            case "/api/update/android/download": // the package itself (its bytes stand for the APK here)
                return Api.m("versionName", release.get("versionName"), "versionCode", release.get("versionCode"));
            case "/h5/agreement/agreement-version.html": // a JSON file on the help centre
                return new LinkedHashMap<>(protocolVersions);
            case "/bonus/api/open/event/send.json": {
                if (api.user(p.getOrDefault("imUserName", "")) == null || p.getOrDefault("eventCode", "").isEmpty()) return Api.error(400, "参数错误");
                for (Map<String, String> e : pointEvents) if (Objects.equals(e.get("msgId"), p.get("msgId"))) return Api.error(409, "消息重复");
                pointEvents.add(new LinkedHashMap<>(p));
                return Api.ok();
            }
            case "/business/user/edit": {
                Api.Session s = api.session(p);
                if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
                if (p.containsKey("nick_name")) {
                    s.user.nick = p.get("nick_name");
                    return Api.ok();
                }
                byte[] picture = FacePart.files(api.rawBody.get()).get("avatar");
                if (picture == null) return Api.error(400, "没有头像文件");
                String url = "https://files.example/avatar/" + s.user.uid + "-" + System.currentTimeMillis() + ".png";
                avatarFiles.put(url, picture);
                avatars.put(s.user.name, url);
                return Api.m("code", 200, "message", "ok", "avatar_url", url);
            }
            case "/hotnews-api/externalInterface/getNewsPage": {
                if (p.getOrDefault("encryptionKey", "").isEmpty()) return Api.m("returnCode", "10001", "errorInfo", "密钥错误");
                List<Map<String, Object>> all = news.getOrDefault(Integer.valueOf(p.getOrDefault("channelId", "0")), List.of());
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10")), page = Integer.parseInt(p.getOrDefault("pageNo", "1"));
                return Api.m("returnCode", "00000", "errorInfo", "", "dataSet", Api.m("records",
                        all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)), "total", all.size(), "size", size, "page", page));
            }
            case "/wisdom/api/cloudApp/app/myApp":
            case "/wisdom/api/cloudApp/app/myRecentApp":
            case "/wisdom/api/cloudApp/app/useApp": {
                Api.Session s = api.session(p);
                if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
                List<Map<String, Object>> mine = cloudApps.getOrDefault(s.user.name, List.of());
                List<Long> recent = recentApps.computeIfAbsent(s.user.name, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                if (path.endsWith("myApp")) return Api.m("code", 200, "data", mine);
                List<Map<String, Object>> used = new ArrayList<>();
                for (Long id : recent) for (Map<String, Object> a : mine) if (id.equals(a.get("id"))) used.add(a);
                if (path.endsWith("myRecentApp")) return Api.m("code", 200, "data", used);
                Long id = Long.valueOf(p.getOrDefault("appId", "0"));
                if (mine.stream().noneMatch(a -> id.equals(a.get("id")))) return Api.error(Api.NOT_FOUND, "应用不存在");
                recent.remove(id);
                recent.add(0, id);
                return Api.ok();
            }
            case "/api/positionBehavior/checkIsShow": {
                String o = p.getOrDefault("originalId", ""), t = p.getOrDefault("timestamp", ""), u = p.getOrDefault("utilizationPositionId", "");
                if (!md5("originalId" + o + "&timestamp" + t + "&utilizationPositionId" + u + "&" + AD_APP_KEY).equals(p.get("sign"))) return Api.error(401, "签名错误");
                Map<String, Object> place = adPlaces.get(o);
                if (place == null) return Api.m("code", 200, "data", Api.m("isOpen", "0"));
                Map<String, Object> r = new LinkedHashMap<>(place);
                r.putAll(Api.m("token", UUID.randomUUID().toString(), "utilizationPositionId", u));
                return Api.m("code", 200, "data", r);
            }
            default:
                return null;
        }
    }

    /** The users' uploaded avatars as received; the default avatar, and the pictures a company's chameleon panels name and the cloud apps'
     *  icons (plain placeholders, each in a colour of its name's own). */
    @Override
    public byte[] file(String host, String path) {
        if (avatarFiles.containsKey("https://" + host + path)) return avatarFiles.get("https://" + host + path);
        if (DEFAULT_AVATAR.equals("https://" + host + path)) return Api.placeholder(path);
        java.awt.Color own = java.awt.Color.getHSBColor(Math.floorMod(path.hashCode(), 360) / 360f, 0.5f, 0.9f);
        for (Api.Company c : api.companies.values()) if (names(c.panels, "https://" + host + path)) return Api.placeholder(path, own);
        if (names(cloudApps, "https://" + host + path)) return Api.placeholder(path, own);
        return null;
    }

    private static boolean names(Object o, String url) {
        if (o instanceof Map) for (Object v : ((Map<?, ?>) o).values()) if (names(v, url)) return true;
        if (o instanceof Collection) for (Object v : (Collection<?>) o) if (names(v, url)) return true;
        return url.equals(o);
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the app's servers, part `core`: the published Android release (update check and download), the profile edits (avatar, nickname).
package standin;

import java.util.Map;

public final class CorePart implements Api.Part {
    /** The latest Android release the update server offers (the app's own build is 4.9.7261008, code 4126). */
    public final Map<String, Object> release = Api.m("versionCode", 4126L, "versionName", "4.9.7261008", "description", "",
            "releaseDate", 0L, "changeLogUrl", "https://downloads.example/api/update/android/show");

    private final Api api;
    /** Each user's avatar URL (by user name), as /business/user/edit stored it (which also sets the nickname). */
    public final Map<String, String> avatars = new java.util.concurrent.ConcurrentHashMap<>();

    CorePart(Api api) {
        this.api = api;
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
            case "/business/user/edit": {
                Api.Session s = api.session(p);
                if (s == null) return Api.error(Api.TOKEN_INVALID, "登录信息已失效，请重新登录");
                if (p.containsKey("nick_name")) {
                    s.user.nick = p.get("nick_name");
                    return Api.ok();
                }
                if (!p.getOrDefault("avatar", "").startsWith("file:")) return Api.error(400, "没有头像文件");
                String url = "https://files.example/avatar/" + s.user.uid + "-" + System.currentTimeMillis() + ".png";
                avatars.put(s.user.name, url);
                return Api.m("code", 200, "message", "ok", "avatar_url", url);
            }
            default:
                return null;
        }
    }
}

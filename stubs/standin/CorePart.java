// Stand-in for the app's servers, part `core`: the published Android release (update check and download).
package standin;

import java.util.Map;

public final class CorePart implements Api.Part {
    /** The latest Android release the update server offers (the app's own build is 4.9.7261008, code 4126). */
    public final Map<String, Object> release = Api.m("versionCode", 4126L, "versionName", "4.9.7261008", "description", "",
            "releaseDate", 0L, "changeLogUrl", "https://downloads.example/api/update/android/show");

    CorePart(Api api) {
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
            default:
                return null;
        }
    }
}

/*
 * Serializable holder for the alias a user shows in anonymous chat. It can turn anonymity fields
 * into a map with the keys anonymity, anonymity_name and anonymity_avatar, either from its own
 * fields or from a JSON object.
 */
package zenmeto.cn.xiaohui.im.anonymity;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnonymityInfo implements Serializable {
    private long id;
    private String anonymityName;
    private String anonymityAvatar;

    public String getAnonymityAvatar() {
        return anonymityAvatar;
    }
    /**
     * Always sets anonymity to 1 and leaves the id out; name and avatar are null if they were
     * never set.
     */
    public Map<String, Serializable> getAnonymityMap() {
        Map<String, Serializable> map = new HashMap<>();
        map.put("anonymity", 1);
        map.put("anonymity_name", this.getAnonymityName());
        map.put("anonymity_avatar", this.getAnonymityAvatar());
        return map;
    }

    public String getAnonymityName() {
        return anonymityName;
    }

    public long getId() {
        return id;
    }

    public void setAnonymityAvatar(String anonymityAvatar) {
        this.anonymityAvatar = anonymityAvatar;
    }

    public void setAnonymityName(String anonymityName) {
        this.anonymityName = anonymityName;
    }

    public void setId(long id) {
        this.id = id;
    }
    /**
     * Returns null for null input. Because optInt and optString default this way, missing keys
     * become 0 for the flag and empty strings for the name and avatar, and the flag is copied as
     * given rather than forced to 1.
     */
    @Nullable
    public static Map<String, Serializable> getAnonymityMap(JSONObject baseData) {
        Map<String, Serializable> anonymityMap = null;
        if (baseData != null) {
            anonymityMap = new HashMap<>();
            int anonymity = baseData.optInt("anonymity");
            anonymityMap.put("anonymity", anonymity);
            anonymityMap.put("anonymity_name", baseData.optString("anonymity_name"));
            anonymityMap.put("anonymity_avatar", baseData.optString("anonymity_avatar"));
        }
        return anonymityMap;
    }
}

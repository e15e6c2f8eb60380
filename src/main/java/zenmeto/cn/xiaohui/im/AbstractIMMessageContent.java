/*
 * Message content that is itself a JSONObject and also keeps a map of extras. The typed get*Extra
 * getters read from that map when it exists and otherwise fall back to the JSON fields. Subclasses
 * supply the text shown for conversations, notifications and info lines. They may also override
 * the deletable, forwardable and withdrawable flags that AbstractIMMessage checks.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.JSONUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractIMMessageContent extends JSONObject implements Serializable, Cloneable {
    private static String TAG = "AbstractIMMessageContent";

    private static final long serialVersionUID = 762508508425139227L;

    public abstract String getMsgType();

    @NonNull
    public abstract String getInfoText(String title, ChatHistory chatHistory);

    @NonNull
    public abstract String getCoupleConversationText(Conversation conversation);

    @NonNull
    public abstract String getGroupConversationText(Conversation conversation, String msg);

    @NonNull
    public abstract String getNotificationContent(String nickName, String msg, AbstractIMMessage message);

    @NonNull
    public abstract String getConsulterConversationText(Conversation conversation);

    /**
     * Null only when the Map constructor receives null, because the JSONObject constructor creates
     * it in initExtras.
     */
    private Map<String, Serializable> extras;

    public boolean isDeletable() {
        return true;
    }

    public boolean isFrowardable() {
        return true;
    }

    public boolean isWithdrawable() {
        return true;
    }

    /**
     * Fills extras first and then copies the keys of extendJson into this object, so the map and
     * the JSON fields are both filled from extendJson.
     */
    public AbstractIMMessageContent(JSONObject extendJson) {

        initExtras(extendJson);
        put(extendJson);

    }

    private void initExtras(JSONObject extendJson) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.putAll(JSONUtil.getExtras(extendJson));
    }

    /**
     * Uses the given map itself as extras, so later changes to that map show up in the get*Extra
     * getters; JSONObject also builds its fields from it.
     */
    public AbstractIMMessageContent(Map<String, Serializable> extras) {
        super(extras);
        this.extras = extras;
    }

    /**
     * A missing key, or a value that is neither Boolean nor String, gives null. The String "1"
     * gives true, and other strings go through Boolean.parseBoolean, e.g. "TRUE" gives true and
     * "yes" gives false.
     */
    @Nullable
    public Boolean getBooleanExtra(String key) {
        if (extras != null) {
            if (!extras.containsKey(key)) {
                return null;
            }
            Serializable serializable = extras.get(key);
            if (serializable instanceof Boolean)
                return (Boolean) serializable;
            else if (serializable instanceof String)
                return "1".equals(serializable) ? true : Boolean.parseBoolean((String) serializable);
            else
                return null;
        } else {
            try {
                return getBoolean(key);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * A missing key or a non-List value gives an empty list; with no extras map, the JSON array is
     * converted by JSONUtil.getListExtras.
     */
    public List<Map<String, Serializable>> getListExtra(String key) {
        if (extras != null) {
            Serializable serializable = extras.get(key);
            if (serializable instanceof List)
                return (List<Map<String, Serializable>>) serializable;
            else {
                return Collections.emptyList();
            }
        } else {
            try {
                JSONArray jsonArray = getJSONArray(key);
                return JSONUtil.getListExtras(jsonArray);
            } catch (JSONException e) {
                return Collections.emptyList();
            }
        }
    }

    /**
     * A missing key or a non-number value gives 0. An Integer 5 gives 5.
     */
    @Nullable
    public Long getLongExtra(String key) {
        if (extras != null) {
            Serializable serializable = extras.get(key);
            if (serializable == null) {
                return 0L;
            } else if (serializable instanceof Number)
                return ((Number) serializable).longValue();
            else
                return 0L;
        } else {
            // Without extras, JSONObject.getLong is used, so a numeric string such as "12" gives
            // 12 here.
            try {
                Long l = getLong(key);
                return l;
            } catch (JSONException e) {
                return 0L;
            }
        }
    }


    public Map<String, Serializable> getMapExtra(String key) {
        if (extras != null) {
            Serializable serializable = extras.get(key);
            if (serializable instanceof Map)
                return (Map<String, Serializable>) serializable;
            else {
                return Collections.emptyMap();
            }
        } else {
            try {
                JSONObject jsonObject = getJSONObject(key);
                return JSONUtil.getExtras(jsonObject);
            } catch (JSONException e) {
                return Collections.emptyMap();
            }
        }
    }

    /**
     * Strings are parsed as int, e.g. "42" gives 42, while "4.5" or a value outside int range
     * gives null.
     */
    @Nullable
    public Number getNumberExtra(String key) {
        if (extras != null) {
            Serializable serializable = extras.get(key);
            if (serializable instanceof Number)
                return (Number) serializable;
            else if (serializable instanceof String) {
                try {
                    return Integer.parseInt((String) serializable);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            try {
                Long l = getLong(key);
                return l;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Non-String values become text through String.valueOf, e.g. an Integer 3 gives "3".
     */
    @Nullable
    public String getStringExtra(String key) {
        if (extras != null) {
            Serializable serializable = extras.get(key);
            if (serializable == null) {
                return null;
            } else if (serializable instanceof String) {
                return (String) extras.get(key);
            } else
                return String.valueOf(serializable);
        } else {
            try {
                return getString(key);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Copies each key of extendJson into this object through JSONObject.put, replacing existing
     * values. A key that fails is logged and skipped, and a null argument does nothing.
     */
    private void put(JSONObject extendJson) {
        if (extendJson != null) {
            Iterator<String> iterator = extendJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    super.put(key, extendJson.get(key));
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }

    }

    /**
     * Rewrites the JSON fields from the extras map; keys that exist only in the JSON fields are
     * kept, since put never removes keys.
     */
    public void resetJson() {
        JSONObject json = JSONUtil.getJSON(extras);
        put(json);
    }

    /**
     * Gives the copy its own HashMap of extras, then reparses this object's JSON text and puts
     * those keys into the copy; a parse failure is only logged.
     */
    @Override
    protected AbstractIMMessageContent clone() throws CloneNotSupportedException {
        AbstractIMMessageContent copy = (AbstractIMMessageContent) super.clone();
        if (extras != null) {
            copy.extras = new HashMap<>(extras);
        }
        try {
            copy.put(new JSONObject(super.toString()));
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return copy;
    }
}

/*
 * Base for IM message content. It is itself a JSONObject holding the message's keys, and it also
 * keeps an extras map of the same data, which the typed getters read first. The JSON constructor
 * fills extras through JSONUtil.getExtras and copies every key into this object; the map
 * constructor builds the JSON from the map and keeps that same map as extras. Getters parse the
 * JSON only when extras is null, and resetJson pushes extras back into the JSON. Subclasses supply
 * the message type string and the text for notifications, conversation lists and info lines.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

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
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractContent extends JSONObject implements Serializable, Cloneable {

    private static String TAG = "AbstractIMMessageContent";

    private static final long serialVersionUID = 762508508425139227L;


    private Map<String, Serializable> extras;

    /**
     * extras is the caller's map object itself, so later changes to that map are seen by the typed
     * getters.
     */
    public AbstractContent(Map<String, Serializable> map) {
        super(map);
        this.extras = map;
    }

    /**
     * Builds extras first, then copies each key of json into this object.
     */
    public AbstractContent(JSONObject json) {
        initExtras(json);
        put(json);
    }

    private void initExtras(JSONObject json) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.putAll(JSONUtil.getExtras(json));
    }

    /**
     * A null json adds nothing. Existing keys with the same name are overwritten, none are
     * removed, and a key that fails to copy is logged and skipped.
     */
    private void put(JSONObject json) {
        if (json != null) {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    super.put(key, json.get(key));
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Writes every extras entry back as a JSON key; keys that are absent from extras stay in the
     * JSON.
     */
    public void resetJson() {
        put(JSONUtil.getJSON(extras));
    }

    /**
     * Stored numbers are returned as they are. Strings are parsed as int, so "42" gives 42, while
     * "4.5" or "3000000000" give null. A missing key or any other type gives null.
     */
    @Nullable
    public Number getNumberExtra(String key) {
        if (extras != null) {
            Serializable obj = extras.get(key);
            if (obj instanceof Number) {
                return (Number) obj;
            } else if (obj instanceof String) {
                try {
                    return Integer.parseInt((String) obj);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
        try {
            return this.getLong(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Non-string values are turned into text with String.valueOf, so Integer 7 gives "7"; a
     * missing key gives null.
     */
    @Nullable
    public String getStringExtra(String key) {
        //优先走缓存，避免反复从json里面获取数据
        if (extras != null) {
            Serializable result = extras.get(key);
            if (result == null) {
                return null;
            }

            if (result instanceof String) {
                return (String) extras.get(key);
            } else {
                return String.valueOf(result);
            }
        }
        try {
            return this.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    public Long getLongExtra(String key) {
        if (extras != null) {
            Serializable r = extras.get(key);
            // A missing key or a non-number value gives 0, not null. An Integer 5 gives 5.
            if (r == null) {
                return 0L;
            }
            if (r instanceof Number) {
                return ((Number) r).longValue();
            } else {
                return 0L;
            }
        }
        try {
            return this.getLong(key);
        } catch (JSONException e) {
            return 0L;
        }
    }

    /**
     * A missing key gives null. A string counts as true when it is "1" or "true" in any letter
     * case, so "yes" gives false. Other types, such as Integer 1, give null.
     */
    @Nullable
    public Boolean getBooleanExtra(String key) {
        if (extras != null) {
            if (!extras.containsKey(key)) {
                return null;
            }
            Serializable r = extras.get(key);
            if (r instanceof Boolean) {
                return (Boolean) r;
            } else if (r instanceof String) {
                return "1".equals(r) || Boolean.parseBoolean((String) r);
            } else {
                return null;
            }
        }
        try {
            return this.getBoolean(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns the stored list itself, so changes to it alter extras. Anything else, including a
     * missing key, gives an immutable empty list.
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Serializable>> getListExtra(String key) {
        if (extras != null) {
            Serializable r = extras.get(key);
            if (r instanceof List) {
                return (List<Map<String, Serializable>>) r;
            } else {
                return Collections.emptyList();
            }
        }

        try {
            return JSONUtil.getListExtras(this.getJSONArray(key));
        } catch (JSONException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Works like getListExtra, for maps: it returns the stored map itself or an immutable empty
     * map.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Serializable> getMapExtra(String key) {
        if (extras != null) {
            Serializable r = extras.get(key);
            if (r instanceof Map) {
                return (Map<String, Serializable>) r;
            } else {
                return Collections.emptyMap();
            }
        }

        try {
            return JSONUtil.getExtras(this.getJSONObject(key));
        } catch (JSONException e) {
            return Collections.emptyMap();
        }
    }

    /**
     * Gives the clone its own extras map, a shallow copy whose nested values are shared. It then
     * puts keys parsed from this object's JSON text; a parse error is logged and the clone is
     * still returned.
     */
    @Override
    protected AbstractContent clone() throws CloneNotSupportedException {
        AbstractContent content = (AbstractContent) super.clone();
        if (this.extras != null) {
            content.extras = new HashMap<>(extras);
        }
        try {
            content.put(new JSONObject(super.toString()));
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return content;
    }


    @NonNull
    public abstract String getNotificationContent(String OverNotifyContent, String senderName, AbstractIMMessage imMessage);

    @NonNull
    public abstract String getConsulterConversationText(Conversation conversation);

    @NonNull
    public abstract String getCoupleConversationText(Conversation conversation);

    @NonNull
    public abstract String getGroupConversationText(Conversation conversation, String senderName);

    /**
     * These defaults allow withdraw, delete and forward; subclasses override them to forbid an
     * action.
     */
    public boolean isWithdrawable() {
        return true;
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isFrowardable() {
        return true;
    }

    public abstract String getMsgType();

    @NonNull
    public abstract String getInfoText(String senderName, ChatHistory chatHistory);

}

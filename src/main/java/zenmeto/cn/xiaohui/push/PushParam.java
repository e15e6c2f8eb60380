/*
 * Static helpers read push payload fields from four carriers: an Android Bundle, a String map, a
 * JSONObject and the query string of an Intent's data Uri. Each field has one overload per
 * carrier, and all of them look up the key constants declared at the top, so senders must use
 * those exact, case-sensitive names. Missing or unparsable values become defaults rather than
 * exceptions: most string getters give "", the int getters give 0, while getRoute, getMessage and
 * some getRefId forms can give null. Type and ref id also try an older long key when the short key
 * yields nothing usable.
 */
package zenmeto.cn.xiaohui.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushParam {
    private static final String TAG = "PushParam";
    /**
     * Read only as the fallback in the getType overloads.
     */
    @Deprecated
    public static final String LEGACY_BUSINESS_TYPE_KEY = "zenmeto_business_type";
    /**
     * Parsed as an int by getType; it is a different key from lowercase "t", which getParamT
     * returns as a raw string.
     */
    public static final String TYPE_KEY = "T";
    @Deprecated
    public static final String LEGACY_REF_ID_KEY = "zenmeto_business_ref_id";
    public static final String REF_ID_KEY = "rd";
    /**
     * Read only by getChatServerId, which has no legacy fallback.
     */
    public static final String CHAT_SERVER_ID_KEY = "c";
    public static final String ROUTE_KEY = "route";

    public static final String MESSAGE_KEY = "message";

    /**
     * The four short keys below are returned as plain strings by getParamD/RT/T/V, never parsed.
     */
    public static final String DATA_KEY = "d";
    public static final String TYPE_SHORT_KEY = "t";
    public static final String PARAM_RT_KEY = "rt";
    public static final String VALUE_KEY = "v";

    /**
     * Bundle.getString gives null both for an absent key and for a value of another type, so an
     * int stored under "d" also yields "".
     */
    public static String getParamD(Bundle bundle){
        String s = bundle.getString(DATA_KEY);
        if(s==null)    return "";
        return s;
    }

    public static String getParamRT(Bundle bundle){
        String s = bundle.getString(PARAM_RT_KEY);
        if(s==null)    return "";
        return s;
    }

    public static String getParamT(Bundle bundle){
        String s = bundle.getString(TYPE_SHORT_KEY);
        if(s==null)    return "";
        return s;
    }

    public static String getParamV(Bundle bundle){
        String s = bundle.getString(VALUE_KEY);
        if(s==null)    return "";
        return s;
    }


    /**
     * The Map overloads follow the Bundle ones: an absent key or a null value both give "".
     */
    public static String getParamD(Map<String,String> map){
        String s = map.get(PushParam.DATA_KEY);
        if(s==null)    return "";
        return s;
    }

    public static String getParamRT(Map<String,String> map){
        String s = map.get(PushParam.PARAM_RT_KEY);
        if(s==null)    return "";
        return s;
    }

    public static String getParamT(Map<String,String> map){
        String s = map.get(PushParam.TYPE_SHORT_KEY);
        if(s==null)    return "";
        return s;
    }

    public static String getParamV(Map<String,String> map){
        String s = map.get(PushParam.VALUE_KEY);
        if(s==null)    return "";
        return s;
    }

    /**
     * Unlike getParam*, this returns null when the key is absent.
     */
    public static String getRoute(Map<String, String> map) {
        String route = null;
        try {
            route = map.get(PushParam.ROUTE_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return route;
    }

    /**
     * getString throws when the key is missing, leaving the "" default; it also turns non-string
     * values into text, so {"d":5} gives "5".
     */
    public static String getParamD(JSONObject jsonObject){
        String s = "";
        try {
            s = jsonObject.getString(PushParam.DATA_KEY);
        } catch (JSONException e) {}
        return s;
    }

    public static String getParamRT(JSONObject jsonObject){
        String s= "";
        try {
             s = jsonObject.getString(PushParam.PARAM_RT_KEY);
        } catch (JSONException e) {}
        return s;
    }

    public static String getParamT(JSONObject jsonObject){
        String s = "";
        try {
            s =  jsonObject.getString(PushParam.TYPE_SHORT_KEY);
        } catch (JSONException e) {}
        return s;
    }

    public static String getParamV(JSONObject jsonObject){
        String s = "";
        try {
            s = jsonObject.getString(PushParam.VALUE_KEY);
        } catch (JSONException e) {}
        return s;
    }

    /**
     * @param intent 推送携带数据的 intent
     * @return "" 表示没有取到
     */
    public static String getParamD(Intent intent) {
        // Intent forms read from the data Uri's query string, not from extras: a data Uri ending
        // in ?d=42 gives "42".
        Uri data = intent.getData();
        String refId = "";
        if (data == null) {
            Log.e(TAG, "get refId failed");
            return refId;
        } else {
            refId = data.getQueryParameter(DATA_KEY);

            // getQueryParameter returns null for an absent parameter, so it is turned into ""
            // here.
            if (refId == null) {
                refId = "";
            }
            return refId;
        }
    }

    /**
     * @param intent 推送携带数据的 intent
     * @return "" 表示没有取到
     */
    public static String getParamRT(Intent intent) {
        Uri data = intent.getData();
        String refId = "";
        if (data == null) {
            Log.e(TAG, "get refId failed");
            return refId;
        } else {
            refId = data.getQueryParameter(PARAM_RT_KEY);

            if (refId == null) {
                refId = "";
            }
            return refId;
        }
    }

    /**
     * @param intent 推送携带数据的 intent
     * @return "" 表示没有取到
     */
    public static String getParamT(Intent intent) {
        Uri data = intent.getData();
        String refId = "";
        if (data == null) {
            Log.e(TAG, "get refId failed");
            return refId;
        } else {
            refId = data.getQueryParameter(TYPE_SHORT_KEY);

            if (refId == null) {
                refId = "";
            }
            return refId;
        }
    }


    /**
     * @param intent 推送携带数据的 intent
     * @return "" 表示没有取到
     */
    public static String getParamV(Intent intent) {
        Uri data = intent.getData();
        String refId = "";
        if (data == null) {
            Log.e(TAG, "get refId failed");
            return refId;
        } else {
            refId = data.getQueryParameter(VALUE_KEY);

            if (refId == null) {
                refId = "";
            }
            return refId;
        }
    }

    /**
     * @param jsonObject 推送携带的json数据
     * @return "" 表示没有取到
     */
    public static String getRefId(JSONObject jsonObject) {
        // When "rd" is missing, optString gives "" if the legacy key is missing too, so this form
        // never returns null.
        String refId = "";
        try {
            refId = jsonObject.getString(PushParam.REF_ID_KEY);
        } catch (JSONException e) {
            refId = jsonObject.optString(PushParam.LEGACY_REF_ID_KEY);
        }
        return refId;
    }

    /**
     * @param bundle 推送携带的数据
     * @return null 表示没有取到
     */
    public static String getRefId(Bundle bundle) {
        // Returns null when neither key is present.
        String refId = bundle.getString(PushParam.REF_ID_KEY);
        if (refId == null) {
            refId = bundle.getString(PushParam.LEGACY_REF_ID_KEY);
        }
        return refId;
    }

    /**
     * @param map 推送携带的数据
     * @return null 表示没有取到
     */
    public static String getRefId(Map<String, String> map) {
        String refId = map.get(PushParam.REF_ID_KEY);
        if (refId == null) {
            refId = map.get(PushParam.LEGACY_REF_ID_KEY);
        }
        return refId;
    }

    /**
     * @param intent 推送携带数据的 intent
     * @return "" 或 null 表示没有取到
     */
    public static String getRefId(Intent intent) {
        Uri data = intent.getData();
        String refId = "";
        if (data == null) {
            Log.e(TAG, "get refId failed");
            return refId;
        } else {
            // If both parameters are absent the legacy lookup returns null, so null replaces the
            // "" default.
            refId = data.getQueryParameter(REF_ID_KEY);

            if (refId == null) {
                refId = data.getQueryParameter(LEGACY_REF_ID_KEY);
            }
            return refId;
        }
    }

    /**
     * @param bundle 推送携带的数据
     * @return 0 表示没有取到
     */
    public static int getType(Bundle bundle) {
        // Integer.valueOf(null) throws NumberFormatException, so a missing "T" falls back just
        // like a non-numeric one. Example: "T"="x" and legacy "3" give 3; both absent give 0.
        int type = 0;
        try {
            type = Integer.valueOf(bundle.getString(PushParam.TYPE_KEY));
        } catch (NumberFormatException e) {
            String value = bundle.getString(LEGACY_BUSINESS_TYPE_KEY);
            try {
                type = Integer.valueOf(value);
            } catch (NumberFormatException e1) {
                Log.e(TAG, "get type failed");
            }
        }
        return type;
    }

    /**
     * @param extrasJson 推送携带的json数据
     * @return 0 表示没有取到
     */
    public static int getType(JSONObject extrasJson) {
        int type = 0;
        try {
            // getInt also accepts numeric strings, so "T":"4" gives 4; it throws when the key is
            // missing or not numeric, and optInt then gives 0 if the legacy key is missing or
            // non-numeric too.
            type = extrasJson.getInt(PushParam.TYPE_KEY);
        } catch (JSONException e) {
            type = extrasJson.optInt(LEGACY_BUSINESS_TYPE_KEY);
        }
        return type;
    }


    /**
     * @param map 推送携带的数据
     * @return 0 表示没有取到
     */
    public static int getType(Map<String, String> map) {
        int type = 0;
        try {
            // Same fallback as the Bundle form: a null or non-numeric "T" moves on to the legacy
            // key.
            type = Integer.valueOf(map.get(PushParam.TYPE_KEY));
        } catch (NumberFormatException e) {
            String value = map.get(LEGACY_BUSINESS_TYPE_KEY);
            try {
                type = Integer.valueOf(value);
            } catch (NumberFormatException e1) {
                Log.e(TAG, "get type failed");
            }
        }
        return type;
    }

    /**
     * @param intent 推送携带数据的 intent
     * @return 0 表示没有取到
     */
    public static int getType(Intent intent) {
        Uri data = intent.getData();
        int type = 0;
        if (data == null) {
            Log.e(TAG, "get type failed");
            return type;
        } else {
            try {
                // A missing parameter reaches parseInt as null and throws NumberFormatException,
                // which sends it to the legacy key.
                type = Integer.parseInt(data.getQueryParameter(PushParam.TYPE_KEY));
            } catch (NumberFormatException e) {
                String refId = data.getQueryParameter(LEGACY_BUSINESS_TYPE_KEY);
                try {
                    type = Integer.valueOf(refId);
                } catch (NumberFormatException e1) {
                    Log.e(TAG, "get type failed", e1);
                }
            }
            return type;
        }
    }

    /**
     * 从携带的JSON中获取 server id
     *
     * @param extrasJson 推送携带的json数据
     * @return 0 表示没有取到
     */
    public static int getChatServerId(JSONObject extrasJson) {
        int chatServerId = 0;
        try {
            // Any failure, missing or non-numeric, is logged and leaves 0.
            chatServerId = extrasJson.getInt(PushParam.CHAT_SERVER_ID_KEY);
        } catch (JSONException e) {
            Log.e(TAG, "getChatServerId failed", e);
        }
        return chatServerId;
    }

    public static int getChatServerId(Bundle bundle) {
        int chatServerId = 0;
        try {
            // A missing key reaches Integer.valueOf as null and lands in this catch with 0.
            chatServerId = Integer.valueOf(bundle.getString(PushParam.CHAT_SERVER_ID_KEY));
        } catch (NumberFormatException e) {
            Log.e(TAG, "getChatServerId failed", e);
        }
        return chatServerId;
    }

    public static int getChatServerId(Map<String, String> map) {
        int chatServerId = 0;
        try {
            chatServerId = Integer.valueOf(map.get(PushParam.CHAT_SERVER_ID_KEY));
        } catch (NumberFormatException e) {
            Log.e(TAG, "getChatServerId failed", e);
        }
        return chatServerId;
    }

    public static int getChatServerId(Intent intent) {
        Uri data = intent.getData();
        int chatServerId = 0;
        if (data == null) {
            Log.e(TAG, "getChatServerId failed");
            return chatServerId;
        } else {
            try {
                chatServerId = Integer.parseInt(data.getQueryParameter(PushParam.CHAT_SERVER_ID_KEY));
            } catch (NumberFormatException e) {
                Log.e(TAG, "getChatServerId failed", e);
            }
            return chatServerId;
        }
    }

    public static String getRoute(JSONObject extrasJson) {
        String route = null;
        try {
            // A missing key throws JSONException here, so the result stays null.
            route = extrasJson.getString(PushParam.ROUTE_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return route;
    }

    public static String getRoute(Intent intent) {
        Uri data = intent.getData();
        String route = null;
        if (data == null) {
            Log.e(TAG, "get route failed");
            return route;
        } else {
            try {
                // getQueryParameter throws UnsupportedOperationException for a non-hierarchical
                // Uri; that exception is swallowed and null returned.
                route = data.getQueryParameter(PushParam.ROUTE_KEY);
            } catch (Exception e) {

            }
            return route;
        }
    }

    public static String getRoute(Bundle extrasJson) {
        String route = null;
        try {
            // Bundle.getString does not throw on a missing key; it just gives null.
            route = extrasJson.getString(PushParam.ROUTE_KEY);
        } catch (Exception e) {

        }
        return route;
    }

    public static String getMessage(Intent intent){
        Uri data = intent.getData();
        Bundle bundle = intent.getExtras();
        // "" is returned only when there is no data Uri or the lookup throws; an absent message
        // parameter returns null.
        if (data == null) {
            Log.e(TAG, "getmessage failed");
            return "";
        } else {
            try {
                return data.getQueryParameter(PushParam.MESSAGE_KEY);
            } catch (Exception e) {
                Log.e(TAG, "getmessage failed", e);
                return "";
            }
        }
    }
}

/*
 * Holds one plugin event and converts it to and from a JSON object with snake_case keys. The same
 * key constants set the Gson field names, so toJSON and Gson serialization use identical keys. An
 * empty errmsg is left out when writing and when reading, so a round trip keeps it null.
 */
package com.qihoo360.replugin.sdk.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {

    private static final String PACKAGE_NAME = "package_name";
    private static final String VERSION_CODE = "version_code";
    private static final String TYPE = "type";
    private static final String TIME = "time";
    private static final String ERRMSG = "errmsg";
    @SerializedName(PACKAGE_NAME)
    private String packageName;
    @SerializedName(VERSION_CODE)
    private int versionCode;
    @SerializedName(TYPE)
    private String type;
    @SerializedName(TIME)
    private String time;
    @SerializedName(ERRMSG)
    private String errmsg;

    /**
     * Missing keys fall back to the opt defaults: "" for strings and 0 for the version code. For
     * example, {"type":"1"} yields package name "", version 0, time "" and errmsg null.
     */
    public static Event fromJSON(JSONObject obj) {
        Event event = new Event();
        String packageName = obj.optString(PACKAGE_NAME);
        int versionCode = obj.optInt(VERSION_CODE);
        String type = obj.optString(TYPE);
        String time = obj.optString(TIME);
        String errmsg = obj.optString(ERRMSG);
        event.setPackageName(packageName);
        event.setVersionCode(versionCode);
        event.setType(type);
        event.setTime(time);
        // optString returns "" for an absent key, and this check keeps errmsg null instead of "".
        if (!TextUtils.isEmpty(errmsg)) {
            event.setErrmsg(errmsg);
        }
        return event;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * putOpt skips null values, so a null package name, type or time leaves that key out, while
     * versionCode, an int, is always written. If a JSONException occurs, the object built so far
     * is returned.
     */
    public JSONObject toJSON() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt(PACKAGE_NAME, packageName);
            jsonObj.putOpt(VERSION_CODE, versionCode);
            jsonObj.putOpt(TYPE, type);
            jsonObj.putOpt(TIME, time);
            if (!TextUtils.isEmpty(errmsg)) {
                jsonObj.putOpt(ERRMSG, errmsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }
}

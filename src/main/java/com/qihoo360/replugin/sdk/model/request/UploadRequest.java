/*
 * Request body that Gson serializes for uploading stored events. It carries an app key, the event
 * list under data, and an m2 field. Each Event in the list is written with its own SerializedName
 * keys.
 */
package com.qihoo360.replugin.sdk.model.request;

import com.google.gson.annotations.SerializedName;
import com.qihoo360.replugin.sdk.model.Event;

import java.util.List;

public class UploadRequest {

    @SerializedName("app_key")
    private String appKey;
    @SerializedName("data")
    private List<Event> data;
    @SerializedName("m2")
    private String m2;

    public String getAppKey() {
        return appKey;
    }

    public List<Event> getData() {
        return data;
    }

    public String getM2() {
        return m2;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setData(List<Event> data) {
        this.data = data;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }
}

/*
 * Parses a JSON string attached to an IM message into typed fields and JSON sections, keeping the
 * raw text as well. The constructor does all the parsing in one pass; getters then expose the
 * results and setters let callers replace any field afterwards. The JSON-object fields start as
 * empty objects, so their getters return an empty object rather than null when a section is
 * missing or the input is empty or malformed. getMessageId reads from whichever object ended up in
 * data.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;

import zenmeto.cn.xiaohui.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendData  implements Serializable {

    private static final String TAG = ExtendData.class.getName();
    private String extendData;
    private String type;
    @SerializedName("data-type")
    private String dataType;
    @SerializedName("create_time")
    private Long createTime;
    @SerializedName("client_create_time")
    private Long clientCreateTime;
    @SerializedName("is_headline")
    private boolean headline;
    private JSONObject chatletData = new JSONObject();
    private JSONObject requestData = new JSONObject();
    private JSONObject acrossDomainCaller = new JSONObject();
    private JSONObject data = new JSONObject();
    /**
     * Starts empty, but a successful parse overwrites it with optJSONArray, so it becomes null
     * when the JSON has no datax array.
     */
    private JSONArray dataArray = new JSONArray();
    private boolean fromOfficalCloud;

    /**
     * Empty or null input returns at once, leaving extendData null and every field at its initial
     * value. On malformed JSON the exception is logged and extendData keeps the raw text, but no
     * other field is assigned, because the JSONObject constructor throws first.
     */
    public ExtendData(String data){
        if(TextUtils.isEmpty(data)) {
            return;
        }
        try{
            this.extendData = data;
            JSONObject jsonObject = new JSONObject(extendData);
            type = jsonObject.optString("type");
            dataType = jsonObject.optString("data-type");
            // optLong yields 0 for a missing key, so after a successful parse both timestamps are
            // non-null; they stay null only when parsing did not happen.
            createTime = jsonObject.optLong("create_time");
            clientCreateTime = jsonObject.optLong("client_create_time");
            headline = StringUtils.isNotBlank(jsonObject.optString("is_headline"));
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            JSONObject responseDataJsonObject = jsonObject.optJSONObject("response-data");
            JSONObject requestDataJsonObject = jsonObject.optJSONObject("request-data");
            JSONObject chatletDataJsonObject = jsonObject.optJSONObject("chatlet-data");
            fromOfficalCloud = jsonObject.optBoolean("offical");
            dataArray = jsonObject.optJSONArray("datax");
            // Only a non-empty data object replaces the default; its cross object, if present,
            // becomes acrossDomainCaller.
            if(null != dataJsonObject && dataJsonObject.length() > 0){
                this.data = dataJsonObject;
                JSONObject acrossCallerJSONObject = dataJsonObject.optJSONObject("cross");
                if(acrossCallerJSONObject != null){
                    this.acrossDomainCaller = acrossCallerJSONObject;
                }
            }
            // A non-empty response-data object overrides data because it is assigned later, while
            // acrossDomainCaller still comes from data. Example: data {message_id: 1} plus
            // response-data {message_id: 2} makes getMessageId return "2".
            if(responseDataJsonObject !=null && responseDataJsonObject.length()>0){
                this.data = responseDataJsonObject;
            }
            // Unlike data, request-data and chatlet-data are taken even when they are empty
            // objects.
            if(null != requestDataJsonObject){
                this.requestData = requestDataJsonObject;
            }
            if(chatletDataJsonObject != null){
                this.chatletData = chatletDataJsonObject;
            }
        }catch (JSONException e){
            Log.e(TAG,e.getMessage(),e);
        }
    }

    public JSONObject getAcrossDomainCaller() {
        return acrossDomainCaller;
    }

    public JSONObject getChatletData() {
        return chatletData;
    }

    public Long getClientCreateTime() {
        return clientCreateTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONArray getDataArray(){
        return this.dataArray;
    }

    public String getDataType() {
        return dataType;
    }

    public String getExtendData() {
        return extendData;
    }

    /**
     * Returns an empty string when data lacks message_id; it returns null only after
     * setData(null).
     */
    @Nullable
    public String getMessageId(){
        JSONObject data = getData();
        if(data !=null){
            return data.optString("message_id");
        }
        return null;
    }

    public JSONObject getRequestData() {
        return requestData;
    }

    public String getType() {
        return type;
    }

    public boolean isFromOfficalCloud() {
        return fromOfficalCloud;
    }

    public boolean isHeadline() {
        return headline;
    }

    public void setChatletData(JSONObject chatletData) {
        this.chatletData = chatletData;
    }

    public void setClientCreateTime(Long clientCreateTime) {
        this.clientCreateTime = clientCreateTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setDataArray(JSONArray dataArray){
        this.dataArray = dataArray;
    }
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setFromOfficalCloud(boolean fromOfficalCloud) {
        this.fromOfficalCloud = fromOfficalCloud;
    }

    public void setHeadline(boolean headline) {
        this.headline = headline;
    }

    public void setRequestData(JSONObject requestData) {
        this.requestData = requestData;
    }

    public void setType(String type) {
        this.type = type;
    }
}

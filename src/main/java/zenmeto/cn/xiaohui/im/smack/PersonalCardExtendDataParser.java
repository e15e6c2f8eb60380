/*
 * Builds the JSON extras string for a personal card message, wrapping the given card data with
 * timestamps under a fixed "card" data type.
 */
package zenmeto.cn.xiaohui.im.smack;

import com.lanvalor.xhcommonlib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCardExtendDataParser {
    private static String TAG = "PersonalCardExtendDataParser";
    private static PersonalCardExtendDataParser INSTANCE = new PersonalCardExtendDataParser();

    public static PersonalCardExtendDataParser getInstance() {
        return INSTANCE;
    }

    public String getMessageExtras(Long currenTimestamp, JSONObject extendData) {
        JSONObject json = new JSONObject();
        try {
            // create_time and mobile_create_time both take the caller's timestamp, while
            // client_create_time takes the device clock at call time.
            json.put("create_time", currenTimestamp);
            json.put("mobile_create_time", currenTimestamp);
            json.put("client_create_time", System.currentTimeMillis());
            json.put("data-type", "card");
            json.put("data", extendData);
            return json.toString();
        } catch (JSONException e) {
            // On a put failure the partly filled object is still returned below.
            Log.e(TAG, e.getMessage(), e);
        }
        return json.toString();
    }
}

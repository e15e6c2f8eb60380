/*
 * Parses a JSON reply and reads its status code and message from whichever of several alternative
 * key names the server used. isSuccess accepts 0, 200 or 112 as a success code.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRestResponse extends JSONObject {

    private String body;

    public static final int CODE_OK = 200;

    public static final int CODE_ERROR_110 = 110;
    public static final int CODE_ERROR_117 = 117;
    public static final int CODE_ERROR_119 = 119;
    public static final int CODE_ERROR_612 = 612;
    public static final int CODE_ERROR_702 = 702;

    public static final int CODE_UNAUTHORIZED = 401;

    public static final String ERROR_MESSAGE_TEXT = "你的账号已在别处登录或登录信息已失效，请重新登录";

    /**
     * Keys are tried in array order and the first match wins; the int constructor writes only
     * under the first key of each array.
     */
    private static final String[] CODE_KEYS = {"code", "statusCode", "resCode"};
    private static final String[] MESSAGE_KEYS = {"message", "resMessage", "resMsg", "description"};

    public static final int CODE_ZERO = 0;
    public static final int CODE_SUCCESS_ALT = 112;

    public JsonRestResponse(String body) throws JSONException {
        super(body);
        this.body = body;
    }

    /**
     * Builds a reply locally with no text, so getBody() returns null for these objects.
     */
    public JsonRestResponse(int c, String msg) {
        try {
            put(CODE_KEYS[0], c);
            put(MESSAGE_KEYS[0], msg);
        } catch (Exception e) {
            Log.e("request", "creating JSONObject error!", e);
        }
    }

    /**
     * Returns the first value that is not -1. For {"statusCode":200}, "code" is missing and gives
     * -1, so the result is 200. A real -1 cannot be told apart from a missing key.
     */
    public Integer code() {
        int code = -1;
        for (String key : CODE_KEYS) {
            code = optInt(key, -1);
            if (code != -1) {
                break;
            }
        }
        return code;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        int code = code();
        return code == CODE_ZERO || code == CODE_OK || code == CODE_SUCCESS_ALT;
    }

    /**
     * Returns the first non-empty message, or "" when every key is missing or empty.
     */
    public String message() {
        String msg = "";
        for (String key : MESSAGE_KEYS) {
            msg = optString(key, "");
            if (!TextUtils.isEmpty(msg)) break;
        }
        return msg;
    }
}

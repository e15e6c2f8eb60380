/*
 * Turns a Throwable into an ApiException whose code names the error kind. JSON parse errors map to
 * PARSE_ERROR, failed connections and unknown hosts map to NETWORK_ERROR, socket timeouts map to
 * HTTP_ERROR, and everything else maps to UNKNOWN. The original message is kept, and it may be
 * null.
 */
package zenmeto.cn.xiaohui.cof.http;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CustomException {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    /**
     * Checks run top to bottom and the first match wins. Example: a SocketTimeoutException is
     * neither a parse nor a connect error, so it gets 1003.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            return new ApiException(HTTP_ERROR, e.getMessage());
        }
        return new ApiException(UNKNOWN, e.getMessage());
    }
}

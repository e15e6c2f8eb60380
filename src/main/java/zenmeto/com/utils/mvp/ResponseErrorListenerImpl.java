/*
 * Turns an error raised during a request into a short message shown as a snackbar. The throwable's
 * own message is logged first. It is then replaced by a fixed Chinese text for unknown host,
 * timeout, HTTP and parsing failures. Any other throwable shows its own message unchanged, which
 * may be null.
 */
package zenmeto.com.utils.mvp;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public class ResponseErrorListenerImpl implements ResponseErrorListener {

    public ResponseErrorListenerImpl() {

    }


    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t.getMessage());

        String message = t.getMessage();

        if (t instanceof UnknownHostException) {
            message = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            message = "请求网络超时";
        } else if (t instanceof HttpException) {
            message = httpErrorMessage((HttpException) t);
        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException || t instanceof JsonIOException) {
            message =  "数据解析错误";
        }
        ArtUtils.snackbarText(message);

    }

    /**
     * Codes 500, 404, 403 and 307 get fixed texts. Any other code, such as 401, keeps
     * HttpException.message(), the reason phrase from the response.
     */
    private String httpErrorMessage(HttpException t) {
        String message = t.message();
        if (t.code() == 500) {
            message = "服务器发生错误";
        } else if (t.code() == 404) {
            message = "请求地址不存在";
        } else if (t.code() == 403) {
            message = "请求被服务器拒绝";
        } else if (t.code() == 307) {
            message = "请求被重定向到其他页面";
        }
        return message;
    }
}

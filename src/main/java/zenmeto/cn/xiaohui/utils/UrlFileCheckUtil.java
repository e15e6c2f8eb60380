/*
 * Checks asynchronously whether URLs answer HTTP 404 and delivers a Boolean on the main thread,
 * where true means a 404 was seen. The list form resets the shared static counter and starts one
 * single-URL check per entry. Each result goes through countNotFound, which reports true at once
 * on any 404 and reports false only after every URL has come back non-404.
 */
package zenmeto.cn.xiaohui.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;

public class UrlFileCheckUtil {
    /**
     * Counts non-404 results for the current list check; the list method resets it before its
     * requests start.
     */
    private static volatile int notFoundCount;

    private static void countNotFound(CallBack file404CallBack, int size, Boolean result404) {
        if (result404) {
            file404CallBack.onCallBack(true);
        } else {
            notFoundCount++;
            // Example: three URLs that all return 200 reach 3 on the last callback and report
            // false once.
            if (notFoundCount == size) {
                file404CallBack.onCallBack(false);
            }
        }
    }

    public static void checkFileExit(String url, CallBack<Boolean> file404CallBack) {
        if (!URLUtil.isNetworkUrl(url)) {
            file404CallBack.onCallBack(false);
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = JsonRestRequest.getHttpClient().newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(()-> file404CallBack.onCallBack(false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status is needed, so the response is closed before posting to the main
                // looper. Network failures and non-network URLs both report false.
                int code = response.code();
                response.close();
                new Handler(Looper.getMainLooper()).post(()-> file404CallBack.onCallBack(code == 404));
            }
        });
    }

    public static void checkFileExit(List<String> urls, CallBack<Boolean> file404CallBack) {
        int size = urls.size();
        notFoundCount = 0;
        for (String url : urls) {
            checkFileExit(url, (result404)->countNotFound(file404CallBack, size, result404));
        }
    }

}

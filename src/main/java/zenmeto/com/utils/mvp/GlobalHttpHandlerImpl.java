package zenmeto.com.utils.mvp;

import android.content.Context;

import me.jessyan.art.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理http返回结果和请求之前的拦截处理，根据需求可以自己扩展修改
 *
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    private Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    /**
     * 这里可以先客户端一步拿到每一次http请求的结果, 目前原样返回
     *
     * @param httpResult 服务器返回的结果
     * @param chain      {@link Interceptor.Chain}
     * @param response   {@link Response}
     * @return
     */

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        // The response is passed on untouched and httpResult is not inspected, so callers see
        // exactly what the server sent.
        return response;
    }

    /**
     * 这里可以在请求服务器之前拿到request, 目前原样返回
     *
     * @param chain   {@link Interceptor.Chain}
     * @param request {@link Request}
     * @return
     */
    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // The request is forwarded unchanged, so no global headers or parameters are added here.
        return request;
    }

}

/*
 * Creates JSON request builders for the cache server address held by NetReqInitHelp, and adds the
 * Oc_Chatserver_MinVersion header with the app id to each one. Unlike the chat server builders,
 * both methods return null when no host is available, so callers must check the result.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;

public class CacheServerRequest {

    @Nullable
    private static String currentCacheServerUrl(){
        return NetReqInitHelp.getInstance().chatServerApi.getCurrentCacheServerApi();
    }

    @Nullable
    static public JsonRestRequest.RequestWrapper build(){
        String url = currentCacheServerUrl();
        if(!TextUtils.isEmpty(url)){
            return build(url);
        }
        return null;
    }

    @Nullable
    static public JsonRestRequest.RequestWrapper build(String url){
        JsonRestRequest.RequestWrapper requestWrapper = null;
        // An empty url falls back to the current cache server; no builder is made only when that
        // lookup returns null.
        if(TextUtils.isEmpty(url)){
            String cUrl = currentCacheServerUrl();

            if(cUrl!=null){
                requestWrapper = new JsonRestRequest().build().host(cUrl);
            }
        }
        else{
            requestWrapper = new JsonRestRequest().build().host(url);
        }

        if(requestWrapper!=null){
            requestWrapper.header("Oc_Chatserver_MinVersion",NetReqInitHelp.getInstance().appId);
            return requestWrapper;
        }
        return null;
    }
}

/*
 * Keeps a lazily created, process-wide singleton that supplies a DemoModule Retrofit service once
 * ChatServerService has looked up a chat server for the given domain.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import zenmeto.cn.xiaohui.mvvm.model.DemoModule;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;

public class HttpMvvmManager {
    public static volatile HttpMvvmManager instance = null;

    private DemoModule demoModule = null;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create only
     * one instance.
     */
    public static HttpMvvmManager getInstance(){
        if(instance == null){
            synchronized (HttpMvvmManager.class){
                if(instance == null){
                    instance = new HttpMvvmManager();
                }
            }
        }
        return instance;
    }

    /**
     * While no module exists, each call trims the domain and starts a lookup. The success callback
     * creates the service with an empty base string, and the error callback ignores failures. The
     * value returned is whatever the field holds at return time, so it reflects the callback only
     * if that callback has already run.
     */
    public DemoModule getDemoModule(String domain){
        if(demoModule == null) {
            ChatServerService.getInstance().getByDomain(domain.trim(),
                    (ChatServerInfo serverInfo) -> demoModule = RetrofitServiceGenerator.create(DemoModule.class,""),
                    (errorCode, errorCause) -> {}
            );
        }
        return demoModule;
    }
}

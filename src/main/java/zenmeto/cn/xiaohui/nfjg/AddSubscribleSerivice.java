/*
 * Lazily created singleton that wraps the subscription HTTP calls. Add, delete and list go through
 * ChatServerRequest and send the current user token as the "token" parameter. Type-column listing
 * goes through JsonRestRequest with the nfjg token in the Authorization header. All calls deliver
 * success and failure on the main thread. Add and delete send code 0 to the listener and any other
 * code, with its server message, to the failure callback. So a request that arrives fine can still
 * end in the failure path.
 */
package zenmeto.cn.xiaohui.nfjg;

import java.util.List;

import zenmeto.cn.xiaohui.bean.SubcribleTypeInfo;
import zenmeto.cn.xiaohui.bean.SubscribeItemInfo;
import zenmeto.cn.xiaohui.dev.shortvideo.util.StringUtils;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;

public class AddSubscribleSerivice {
    private static final String TAG = "AddSubscribleSerivice";
    /**
     * volatile is what makes the double-checked locking in getInstance correct: another thread
     * never sees a reference to a half-built instance.
     */
    private static volatile AddSubscribleSerivice instance;

    /**
     * Code 0 is the only success. For example, code 5 with message "m" turns into
     * reqCallBackFail.callback(5, "m"), and the listener is not called.
     */
    private static void handleAddResult(final BizIgnoreResultListener listener, final ReqCallBackFail reqCallBackFail,JsonRestResponse respose){
         if(respose.code()==0){
             listener.callback();
         }else{
             reqCallBackFail.callback(respose.code(),respose.message());
         }
    }
    /**
     * Same code mapping as handleAddResult, applied to delete responses.
     */
    private static void handleDeleteResult(final BizIgnoreResultListener listener, final ReqCallBackFail reqCallBackFail,JsonRestResponse respose){
        if(respose.code()==0){
            listener.callback();
        }else{
            reqCallBackFail.callback(respose.code(),respose.message());
        }
    }

    /**
     * Runs after validation succeeds and reads the token again, because the value checked earlier
     * was empty.
     */
    private void requestTypeColumnWithToken(AbstractReqCallBackWithCommonBean<List<SubcribleTypeInfo>> callBackWithBean, ReqCallBackFail reqCallBackFail, String uri){
        String nfjgToken=TemplateService.getInstance().getNfjgTokenIn3Tab();
        postTypeColumnRequest(callBackWithBean, reqCallBackFail, uri, nfjgToken);
    }

    private void postTypeColumnRequest(AbstractReqCallBackWithCommonBean<List<SubcribleTypeInfo>> callBackWithBean, ReqCallBackFail reqCallBackFail, String uri, String nfjgToken) {
        // The token goes into the Authorization header exactly as stored, with no scheme prefix
        // added here.
        new JsonRestRequest().build().url(uri)
                .header("Authorization",nfjgToken)
                .successOnMainThread(true)
                .failOnMainThread(true).success(callBackWithBean)
                .logTag(TAG)
                .fail(reqCallBackFail).post();
    }

    /**
     * The first null check skips the lock once the instance exists. The second stops two threads
     * that both saw null from each building an instance.
     */
    public static AddSubscribleSerivice getInstance(){
        if(instance==null){
            synchronized (AddSubscribleSerivice.class){
                if(instance==null){
                    instance=new AddSubscribleSerivice();
                }
            }
        }
        return instance;
    }
    /**
     * link, iconPath and type are the subscribeLink, iconPath and subscribeType of the chosen
     * SubcribleTypeInfo. The raw response goes through handleAddResult for the code check.
     */
    public void addSubcrible(String name,String link,String iconPath,String type, final BizIgnoreResultListener listener, final ReqCallBackFail reqCallBackFail){
        ChatServerRequest.build().url("/business/user/subscribe/add")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("name", name)
                .param("subscribe_link", link)
                .param("icon_path", iconPath)
                .param("subscribe_type", type)
                .successOnMainThread(true)
                .logTag(TAG)
                .failOnMainThread(true).success((JsonRestResponse response)->{
                    handleAddResult(listener,reqCallBackFail,response);
        }).fail(reqCallBackFail).post();
    }
    /**
     * id names the entry to remove; the result is mapped by handleDeleteResult in the same way as
     * add.
     */
    public void deleteSubcrible(String id, BizIgnoreResultListener listener, ReqCallBackFail reqCallBackFail){
        ChatServerRequest.build().url("/business/user/subscribe/delete")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("id",id)
                .successOnMainThread(true)
                .logTag(TAG)
                .failOnMainThread(true).success((JsonRestResponse response)->{
            handleDeleteResult(listener,reqCallBackFail,response);
        }).fail(reqCallBackFail).post();
    }
    /**
     * Unlike add and delete, the response goes straight to the bean callback with no code check in
     * this class.
     */
    public void getSubcrible(AbstractReqCallBackWithCommonBean<List<SubscribeItemInfo>> callBackWithBean, ReqCallBackFail reqCallBackFail){
        ChatServerRequest.build().url("/business/user/subscribe/list")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .successOnMainThread(true)
                .failOnMainThread(true).success(callBackWithBean)
                .logTag(TAG)
                .fail(reqCallBackFail).post();
    }
    /**
     * uri is the full endpoint to post to. The request body carries no parameters here; only the
     * Authorization header is set.
     */
    public void listAllTypeColumn(String uri,AbstractReqCallBackWithCommonBean<List<SubcribleTypeInfo>> callBackWithBean, ReqCallBackFail reqCallBackFail) {
        String nfjgToken=TemplateService.getInstance().getNfjgTokenIn3Tab();
        // A null or empty cached token means validation has to run first.
        boolean isTokenAvaliable=StringUtils.isNotEmpty(nfjgToken);
        if(!isTokenAvaliable){
            // Only a success action is handed over, so the request is posted only after validation
            // succeeds; reqCallBackFail is not passed to the validation step.
            TemplateService.getInstance().validateIn3TabUtilSucc(()->requestTypeColumnWithToken(callBackWithBean, reqCallBackFail, uri));
            return;
        }
        postTypeColumnRequest(callBackWithBean, reqCallBackFail, uri, nfjgToken);
    }
}

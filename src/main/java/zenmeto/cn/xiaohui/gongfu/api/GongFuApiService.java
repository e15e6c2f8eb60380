/*
 * Sends the company-joining and company-settings requests to the chat server and builds the
 * addresses of web pages for purchase and renewal. Callers share one instance through getInstance.
 * Each request method builds a ChatServerRequest with a path and form parameters, asks for the
 * success callback on the main thread and posts it; if either callback is null it returns without
 * sending. sendCode differs: it has no null check, reads the token from UserService, sets no
 * main-thread flag, and adapts the raw response for its two listener types.
 */
package zenmeto.cn.xiaohui.gongfu.api;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

public class GongFuApiService {
    private static String TAG=GongFuApiService.class.getName();
    /**
     * Volatile so that a thread that sees it non-null in getInstance also sees the fully
     * constructed object.
     */
    private static volatile GongFuApiService instance;

    //申请加入企业
    //token, mobile 手机号, companyName要加入的企业名称, code验证码
    public void applyJoinCompany(String token,String mobile,String companyName,String code,ReqCallback successCallBack,ReqCallback failedCallBack){
        if (successCallBack==null||failedCallBack==null){
            return;
        }
        ChatServerRequest.build()
                .url("/business/ps/company/apply")
                .param("token",token)
                .param("mobile",mobile)
                .param("companyName",companyName)
                .param("code",code)
                .successOnMainThread(true)
                .success(successCallBack)
                .fail(failedCallBack)
                .post();
    }

    /*设置企业是否需要管理员同意用户加入企业,
     * token, needVerify是否需要验证
     * */
    public void configJoinCompanyVerify(String token,int needVerify,ReqCallback successCallBack,ReqCallback failedCallBack){
        if (successCallBack==null||failedCallBack==null)return;
        ChatServerRequest.build()
                .url("/business/ps/company/config/verify")
                .param("token",token)
                .param("needVerify",needVerify)
                .successOnMainThread(true)
                .success(successCallBack)
                .fail(failedCallBack)
                .post();
    }

    /**
     *  授权合同
     */
    public void getContract(String token,long companyId , ReqCallback successCallBack, ReqCallback failedCallBack){
        if (successCallBack == null || failedCallBack == null)return;
        // The company id is sent under the parameter name branchId.
        ChatServerRequest
                .build()
                .url("/business/user/getContract")
                .param("token" , token)
                .param("branchId" , companyId)
                .successOnMainThread(true)
                .success(successCallBack)
                .fail(failedCallBack)
                .post();

    }

    /*判断需不需要管理员同意用户加入企业,
     * token,
     * */
    public void getJoinCompanyVerify(String token,ReqCallback successCallBack,ReqCallback failedCallBack){
        if (successCallBack==null||failedCallBack==null)return;
        ChatServerRequest.build()
                .url("/business/ps/company/status/verify")
                .param("token",token)
                .successOnMainThread(true)
                .success(successCallBack)
                .fail(failedCallBack)
                .post();
    }

    /**
     * Builds a fixed address with the company_auth flag; no request is sent.
     */
    public String getUrlForCompany(){
         String url = "https://h5.portal.example" + "/buyPackage/detail?";
        url += "company_auth=true";
        url += "&" + "settitleonce=true";
        return url;
    }

    /**
     * Same as getUrlForCompany but with personal_auth in place of company_auth.
     */
    public String getUrlForPersonal(){
        String url = "https://h5.portal.example" + "/buyPackage/detail?";
        url += "personal_auth=true";
        url += "&" + "settitleonce=true";
        return url;
    }


    /**
     * Appends token, company name and server id to the query as given, with no URL encoding, after
     * the fixed display flags; for example token abc, name Acme and id 7 end the query with
     * &token=abc&companyName=Acme&chatServerId=7.
     */
    public String  getUrlForXuFei(String token ,String companyName ,long chatServerId){
        String updateTab = "&token=" + token;
        updateTab += "&companyName=" + companyName;
        updateTab += "&chatServerId=" + chatServerId;
        String pathParm = "settitleonce=true&disable_more=false&need_toolbar=true" + updateTab;
        return "https://h5.portal.example" + "/renewDomain?" + pathParm;
    }

    /*管理员查看申请加入公司列表与历史记录
     * pageNum 页码
     * pageSize每页条数
     * token,
     * */
    public void viewJoinCompanyApply(String token,int pageNum,int pageSize,ReqCallback successCallBack,ReqCallback failedCallBack){
        if (successCallBack==null||failedCallBack==null)return;
        ChatServerRequest.build()
                .url("/business/ps/company/view/apply")
                .param("token",token)
                .param("pageNum",pageNum)
                .param("pageSize",pageSize)
                .successOnMainThread(true)
                .success(successCallBack)
                .fail(failedCallBack)
                .post();
    }

    /**
     * Logs the success and fires the listener; the response body is not read.
     */
    private static  void onSendCodeSuccess(BizIgnoreResultListener callback,JsonRestResponse response){
        LogUtils.v("login","sendCode: success");
        callback.callback();
    }
    /**
     * Hands the response's code and message to the fail listener.
     */
    private static  void onSendCodeFailure(BizFailListener callback, JsonRestResponse response){
        callback.callback(response.code(),response.message());
    }
    /*发送加入企业验证码
     * mobile加入企业员工手机号
     * */
    public  void sendCode(String mobile,BizIgnoreResultListener successCallback , BizFailListener failCallback){
        // Unlike the other requests there is no null guard and no main-thread flag, and the token
        // is read from UserService at call time instead of being passed in.
        ChatServerRequest.build()
                .url("/business/sms/send")
                .param("mobile",mobile)
                .param("type", 15)
                .param("token", UserService.getInstance().getCurrentUserToken())
                .success(response -> {onSendCodeSuccess(successCallback, response);})
                .fail(response -> {onSendCodeFailure(failCallback,response);})
                .post();
    }
    /*管理员验证是否可以加入公司
     * applyId申请加入id
     * status 处理结果
     * token,
     * */
    public void verifyJoinCompany(String token,long applyId,int status,ReqCallback successCallBack,ReqCallback failedCallBack){
        if (successCallBack==null||failedCallBack==null)return;
        ChatServerRequest.build()
                .url("/business/ps/company/verify")
                .param("token",token)
                .param("id",applyId)
                .param("status",status)
                .successOnMainThread(true)
                .success(successCallBack)
                .fail(failedCallBack)
                .post();
    }


    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each creating one.
     */
    public static GongFuApiService getInstance(){
        if (instance==null){
            synchronized (GongFuApiService.class){
                if (instance==null){
                    instance=new GongFuApiService();
                }
            }
        }
        return instance;
    }
}

/*
 * Retrofit service for login devices: it lists and adds logins and runs a clean flow of check,
 * list, add and finish. Each method posts its input bean as the body and emits either a typed bean
 * or the shared base response through an Observable. The paths have no leading slash, so Retrofit
 * appends them to the base URL's own path.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginAddInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanAddInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanCheckBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanCheckInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanFinishInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanListBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanListInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListInputBean;
import zenmeto.com.xhbizlib.model.BasePojo;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DevicesModel {

    @POST("hottub/app/login/list")
    Observable<LoginListBean> getLoginList(@Body LoginListInputBean loginListInputBean);
    @POST("hottub/app/login/add")
    Observable<BasePojo> postLoginAdd(@Body LoginAddInputBean loginAddInputBean);
    /**
     * Named as a getter but sent as a POST with a body, like getLoginList and getLoginCleanList.
     */
    @POST("hottub/app/login/clean/check")
    Observable<LoginCleanCheckBean> getLoginCleanCheck(@Body LoginCleanCheckInputBean loginCleanCheckInputBean);

    @POST("hottub/app/login/clean/list")
    Observable<LoginCleanListBean> getLoginCleanList(@Body LoginCleanListInputBean loginCleanListInputBean);

    @POST("hottub/app/login/clean/add")
    Observable<BasePojo> postLoginCleanAdd(@Body LoginCleanAddInputBean loginCleanAddInputBean);

    @POST("hottub/app/login/clean/finish")
    Observable<BasePojo> postLoginCleanFinish(@Body LoginCleanFinishInputBean loginCleanFinishInputBean);
}

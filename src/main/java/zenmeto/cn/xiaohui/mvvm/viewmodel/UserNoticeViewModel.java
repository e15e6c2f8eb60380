/*
 * Looks up a company notice by domain name on the console service and posts the outcome, success
 * or error, to a LiveData from LiveDataBus under "getNoticementCompany". The handlers use
 * noticeLiveData directly, so getLiveData must be called before getNoticementCompany.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import zenmeto.cn.xiaohui.mvvm.Utils.LiveDataBus;
import zenmeto.cn.xiaohui.mvvm.bean.noticementcompany.NoticeCompanyInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.noticementcompany.NoticeCompanyOutputBean;
import zenmeto.cn.xiaohui.mvvm.model.UserNoticeModel;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;
import zenmeto.com.xhbizlib.network.RxThrowable;

public class UserNoticeViewModel extends BaseViewModel {

    public static final String alternateConsoleBaseUrl = "https://wisdom2.example/wisdom/api/console/";
    public static final String consoleBaseUrl = "https://wisdomcloud.example/wisdom/api/console/";
    private MutableLiveData<NoticeCompanyOutputBean> noticeLiveData;

    private UserNoticeModel createUserNoticeModel() {
        // Uses consoleBaseUrl; the service is requested on each call.
        return RetrofitServiceGenerator.Companion.create(UserNoticeModel.class, consoleBaseUrl);
    }

    public void getNoticementCompany(NoticeCompanyInputBean noticeCompanyInputBean) {
        // Only getDomanName() of the input bean is sent; its other fields are not read here.
        toSubscribe(createUserNoticeModel().getNoticementCompany(noticeCompanyInputBean.getDomanName()), this::postNoticeResult, this::postNoticeError);
    }

    private void postNoticeResult(Object jsonObject) throws Exception {
        noticeLiveData.postValue((NoticeCompanyOutputBean) jsonObject);
    }

    /**
     * An error is posted as a new NoticeCompanyOutputBean holding the message and RxThrowable
     * code, so observers get one type for both outcomes.
     */
    private void postNoticeError(Throwable e) throws Exception {
        NoticeCompanyOutputBean outputBean = new NoticeCompanyOutputBean();
        outputBean.message = e.getMessage();
        outputBean.code = ((RxThrowable) e).getErrorCode();
        noticeLiveData.postValue(outputBean);
    }

    public MutableLiveData<NoticeCompanyOutputBean> getLiveData() {
        if (noticeLiveData == null) {
            noticeLiveData = LiveDataBus.getInstance().with("getNoticementCompany", NoticeCompanyOutputBean.class);
        }
        return noticeLiveData;
    }
}

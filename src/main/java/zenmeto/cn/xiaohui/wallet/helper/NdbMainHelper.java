/*
 * Fronts the wallet main screen by choosing either the new or the old main processor once, in the
 * constructor, from the isNewPay flag, and forwarding each request to it. Callers construct it and
 * then call install with the live activity; install hands the processor the activity and lets it
 * read its own current user, which the shown processors' request methods use. Only
 * accountDetailDeal checks the installed activity first, while the other methods forward
 * unconditionally.
 */
package zenmeto.cn.xiaohui.wallet.helper;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.wallet.NewNdbMainActivity;
import zenmeto.cn.xiaohui.wallet.adapter.NdbEntranceViewModel;
import zenmeto.cn.xiaohui.wallet.interfaces.NdbMainProcessor;
import zenmeto.cn.xiaohui.wallet.interfaces.NewNdbMainProcessorImpl;
import zenmeto.cn.xiaohui.wallet.interfaces.OldNdbMainProcessorImpl;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

public class NdbMainHelper {

    private boolean isNewPay;
    private User user;
    private NdbMainProcessor processor;
    private NewNdbMainActivity activity;

    /**
     * The processor choice is fixed here, since no other code in the class reassigns processor.
     */
    public NdbMainHelper(boolean isNewPay) {
        this.isNewPay = isNewPay;
        if (isNewPay) {
            this.processor = new NewNdbMainProcessorImpl();
        } else {
            this.processor = new OldNdbMainProcessorImpl();
        }
        this.user = UserService.getInstance().getCurrentUser();
    }

    public void accountDetailDeal(Map<String,String> params, Consumer<Object> success, Consumer<Throwable> fail){
        // When install was never called, or the screen is finishing or destroyed, the call is
        // dropped and neither callback runs, so no result reaches a dead activity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            processor.accountDetailDeal(params, success, fail);
        }
    }

    public void checkWelfareRedDot(Map<String, Object> params, Consumer<Boolean> success, Consumer<Throwable> fail) {
        processor.checkWelfareRedDot(params, success, fail);
    }

    public void getAccountJfDeal(ReqCallback success, ReqCallback fail) {
        processor.getAccountJfDeal(success, fail);
    }

    public void getUserAgreementIsNeedShow(ReqCallback success, ReqCallback fail) {
        processor.getUserAgreementIsNeedShow(success, fail);
    }

    public List<NdbEntranceViewModel> initEntranceList() {
        return processor.initEntranceList();
    }

    public void install(NewNdbMainActivity ndbMainActivity) {
        // A null, finishing or destroyed activity is ignored, so the processor is not installed
        // and the previously stored activity, if any, stays.
        if (ndbMainActivity != null && !ndbMainActivity.isFinishing() && !ndbMainActivity.isDestroyed()) {
            this.activity = ndbMainActivity;
            processor.install(ndbMainActivity);
        }
    }

    public void saveUserAgreementShow(ReqCallback success, ReqCallback fail) {
        processor.saveUserAgreementShow(success, fail);
    }
}

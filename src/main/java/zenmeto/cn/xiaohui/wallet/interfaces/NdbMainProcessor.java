/*
 * Contract for the wallet main screen's backend work. In the shown implementations, install must
 * come before the request methods because it stores the user they read. Results return through
 * RxJava Consumers for the account-detail and red-dot calls, and through ReqCallback for the rest.
 */
package zenmeto.cn.xiaohui.wallet.interfaces;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.wallet.NewNdbMainActivity;
import zenmeto.cn.xiaohui.wallet.adapter.NdbEntranceViewModel;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

public interface NdbMainProcessor {

    void accountDetailDeal(Map<String,String> params, Consumer<Object> success, Consumer<Throwable> fail);

    void checkWelfareRedDot(Map<String, Object> params, Consumer<Boolean> success, Consumer<Throwable> fail);

    void getAccountJfDeal(ReqCallback success, ReqCallback fail);

    void getUserAgreementIsNeedShow(ReqCallback success, ReqCallback fail);

    List<NdbEntranceViewModel> initEntranceList();

    void install(NewNdbMainActivity activity);

    void saveUserAgreementShow(ReqCallback success, ReqCallback fail);
}

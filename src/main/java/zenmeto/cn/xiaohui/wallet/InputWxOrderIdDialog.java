/*
 * Lets a logged-in user enter an external transaction number for an order and submit it through
 * ChatServerDataSourceImpl. The constructor builds a bottom-anchored, full-screen dialog once.
 * Each show() call fills in the order id and amount and switches the submit button between an
 * editable state and an already-submitted state. Clicks on the ok button, the close area and the
 * help icon all go through one onClick switch. submit() sends the user token, the stored order id
 * and the entered number through an RxJava chain held in the host activity's compositeDisposable.
 */
package zenmeto.cn.xiaohui.wallet;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.widget.AlertsDialog;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;

public class InputWxOrderIdDialog implements View.OnClickListener{

    private Button okButton;
    /**
     * The button label from the layout, captured in initViews so show() can put it back after the
     * submitted label has replaced it.
     */
    private CharSequence okButtonText;
    private ImageView helpImage;
    private TextView orderIdText;
    private TextView orderStatusText;
    private EditText orderIdEditText;
    private BaseNeedLoginBizActivity activity;
    private Dialog dialog;
    /**
     * Set by each show() call and sent by submit() as order_id, so it always refers to the most
     * recently shown order.
     */
    String orderId;
    int status;
    ChatServerDataSourceImpl chatServerDataSource = new ChatServerDataSourceImpl();
    public InputWxOrderIdDialog(BaseNeedLoginBizActivity context) {
        activity = context;
        initViews();
    }

    private void submit(){
        // Trimming means input made only of whitespace counts as empty, so it ends with a toast
        // before any request is built.
        String outerOrderId = orderIdEditText.getText().toString().trim();
        if(TextUtils.isEmpty(outerOrderId)){
            ToastUtil.getInstance().showToast("交易单号不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserService.getInstance().getCurrentUserToken());
        params.put("order_id", orderId);
        params.put("outer_order_id", orderIdEditText.getText().toString().trim());

        // The request reads only the network, writes no cache and turns off the enhancer's own
        // error toast because onSubmitError shows one. The work runs on the io scheduler and
        // results come back on the main thread, so the handlers can touch views.
        activity.compositeDisposable.add(
                RxRetrofitEnhancer.Builder.newBuilder(activity)
                        .onlyReadNetwork()
                        .dontWriteCache()
                        .errorToastShown(false)
                        .build()
                        .load(chatServerDataSource.getInstance().submitOuterOrderId(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                        .subscribe(s -> onSubmitSuccess(s), e -> onSubmitError(e))
        );
    }


    private void initViews() {

        // The dialog and its views are created once per instance, and every later show() reuses
        // them.
        dialog = new Dialog(activity, R.style.date_picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_charge_wxorder);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.AnimBottom);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT in both directions together with BOTTOM gravity lets the layout fill
            // the screen while the AnimBottom animation runs from the bottom edge.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        okButton = dialog.findViewById(R.id.filter_btn_ok);
        okButtonText = okButton.getText();
        okButton.setOnClickListener(this::onClick);
        dialog.findViewById(R.id.filter_ll_close).setOnClickListener(this::onClick);
        dialog.findViewById(R.id.help_iv).setOnClickListener(this::onClick);

        orderIdText = dialog.findViewById(R.id.payment_order_id_tv);
        orderStatusText = dialog.findViewById(R.id.payment_order_status);
        orderIdEditText = dialog.findViewById(R.id.question_edittext);

        helpImage = dialog.findViewById(R.id.help_iv);
    }

    /**
     * The dialog is dismissed before the activity's delayed finish is requested, so it is not left
     * attached to a closing activity.
     */
    private void onSubmitSuccess(Object result) throws Exception {
        activity.dismissLoadingDialog();
        dismiss();
        ToastUtil.getInstance().showToast("提交成功");
        activity.finishSelfDelay();
    }

    /**
     * On failure the dialog stays open with the entered text kept, so the user can tap submit
     * again.
     */
    private void onSubmitError(Object error) throws Exception {
        ToastUtil.getInstance().showToast("服务器正在开小差，请稍后重试");
        activity.dismissLoadingDialog();
    }

    private void showHelpDialog(){
         AlertsDialog.newInstance(activity,activity.getString(R.string.clouder_menu_help),
                activity.getString(R.string.xhpay_wxorder_help_content))
                .setOneButtonOnly(true)
                .setRightButtonText(activity.getString(R.string.ok))
                .setRightBtnTextColor(activity.getResources().getColor(R.color.pay_green))
                .setRightButtonClickAutoDismiss(true)
                .show();
    }

    /**
     * The null and isShowing checks make repeated or early calls do nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_btn_ok:
                submit();
                break;
            case R.id.filter_ll_close:
                dismiss();
                break;
            case R.id.help_iv:
                showHelpDialog();
                break;
        }
    }


    /**
     * Passing true selects the no-animation style, and false restores the bottom slide style set
     * in initViews.
     */
    public void setAnimate(boolean noAnimate) {
        Window window = dialog.getWindow();
        if (window != null) {
            if (noAnimate) {
                window.setWindowAnimations(R.style.NoAnimationDialog);
            } else {
                window.setWindowAnimations(R.style.AnimBottom);
            }
        }
    }

    public void show(String orderId,String orderAmount,String outerOrderId) {
        this.orderId = orderId;
        dialog.show();
        orderIdText.setText(orderId);
        // The amount argument is written into the view named for order status.
        orderStatusText.setText(orderAmount);
        // An already submitted outer order id is shown read-only
        if(!TextUtils.isEmpty(outerOrderId)){
            // This branch disables the button; the else branch restores it after such a show.
            okButton.setEnabled(false);
            okButton.setText("已提交");
            orderIdEditText.setText(outerOrderId);
        } else if (!okButton.isEnabled()) {
            okButton.setEnabled(true);
            okButton.setText(okButtonText);
            orderIdEditText.setText("");
        }
    }

}

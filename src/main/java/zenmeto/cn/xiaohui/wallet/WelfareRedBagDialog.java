/*
 * Shows a full-screen, bottom-anchored dialog whose confirm button, once tapped, spins while a
 * welfare request for orderId runs. show(orderId) must be called first, because loadWelfare reads
 * that field. On success, after a 200 ms delay, PayStatusChanged is posted, the result goes to
 * WelfareDetailActivity with type 1 and the dialog closes. On failure, after the same delay, the
 * spin stops and a toast is shown, leaving the dialog open for another try. The animating flag
 * blocks taps for the whole request.
 */
package zenmeto.cn.xiaohui.wallet;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.wallet.bean.PayStatusChanged;
import zenmeto.cn.xiaohui.wallet.bean.WelfareDetailData;
import zenmeto.cn.xiaohui.wallet.tool.Rotate3dAnimation;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;

import org.greenrobot.eventbus.EventBus;

public class WelfareRedBagDialog implements View.OnClickListener {

    private Dialog dialog;
    private BaseNeedLoginBizActivity activity;
    private Rotate3dAnimation rotateAnimation;
    private boolean animating = false;
    private StartNextRotate rotateListener;
    private ImageView okButton;
    ChatServerDataSourceImpl dataSource = new ChatServerDataSourceImpl();
    long orderId;

    public WelfareRedBagDialog(BaseNeedLoginBizActivity context) {
        activity = context;
        initDialog();
    }

    private class StartNextRotate implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Loops the spin for as long as the request is outstanding, since animating is cleared
            // only by the success or error path.
            if (animating) {
                okButton.startAnimation(rotateAnimation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private void initDialog() {
        dialog = new Dialog(activity, R.style.date_picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_welfare_redbag);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.AnimScale);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        okButton = dialog.findViewById(R.id.filter_btn_ok);
        okButton.setOnClickListener(this::onClick);
        View closeButton = dialog.findViewById(R.id.filter_ll_close);
        closeButton.setOnClickListener(this::onClick);

    }

    private void openDetailAndClose(Object object) {
        // Stops the loop before leaving; animating is cleared so a later onAnimationEnd does not
        // restart the spin.
        rotateAnimation.cancel();
        okButton.clearAnimation();
        animating = false;
        EventBus.getDefault().post(new PayStatusChanged());
        // object is the value emitted by loadData, and the cast expects the request to yield a
        // WelfareDetailData.
        WelfareDetailActivity.start(activity, orderId, 1,(WelfareDetailData) object);
        dismiss();
    }

    private void onLoadSuccess(Object object) throws Exception {
        // Captured so the delayed lambda calls back into this instance. The 200 ms post keeps the
        // spin visible briefly even when the server answers at once.
        WelfareRedBagDialog dialog = this;
        okButton.postDelayed(() -> dialog.openDetailAndClose(object),200);
    }

    private void showServerBusy() {
        rotateAnimation.cancel();
        okButton.clearAnimation();
        // Clearing animating re-enables the confirm button, so the user can tap again to retry the
        // request.
        animating = false;
        ToastUtil.getInstance().showToast("服务器正在开小差，请稍后重试");
    }

    private void onLoadError(Object object) throws Exception {
        WelfareRedBagDialog dialog = this;
        // The throwable is not inspected, so every failure leads to the same message.
        okButton.postDelayed(() -> dialog.showServerBusy(),200);
    }

    private void startRotation(float from, float to) {
        okButton.clearAnimation();
        float centerX = okButton.getWidth() / 2f;
        float centerY = okButton.getHeight() / 2f;
        rotateAnimation = new Rotate3dAnimation(from, to, centerX, centerY, 0, true);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateListener = new StartNextRotate();
        rotateAnimation.setAnimationListener(rotateListener);
        okButton.startAnimation(rotateAnimation);
        animating = true;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return null != dialog && dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_btn_ok:
                // A second tap during the request is ignored, so at most one request runs per
                // spin.
                if (animating) {
                    return;
                }
                startRotation(0f, 360f);
                loadWelfare();
                break;
            case R.id.filter_ll_close:
                dismiss();
                break;
        }
    }

    public void setAnimate(boolean noAnimate) {
        Window myWindow = dialog.getWindow();
        if (myWindow != null) {
            myWindow.setWindowAnimations(noAnimate ? R.style.NoAnimationDialog : R.style.AnimScale);
        }
    }

    public void show(long orderId) {
        // Stored before showing because loadWelfare sends it as the id parameter.
        this.orderId = orderId;
        dialog.show();
    }

    private void loadWelfare() {
        // The request parameters are the current user's token and the order id given to show.
        Map params = new HashMap<>();
        params.put("token", UserService.getInstance().getCurrentUserToken());
        params.put("id", orderId);
        // Adding the subscription to the activity's compositeDisposable ties it to that activity's
        // disposal. The work runs on the io scheduler, and results return on the main thread,
        // where the callbacks touch views. onTerminateDetach drops the references to the callbacks
        // once the stream ends.
        activity.compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(activity).onlyReadNetwork().dontWriteCache().errorToastShown(false).build()
                .loadData(dataSource.getInstance().getWelfare(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(o -> onLoadSuccess(o),
                        t -> onLoadError(t)));
    }
}

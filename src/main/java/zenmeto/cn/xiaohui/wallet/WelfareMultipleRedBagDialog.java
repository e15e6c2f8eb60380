/*
 * Shows a full-screen, untitled dialog anchored to the bottom whose confirm button, once tapped,
 * spins via Rotate3dAnimation. About 200 ms after the tap it posts PayStatusChanged, opens
 * WelfareDetailActivity for orderId with type 2 and closes. The animating flag is shared by the
 * click handler, the animation listener and the dismiss listener. It blocks repeat taps and keeps
 * the spin looping until the finish runnable or a dismissal clears it. Call show after
 * construction; setAnimate may switch the window animation style before that.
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

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.wallet.bean.PayStatusChanged;
import zenmeto.cn.xiaohui.wallet.tool.Rotate3dAnimation;

import org.greenrobot.eventbus.EventBus;

public class WelfareMultipleRedBagDialog implements View.OnClickListener {

    private Dialog dialog;
    private BaseNeedLoginBizActivity activity;
    private Rotate3dAnimation rotateAnimation;
    private boolean animating = false;
    private StartNextRotate rotateListener;
    private ImageView okButton;
    /**
     * Held as one instance so the dismiss listener can hand the same object to removeCallbacks and
     * cancel a pending finish.
     */
    private final Runnable finishRunnable = this::openDetailAndClose;
    ChatServerDataSourceImpl dataSource = new ChatServerDataSourceImpl();
    long orderId;

    public WelfareMultipleRedBagDialog(BaseNeedLoginBizActivity context) {
        activity = context;
        initDialog();
    }

    private void scheduleFinish() {
        // Runs 200 ms after the tap on the button's message queue, while the 400 ms spin is still
        // in its first turn.
        okButton.postDelayed(finishRunnable,200);
    }

    private class StartNextRotate implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Restarts the same animation each time it ends, giving a continuous spin until
            // animating is cleared.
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
        dialog.setContentView(R.layout.dialog_welfare_multiple_redbag);
        // Outside taps are ignored, so the dialog ends through the close view, the finish path or
        // a back press.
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
        // Closing by any route drops a pending finish, so the detail screen is not opened after
        // the user has closed the dialog. Clearing animating stops onAnimationEnd from restarting
        // the spin.
        dialog.setOnDismissListener(d -> {
            okButton.removeCallbacks(finishRunnable);
            animating = false;
            okButton.clearAnimation();
        });

    }

    private void openDetailAndClose() {
        rotateAnimation.cancel();
        okButton.clearAnimation();
        animating = false;
        EventBus.getDefault().post(new PayStatusChanged());
        WelfareDetailActivity.start(activity, orderId, 2,null);
        dismiss();
    }


    private void startRotation(float from, float to) {
        okButton.clearAnimation();
        // The pivot is the button's centre in its own pixels: a 120 x 80 button turns about (60,
        // 40). Before the button is laid out, both values are 0.
        float centerX = okButton.getWidth() / 2f;
        float centerY = okButton.getHeight() / 2f;
        rotateAnimation = new Rotate3dAnimation(from, to, centerX, centerY, 0, true);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateListener = new StartNextRotate();
        rotateAnimation.setAnimationListener(rotateListener);
        okButton.startAnimation(rotateAnimation);
        // Set after starting, and it stays set until openDetailAndClose or the dialog closes, so
        // onClick ignores further taps until then.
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
                // Ignores taps while a spin is running, so only one finish is scheduled per spin.
                if (animating) {
                    return;
                }
                startRotation(0f, 360f);
                scheduleFinish();
                break;
            case R.id.filter_ll_close:
                dismiss();
                break;
        }
    }

    public void setAnimate(boolean noAnimate) {
        Window myWindow = dialog.getWindow();
        if (myWindow != null) {
            // true selects NoAnimationDialog; false restores AnimScale, the style set in
            // initDialog.
            myWindow.setWindowAnimations(noAnimate ? R.style.NoAnimationDialog : R.style.AnimScale);
        }
    }

    public void show() {
        dialog.show();
    }
}
